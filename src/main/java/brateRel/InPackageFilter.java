/*
 * Filename filter that accepts class files lying directly inside one package prefix.
 */
package brateRel;

import java.io.File;
import java.io.FilenameFilter;

class InPackageFilter implements FilenameFilter{
    protected String pkg;
public InPackageFilter(String pkg){
    this.pkg=pkg;
}
public boolean accept(File dir,String s){
    // With pkg "a/b/", "a/b/C.class" passes and "a/b/c/D.class" is rejected.
    return s.startsWith(pkg)&s.endsWith(".class")&(s.indexOf("/",pkg.length())==-1);
}
}
