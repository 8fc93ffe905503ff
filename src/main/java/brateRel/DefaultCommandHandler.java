/*
 * Acts on two commands. "help info" opens a product information message box, and "browse package
 * <name>" opens a ClassBrowser on the third word. The stamp of the last event is stored, so the
 * same event delivered again, for example through several frames, is ignored.
 */
package brateRel;

import java.awt.Frame;
import java.io.IOException;

import netrexx.lang.Rexx;

/**
 * This class describes the default CommandEvent handler.
 */

public class DefaultCommandHandler {
  
/**
 * Stamp of the last CommandEvent sent
 */
  protected static long stamp;
	private static final String sourceFileName = "DefaultCommandHandler.nrx";

/**
 * Handle a command
 *
 *	@param	evt       command event to be performed
 *	@param	f         frame (null if unknown)
 */

  public static void perform(CommandEvent evt,Frame f) {
    Rexx pkgName = null;
    // A null frame falls back to the main frame, which then owns the message box.
    if(f==null)f=FrameRepository.getMainFrame();
    Rexx command = evt.getCommand();
    // The non-short-circuit & evaluates both tests; the stamp check skips an event already
    // handled.
    if(command.OpEq(null,new Rexx("help info"))&evt.getWhen()!=stamp) {
      new MessageBox(f,new Rexx("brateRel - Product information"),new Rexx("brateRel preBeta v19980311\nCopyright (c) 1997, 1998 Jordan Example\nAll rights reserved."));
    }
    else if(command.subword(new Rexx((byte)1),new Rexx((byte)2)).OpEq(null,new Rexx("browse package"))&evt.getWhen()!=stamp) {
      try {
        pkgName = command.subword(new Rexx((byte)3),new Rexx((byte)1));
        new ClassBrowser(pkgName);
      }
      catch (IOException e) {
        // An IOException is logged with the package name rather than passed to the caller.
        Transcript.log(new Rexx("IO Error while opening package [").OpCc(null,pkgName).OpCc(null,new Rexx("]:")).OpCcblank(null,new Rexx(String.valueOf(e))));
      }
    }
    // The stamp is updated for every event, including commands this handler does not recognise.
    stamp=evt.getWhen();
  }
/**
 * Disable class instantiation.
 */
  private DefaultCommandHandler() {
  }
}
