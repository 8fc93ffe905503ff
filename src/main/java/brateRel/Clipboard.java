/*
 * Holds a single Rexx value shared across the whole process. setContents replaces it, and
 * getContents returns the last value stored, or null before any call.
 */
package brateRel;

import netrexx.lang.Rexx;

/**
 * This class describes the brateRel Clipboard. Primary goals of this class :
 * <p><ul>
 * <li> store one and only one Rexx object for inter-application usage.
 */

public class Clipboard {
  
  protected static Rexx         contents;
	private static final String   sourceFileName = "Clipboard.nrx";
  
/**
 *  Set the Clipboard's contents.
 *
 *	@param	contents	The new contents.
 */
  public static void setContents(Rexx contents) {
    // Overwrites any earlier value; null is accepted and empties the clipboard.
    Clipboard.contents = contents;
  }
/**
 *  Get the Clipboard's contents.
 *
 *	@return		The current contents.
 */
  public static Rexx getContents() {
    return(contents);
  }
/**
 * Disable class instantiation.
 */
  private Clipboard() {
  }
}
