/*
 * Process-wide cache of SourceFile objects keyed by name, with each file loaded on first request.
 */
package brateRel;

import java.io.IOException;
import java.util.Hashtable;

import netrexx.lang.Rexx;

/**
 * Base class that represents a repository to
 * stock {@link SourceFile} objects
 * and retrieve them by name
 *
 * @see Repository
 */
public class SourceFileRepository extends Repository
{
  protected static Hashtable hash = new Hashtable();

  /**
   * Synchronized, so concurrent callers load a name only once, and entries are never evicted.
   * Lookup relies on Rexx equals and hashCode, and a loader exception leaves nothing cached.
   */
  public static synchronized SourceFile getSourceFile(Rexx name, SourceFileLoader loader)throws IOException
  {
    SourceFile s = (SourceFile) hash.get(name);
    if (s == null)
    {
      s = loader.loadSourceFile(name);
      hash.put(name, s);
    }
    return s;
  }

  private SourceFileRepository()
  {}
}
