/*
 * Single callback through which components receive CommandEvent objects.
 */
package brateRel;

/**
 * The CommandListener interface is used for components that manage CommandEvent objects.
 */

public interface CommandListener {
	String sourceFileName = "CommandListener.nrx";
  public void commandPerformed(CommandEvent evt);
}
