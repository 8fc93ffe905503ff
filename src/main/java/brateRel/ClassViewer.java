/*
 * Opens a frame titled with the class name plus a configurable suffix, with a menu bar, an
 * optional toolbar and a ClassNoteBook. The frame displays the named class as soon as it is
 * constructed.
 */
package brateRel;

import java.awt.Event;
import java.io.FileNotFoundException;
import java.io.IOException;

import netrexx.lang.Rexx;

/**
 * This class describes a frame used to browse a class.
 */

class ClassViewer extends XFrame {
  
  protected ClassNoteBook        cnb;
  
  private   static final Rexx    EMPTY = new Rexx("");
  private   static final String  sourceFileName = "ClassBrowser.nrx";
  
/**
 * Creates a ClassViewer.
 */
  public ClassViewer(Rexx name)
  throws
    IOException, FileNotFoundException {
    super(name.OpCcblank(null,SettingRepository.getProperty(new Rexx("classviewer.class-view.title"),new Rexx("- Class view"))).toString());
    setMenuBar(MenuBarRepository.getMenuBar(new Rexx("classViewermenubar")));
    // A toolbar is attached only when the classViewertoolbar setting is not empty.
    if(SettingRepository.getProperty(new Rexx("classViewertoolbar"),new Rexx("")).OpNotEq(null,EMPTY))setToolBar(ToolBarRepository.getToolBar(new Rexx("classViewertoolbar")));
    cnb = new ClassNoteBook();
    add("Center",cnb);
    resize(450,300);
    // The frame is shown before showClass fills the notebook.
    show();
    cnb.showClass(name);
  }
  
  public boolean handleEvent(Event evt) {
    // Closing the window disposes the frame and consumes the event.
    if (evt.id == Event.WINDOW_DESTROY) {
      dispose();
      return(true);
    }
    if (evt.id == Event.ACTION_EVENT && evt.target instanceof ActionMenuItem) {
      commandPerformed(new CommandEvent(evt.target,((ActionMenuItem)evt.target).action));
      return(true);
    }
    return(super.handleEvent(evt));
  }

  public void commandPerformed(CommandEvent evt){
    // All commands go to the shared default handler with this frame as their owner.
    DefaultCommandHandler.perform(evt,this);
  }
}
