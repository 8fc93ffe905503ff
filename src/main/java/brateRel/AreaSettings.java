/*
 * Shows a window for editing one Area: a notebook with File, Type, Position and Background tabs
 * plus Undo and Help buttons, opened as soon as it is constructed. The window registers as the
 * area's change listener so the Position tab follows bounds changes while it is open; the other
 * change callbacks do nothing. Name and colour edits stay in text fields and are applied to the
 * area only when the window is closed, after which the listener is removed and the frame disposed.
 * Undo refills the fields from the area and restores the text an editable area had when the window
 * opened.
 */
package brateRel;

import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.TextField;
import java.io.File;

import netrexx.lang.Rexx;
import netrexx.lang.RexxParse;

public class AreaSettings extends Frame implements AreaChangeListener
{
    protected Area anArea;
    protected NoteBook nb     = new NoteBook();
    protected Button undoButton = new Button(SettingRepository.getProperty(new Rexx("area.setting-view.button.undo.label"),
                                                        new Rexx("Undo")).toString());
    protected Button helpButton = new Button(SettingRepository.getProperty(new Rexx("area.setting-view.button.help.label"),
                                                        new Rexx("Help")).toString());
    protected TextField fileArea = new TextField(40),
              bgArea   = new TextField(12);
    protected TextArea positions = new TextArea();
    /**
     * Text of an editable area when the window opened; it stays null for other areas, which is why
     * Undo checks the type before using it.
     */
    protected Rexx orgText;

public AreaSettings(Area theArea)
{
    // The title is the area's name, a blank, then the configured suffix, e.g. name "page.html"
    // with the default gives "page.html - Properties".
    setTitle(new Rexx(theArea.getName()).OpCcblank(null,SettingRepository.getProperty(new Rexx("area.setting-view.title"),
                                                                                 new Rexx("- Properties"))).toString());
    anArea = theArea;
    // Removed again when the window is destroyed; until then boundsChanged keeps the Position tab
    // current.
    anArea.addAreaChangeListener(this);
    if (theArea instanceof EditableArea)
        orgText = new Rexx(((EditableArea)theArea).getText());

    FilePage fileP      = new FilePage(fileArea,theArea,this);

    fileArea.setText(theArea.getName());
    Panel bgPanel = new Panel();
    bgPanel.add(new Label(SettingRepository.getProperty(new Rexx("area.background.label"),
                                                        new Rexx("Color")).toString()));
    bgPanel.add(bgArea);
    // Colour is shown as three blank-separated numbers, e.g. white as "255 255 255", the form
    // handleEvent parses back with colorTemplate.
    bgArea.setText(String.valueOf(theArea.getBackground().getRed()) +" "+
                   String.valueOf(theArea.getBackground().getGreen())+" "+
                   String.valueOf(theArea.getBackground().getBlue()));

    Rectangle bounds = theArea.getBounds();
    positions.setText("x = " + String.valueOf(bounds.x)  + "\ny = " +
                      String.valueOf(bounds.y)  + "\nwidth = " +
                      String.valueOf(bounds.width) +
              "\nheight = " + String.valueOf(bounds.height));
    // Read-only: positions are only rewritten from the area's bounds, never edited here.
    positions.setEditable(false);

    nb.add(SettingRepository.getProperty(new Rexx("area.file.tab.label"),
                                         new Rexx("File")),
            fileP,
            SettingRepository.getProperty(new Rexx("area.file.tab.color"),
                                          new Color(241,204,172 )));
    nb.add(SettingRepository.getProperty(new Rexx("area.type.tab.label"),
                                         new Rexx("Type")),
           new Label(theArea.getClass().getName()),
            SettingRepository.getProperty(new Rexx("area.type.tab.color"),
                                          new Color(127,191,255)));
    nb.add(SettingRepository.getProperty(new Rexx("area.position.tab.label"),
                                         new Rexx("Position")),
           positions,
            SettingRepository.getProperty(new Rexx("area.position.tab.color"),
                                          new Color(255,255,160)));
    nb.add(SettingRepository.getProperty(new Rexx("area.background.tab.label"),
                                         new Rexx("Background")),
           bgPanel,
            SettingRepository.getProperty(new Rexx("area.background.tab.color"),
                                          new Color(127,255,191)));

    Panel buttonPanel = new Panel();

    buttonPanel.add(undoButton);
    buttonPanel.add(helpButton);
    add("Center",nb);
    add("South",buttonPanel);

    resize(350,350);

    // The frame becomes visible as the last step, so callers get an already open window.
    show();
}

/**
 * Java's input methods listen to a window once its text has the focus, and from then on its
 * events no longer reach handleEvent: a closing window is handed on to it here.
 */
protected void processWindowEvent(java.awt.event.WindowEvent e)
{
    if (e.getID() == java.awt.event.WindowEvent.WINDOW_CLOSING) postEvent(new Event(this, Event.WINDOW_DESTROY, null));
    super.processWindowEvent(e);
}

public boolean handleEvent(Event evt)
{
    Rexx colors[];

    int red   = 0 ;
    int green = 0 ;
    int blue  = 0 ;

    if (evt.id == Event.WINDOW_DESTROY)
    {
        anArea.removeAreaChangeListener(this);

        // The rename still happens after this warning; a name equal to the current one is never
        // checked against the disk.
        if (new Rexx(fileArea.getText()).OpNotEq(null,new Rexx(anArea.getName())) && (new File(fileArea.getText()).exists()))
            Transcript.log(new Rexx("Warning: file already exists! ["+fileArea.getText()+']'));

        // The name is applied before the colour is parsed, so a bad colour does not stop the
        // rename.
        anArea.setName(fileArea.getText());
        // A colour that is not three numbers from 0 to 255 is logged and the old one stays.
        try {
        colors = new Rexx[3];
        // Splits the text at blanks into colors[0], colors[1] and colors[2] for red, green and
        // blue; e.g. "255 128 0" gives an orange background.
        RexxParse.parse(new Rexx(bgArea.getText()), AreaSettings.colorTemplate, colors);
        red = colors[0].toint();
        green = colors[1].toint();
        blue = colors[2].toint();

        anArea.setBackground(new Color(red,
                                    green,
                                    blue)
                      );
        } catch (IllegalArgumentException e) {Transcript.log(new Rexx("Invalid color: " + bgArea.getText()));}
        // Closing is handled here and true returned, so this event is not passed on to the
        // superclass.
        dispose();
        return(true);
    }
    else if (evt.id == Event.ACTION_EVENT &
             evt.target == undoButton)
    {
        // Fields are refilled from the area itself; since name and colour are only written to it
        // on close, this drops the unsaved edits.
        fileArea.setText(anArea.getName());
        bgArea.setText(String.valueOf(anArea.getBackground().getRed())   +" "+
                       String.valueOf(anArea.getBackground().getGreen()) +" "+
                       String.valueOf(anArea.getBackground().getBlue()));
        // Only an editable area has its text restored, from the copy taken in the constructor; the
        // event then still goes on to the superclass.
        if (anArea instanceof EditableArea)
            ((EditableArea)anArea).setText(orgText.toString());
    }
    return(super.handleEvent(evt));
}

/**
 * Name and background changes made elsewhere are not shown in the open fields; only bounds changes
 * are followed.
 */
public void nameChanged(AreaChangeEvent evt){}

public void backgroundChanged(AreaChangeEvent evt){}

/**
 * Rewrites the Position tab in the same four-line format the constructor uses.
 */
public void boundsChanged(AreaChangeEvent evt)
{
  Rectangle bounds = anArea.getBounds();
  positions.setText("x = " + String.valueOf(bounds.x)   + "\ny = "  +
            String.valueOf(bounds.y)  + "\nwidth = " +
                          String.valueOf(bounds.width)+
                    "\nheight = " + String.valueOf(bounds.height));
}

public void valueChanged(AreaChangeEvent evt){}

public void stateChanged(AreaChangeEvent evt){}

public void areaActivated(AreaChangeEvent evt){}

public void areaDeactivated(AreaChangeEvent evt){}

/**
 * Parse template naming three variables, one per colour component, filled in order into the colors
 * array.
 */
private static final char[]
colorTemplate = "red green blue".toCharArray();

}//AreaSettings
