/*
 * Modal dialog, built and shown by its constructor, that asks what to do when a pad with unsaved
 * changes is being closed. Save then quit calls pad.save(), sets brateRelMain.exiting to 1 and ends
 * the JVM; Quit without saving does the same without saving; Cancel only closes the dialog. The
 * title, label and button texts come from SettingRepository, with English defaults.
 */
package brateRel;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.io.IOException;

import netrexx.lang.Rexx;

/**
 * A class for a dialogbox asking before quitting while a pad has a non-saved state
 *
 * <P>At creation, the {@link PromptSave} object sets a &quot;This pad has been modified&quot; label
 * and 3 buttons: Save&amp;Quit, Quit anyway and Cancel</P>
 */
class PromptSave extends Dialog
{
  protected BrateRelArea pad;

  protected Button bSave = new Button(SettingRepository.getProperty(new Rexx("promptsave.button.savequit.label"), new Rexx("Save then quit")).toString());
  protected Button bQuit = new Button(SettingRepository.getProperty(new Rexx("promptsave.button.quit.label"), new Rexx("Quit without saving")).toString());
  protected Button bCancel = new Button(SettingRepository.getProperty(new Rexx("promptsave.button.cancel.label"), new Rexx("Cancel")).toString());

  public PromptSave(Frame f, BrateRelArea pad)
  {
    // The title is the pad title, a blank, then the configured suffix, such as "Untitled - Quit".
    super(f, new Rexx(pad.getTitle()).OpCcblank(null, SettingRepository.getProperty(new Rexx("promptsave.title"), new Rexx("- Quit"))).toString(), true);
    this.pad = pad;
    Panel p = new Panel();
    p.setLayout(new FlowLayout(java.awt.FlowLayout.LEFT));

    p.add(bSave);
    p.add(bQuit);
    p.add(bCancel);

    this.add("South", p);
    this.add("Center", new Label(SettingRepository.getProperty(new Rexx("promptsave.label"), new Rexx("This pad has been modified.")).toString()));

    this.pack();
    this.show();
  }

  public boolean action(Event evt, Object arg)
  {
    // If saving throws IOException, the error is logged and the method falls through to return
    // false, leaving the dialog open and the application running.
    if (evt.target == bSave)
      try
      {
        pad.save();
        brateRelMain.exiting = 1;
        System.exit(0);
      }
      catch (IOException e)
      {
        Transcript.log(new Rexx("IOException while saving pad [").OpCc(null, new Rexx(pad.getName())).OpCc(null, new Rexx(']')).OpCc(null, new Rexx(" ")).OpCc(null, new Rexx(e.toString())));
      }
    else if (evt.target == bQuit)
    {
      // The flag is set before System.exit in both quit paths, so it is already 1 while the JVM
      // shuts down.
      brateRelMain.exiting = 1;
      System.exit(0);
    }
    else if (evt.target == bCancel)
    {
      this.dispose();
      return true;
    }

    return false;
  }
}
