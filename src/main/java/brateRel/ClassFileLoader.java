/*
 * Supplies a parsed ClassFile for a class name; ClassFileRepository calls it on cache misses.
 */
package brateRel;

import java.io.IOException;

import netrexx.lang.Rexx;

public interface ClassFileLoader extends Loader {

  public ClassFile loadClassFile(Rexx name) throws IOException, ClassNotFoundException;
  String SOURCE_FILE = "ClassFileLoader.nrx";

}
