/*
 * Carries a command string from a source object to a listener, stamped with its creation time in
 * milliseconds. DefaultCommandHandler compares that stamp with the last one it handled, so one
 * event object delivered twice is acted on only once.
 */
package brateRel;

import java.util.Date;

import netrexx.lang.Rexx;

/**
 * This class describes an action event. Any object that should in note any kind of action to any other object sould create a CommandEvent.
 * <p>
 *
 * This class is the superclass of any command event.
 */

public class CommandEvent {
  
/**
 * Source object (window, load manager...)
 */
  protected Object   source;
/**
 * Action command.
 */
  protected Rexx     command;
/**
 * Date
 */
  protected long     when;
	private static final String sourceFileName = "CommandEvent.nrx";
  
/**
 * Creates a CommandEvent.
 *
 *	@param		source	Source object
 *	@param		command	Action command
 */
  public CommandEvent(Object source,Rexx command) {
    this.command=command;
    this.source=source;
    // Two events created in the same millisecond get equal stamps, and the handlers then treat
    // them as the same event.
    this.when=new Date().getTime();
  }
/**
 * Get the action command.
 *
 *	@return A string indicating which action is to be performed.
 */
  public Rexx getCommand() {
    return(command);
  }
/**
 * Get the source Object.
 *
 *	@return Object where from this CommandEvent originates (Frame, event manager...)
 */
  public Object getSource() {
    return(source);
  }
/**
 * Get the event date.
 *
 *	@return Time (in ms) since 01/01/1970, midnight
 */
  public long getWhen() {
    return(when);
  }
}
