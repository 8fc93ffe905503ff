/*
 * Keeps one static, synchronized cache of ClassFile objects keyed by name for the whole process.
 * On a miss the given loader parses the class and the result is stored, while later hits ignore
 * the loader passed. An IOException while loading becomes ClassNotFoundException.
 */
package brateRel;

import java.io.IOException;
import java.util.Hashtable;

import netrexx.lang.Rexx;

/**
 * Caches loaded ClassFile objects by class name.
 */
public class ClassFileRepository extends Repository
{

  protected static Hashtable hash=new Hashtable();
  private final static String SOURCE_FILE = "ClassFileRepository.nrx";

  private ClassFileRepository() {}

  public static synchronized ClassFile getClassFile(Rexx name, ClassFileLoader loader) throws ClassNotFoundException {
    ClassFile result = (ClassFile)hash.get(name);
    if (result==null) {
      try {
        result = loader.loadClassFile(name);
        hash.put(name,result);
      } catch (IOException ex) {
        throw new ClassNotFoundException();
      }
    }
    return result;
  }

}
