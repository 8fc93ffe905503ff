/*
 * Lays out a label, the given filename field and a load button, taking both captions from
 * SettingRepository with built-in defaults. Pressing the button opens a file dialog over the given
 * frame. A chosen file's directory and name are joined, shown in the field and passed to the
 * area's load method.
 */
package brateRel;

import java.awt.Button;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

import netrexx.lang.Rexx;

class FilePage extends Panel
{
  protected Button     lfd = new Button(
     SettingRepository.getProperty(
       new Rexx("filepage.button.load.label"), new Rexx("Load from disk...")
     ).toString());
  protected TextField  filenameField;
  protected Area       anArea;
  protected Frame      frame;

  private final static java.lang.String $0="AreaSettings.nrx";
  
  public FilePage(TextField filenameField, Area anArea, Frame frame) 
  {     
    super();
    
    add(new Label(
      SettingRepository.getProperty(
        new Rexx("filepage.label"), new Rexx("Filename")
      ).toString()
    ));
    add(filenameField);
    add(lfd);

    // Only an EditableArea can load, so the button stays disabled otherwise; this is what makes
    // the cast below hold.
    if (!(anArea instanceof EditableArea)) {
      lfd.disable();
    }
            
    this.anArea = anArea;
    this.filenameField = filenameField;
    this.frame = frame;
  }
  
  public boolean action(Event evt, Object what) 
  {
    Rexx   fileName = null;
  
    if (evt.target == lfd)
    {
      FileDialog fd = new FileDialog(frame, 
        SettingRepository.getProperty(
          new Rexx("brateRel.load.title"), new Rexx("brateRel - Load")
        ).toString());
      fd.setFile("");
      fd.show();
  
     // FileDialog returns a null file name when the dialog is cancelled, and then nothing is
     // loaded.
     if (fd.getFile() != null)
     {
       fileName = new Rexx(fd.getDirectory()).OpCc(null, new Rexx(fd.getFile()));
       filenameField.setText(fileName.toString());
       ((EditableArea)anArea).load(fileName.toString());
     }      
     return true;
      
    } else {
      // Returning false leaves every other action event unhandled here.
      return false;
    }
  }
}
