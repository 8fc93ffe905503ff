/*
 * Shows a non-modal dialog titled with head, with msg in a MultiLineLabel above a left-aligned row
 * holding an OK and a Help button. The button labels are read from the settings. The constructor
 * builds, packs and shows the dialog itself, and action disposes of it once OK is clicked.
 */
package brateRel;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;

import netrexx.lang.Rexx;

/** A primitive MessageBox.
 */
class MessageBox extends Dialog{
	protected Button bOK=
    new Button(SettingRepository.getProperty(
               new Rexx("messagebox.button.ok.label"),
               new Rexx("")).toString()
               );
	protected Button bHelp=
    new Button(SettingRepository.getProperty(
               new Rexx("messagebox.button.help.label"),
               new Rexx("Help")).toString()
               );
  private static final String sourceName="DefaultCommandHandler.nrx";

	public MessageBox(Frame parent,Rexx head, Rexx msg){
		// Passing false makes the dialog non-modal, so the constructor returns right after show.
		super(parent, head.toString(), false);
    Panel helpes = null;
    
		add("Center", new MultiLineLabel(msg));
		helpes = new Panel();
		helpes.setLayout(new FlowLayout( FlowLayout.LEFT ) );
		helpes.add(bOK);
		helpes.add(bHelp);
		add("South", helpes);

  	pack();
    show();
  }
  
  /**
   * A click on Help is not handled here. Returning false passes every action on to the parent.
   */
  public boolean action(Event evt, Object arg) {
    if (evt.target == bOK) {
      dispose();
    }
    return false;
  }
}
