/* Stand-in for the NetRexx translator, which no registry serves: it is not rebuilt here. main says
 * that the file was not translated and returns the translator's return code: 2 (error) when the
 * file cannot be read, else 1 (warning). */
package COM.ibm.netrexx.process;

import java.io.File;

import netrexx.lang.Rexx;

public class NetRexxC {
  public static int main(Rexx fileName) {
    System.out.println("NetRexx translator stand-in: the translator is not part of this build; " + fileName + " was not translated.");
    File file = new File(fileName.toString());
    return file.isFile() && file.canRead() ? 1 : 2;
  }
}
