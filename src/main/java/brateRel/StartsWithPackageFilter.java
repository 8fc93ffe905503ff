/*
 * FilenameFilter accepting class-file names that begin with a given prefix; the directory argument
 * is ignored.
 */
package brateRel;

import java.io.File;
import java.io.FilenameFilter;

/**
 * This FilenameFilter class selects file names
 * that start with a specified String and end with ".class"
 *
 * @see java.io.FilenameFilter
 */
class StartsWithPackageFilter implements FilenameFilter
/* package */ {
  protected String pkg;

  public StartsWithPackageFilter(String s)
  {
    pkg = s;
  }

  public boolean accept(File path, String name)
  {
    // Matching is case-sensitive on both ends, so with the prefix "brateRel", "brateRelMain.class"
    // passes and "brateRelMain.java" does not.
    return name.startsWith(pkg) & name.endsWith(".class");
  }
}
