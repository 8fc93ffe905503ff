package brateRel;

import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.TextField;

import netrexx.lang.Rexx;
import netrexx.lang.RexxParse;

public class PadSettings extends Frame implements BrateRelAreaChangeListener {
  // Pointers
  protected BrateRelArea aBrateRel;
  // The notebook of this view
  protected NoteBook nb = new NoteBook();
  // The event buttons
  protected Button undoButton = new Button(SettingRepository.getProperty(new Rexx("pad.setting-view.button.undo.label"), new Rexx("Undo")).toString());
  protected Button helpButton = new Button(SettingRepository.getProperty(new Rexx("pad.setting-view.button.help.label"), new Rexx("Help")).toString());
  // The possible editable texts
  protected TextField titleArea = new TextField(40);
  protected TextField fileArea = new TextField(40);
  protected TextArea positions = new TextArea();
  protected TextField bgArea = new TextField(12);
  // Template of the three colour values
  private static final char[] COLOR_TEMPLATE = "red green blue".toCharArray() ;
  // Source file
  private static final String SOURCE_FILE = "" ;


/**
 * Constructs an PadSettings.
 *
 */

  public PadSettings(BrateRelArea a) {
    Panel rp, bgt, bp;
    FilePage pp;
    Rectangle r ;
    
    setTitle(new Rexx(a.getTitle()).OpCcblank(null,
             SettingRepository.getProperty(
                   new Rexx("pad.setting-view.title"), 
                new Rexx("- Properties"))).toString());
    // Remebers the pad the view is a customizing view for
    aBrateRel = a ;
    // And adds this component as a listener
    aBrateRel.addBrateRelAreaChangeListener(this) ;
    
    // Creates a tab page that visualizes the title information
    titleArea.setText(a.getTitle());
    rp = new Panel();
    rp.add(new Label(SettingRepository.getProperty(new Rexx("pad.title.label"), 
                   new Rexx("Title")).toString()));
    rp.add(titleArea);
    
    // Adds a tab that visualizes the filename
    pp = new FilePage(fileArea, a, this);
    fileArea.setText(a.getName());
    
    // A tab that shows the values of the window location
    positions = new TextArea(); 
    r = a.getBounds() ;
    positions.setText("x = "+
                      String.valueOf(r.x)+"\ny = " +
                      String.valueOf(r.y) +"\nwidth = " +
                      String.valueOf(r.width) +
                      "\nheight = " +
                      String.valueOf(r.height)) ;
    positions.setEditable(false);

    bgt = new Panel();
    bgt.add(new Label(SettingRepository.getProperty(new Rexx("pad.background.label"),
                    new Rexx("Color")).toString())) ;
    bgt.add(bgArea) ;
    bgArea.setText(String.valueOf(a.getBackground().getRed())+" "+
                   String.valueOf(a.getBackground().getGreen())+" "+
                   String.valueOf(a.getBackground().getBlue()));
    
    // And adds the notebook of this panel
    nb.add(SettingRepository.getProperty(new Rexx("pad.title.tab.label"), 
                        new Rexx("Title")), 
              rp, SettingRepository.getProperty(new Rexx("pad.title.tab.color"), 
                        new Color(0xFFA0FF)));
    nb.add(SettingRepository.getProperty(new Rexx("area.file.tab.label"), 
                        new Rexx("File")), 
              pp, SettingRepository.getProperty(new Rexx("area.file.tab.color"), 
                        new Color(0xF1CCAC)));
    nb.add(SettingRepository.getProperty(new Rexx("area.type.tab.label"), 
                        new Rexx("Type")), 
              new Label(a.getClass().getName()), 
              SettingRepository.getProperty(new Rexx("area.type.tab.color"), 
                        new Color(0x7FBFFF)));
    nb.add(SettingRepository.getProperty(new Rexx("area.position.tab.label"), 
                        new Rexx("Position")), 
              positions, SettingRepository.getProperty(new Rexx("area.position.tab.color"), 
                        new Color(0xFFFFA0)));
    nb.add(SettingRepository.getProperty(new Rexx("pad.background.tab.label"), 
                        new Rexx("Background")), 
              bgt, SettingRepository.getProperty(new Rexx("pad.background.tab.color"), 
                        new Color(0x7FFFBF)));
    
    // Now set the buttons in their panel at the bottom
    bp = new Panel() ;
    bp.add(undoButton);
    bp.add(helpButton);
    
    // And finalize the presentation
    add("Center", nb);
    add("South", bp);
    
    resize(350, 350);
    
    show();
    return;}


  /**
   * Java's input methods listen to a window once its text has the focus, and from then on its
   * events no longer reach handleEvent: a closing window is handed on to it here.
   */
  protected void processWindowEvent(java.awt.event.WindowEvent e) {
    if (e.getID() == java.awt.event.WindowEvent.WINDOW_CLOSING) postEvent(new Event(this, Event.WINDOW_DESTROY, null));
    super.processWindowEvent(e);
    return;}


  /** 
   * Set the listener events for this window.
   * <p> 
   * 
   */
  public boolean handleEvent(Event evt) {
    int red, green, blue ;

    if (evt.id == Event.WINDOW_DESTROY) {
        aBrateRel.removeBrateRelAreaChangeListener(this) ;
        aBrateRel.setTitle(titleArea.getText());
        // A colour that is not three numbers from 0 to 255 is logged and the old one stays.
        try {
        Rexx[] parts = new Rexx[3] ;
        RexxParse.parse(new Rexx(bgArea.getText()), 
                        COLOR_TEMPLATE, parts) ;
        red = parts[0].toint() ;
        green = parts[1].toint() ;
        blue = parts[2].toint() ;
        aBrateRel.setBackground(new Color(red, green, blue));
        } catch (IllegalArgumentException e) {Transcript.log(new Rexx("Invalid color: " + bgArea.getText()));}
        dispose();
        return true;}
    else
        if (((evt.id == Event.ACTION_EVENT) &
             (evt.target == undoButton))) {
            titleArea.setText(aBrateRel.getTitle());
            fileArea.setText(aBrateRel.getName());
            bgArea.setText(String.valueOf(aBrateRel.getBackground().getRed())+" "+
            String.valueOf(aBrateRel.getBackground().getGreen())+" "+
            String.valueOf(aBrateRel.getBackground().getBlue())) ;}
            return super.handleEvent(evt);
    }


  /** 
   * The methods to implement the change of the model.
   * <p> 
   * 
   * @param evt The components action
   */

  public void nameChanged(AreaChangeEvent evt) {
    return;}
  
  
  public void valueChanged(AreaChangeEvent evt) {
    return;}


  public void boundsChanged(AreaChangeEvent evt) {
    Rectangle r;

    r = aBrateRel.getBounds() ;
    positions.setText("x = "+
                      String.valueOf(r.x)+"\ny = " +
                      String.valueOf(r.y) +"\nwidth = " +
                      String.valueOf(r.width) +
                      "\nheight = " +
                      String.valueOf(r.height)) ;
    return;}

  public void backgroundChanged(AreaChangeEvent evt) {
    return;}
  
  
  public void areaActivated(AreaChangeEvent evt) {
    return;}
  
  
  public void areaDeactivated(AreaChangeEvent evt) {
    return;}
  
  
  public void stateChanged(AreaChangeEvent evt) {
    return;}

  /**
   * These methods are not yet implemented
   */

  public void titleChanged(BrateRelAreaChangeEvent evt) {
    return;}
  
  public void activeAreaChanged(AreaContainerChangeEvent evt) {
    return;}
  
  
}
