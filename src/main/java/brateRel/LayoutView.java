/*
 * Places a content pane in the centre of a BorderLayout, with one vertical and one horizontal
 * scrollbar whose edge positions come from the settings. setObject passes both scrollbars and the
 * viewed area to that pane. handleEvent turns scrollbar events and navigation keys on the pane
 * into scrollbar value changes. After each change it calls sbChanged so the pane can follow the
 * new position.
 */
package brateRel;

import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.Panel;
import java.awt.Scrollbar;

import netrexx.lang.Rexx;

/** a view for one or more panels
 * which is using a single vertical AND a single horizontal scrollbar;
 * hence we have to use an extra class LayoutView2  */
public class LayoutView extends Panel  implements Viewer{
  /** the attached view */
  protected BrateRelArea pad;
  
  /** the panel to display */
  protected LayoutView2 lv2=new LayoutView2();
  /** a (shared) vertical scrollbar */
  protected Scrollbar   sbVer=new Scrollbar(Scrollbar.VERTICAL);
  /** a (shared) horizontal scrollbar */
  protected Scrollbar   sbHor=new Scrollbar(Scrollbar.HORIZONTAL);
  private static final String sourceName="LayoutView.nrx";
 
  /** constructor
   * create and place children */
  public LayoutView(){
    super();
    setLayout(new BorderLayout());
    add(SettingRepository.getProperty(new Rexx("scrollbar.horizontal.position"),
                              new Rexx("East")).toString(),sbVer);
    add(SettingRepository.getProperty(new Rexx("scrollbar.vertical.position"),
                              new Rexx("South")).toString(),sbHor);
    add("Center",lv2);
    // Both bars start at 0 with a visible amount of 500. The vertical range runs to 5000 and the
    // horizontal range only to 1000.
    sbVer.setValues(0,500,0,5000);
    sbHor.setValues(0,500,0,1000);
  }
  
  /** get the viewed object */
  public Area getObject(){
    return pad;
  }
  
  /** set the viewed object */
  public void setObject(Area anArea){
    // An area that is not a BrateRelArea fails here with a ClassCastException.
    pad=(BrateRelArea)anArea;
    lv2.initLayoutView2(sbVer,sbHor,pad);
  }
  
  /** standard java event routine */
  public boolean handleEvent(Event e){
    // Any event from either bar is consumed after the pane is told to refresh.
    if (e.target==sbVer|e.target==sbHor){
      lv2.sbChanged();
      return true;
    };
    // Only key actions aimed at the content pane are handled. Keys aimed elsewhere fall through to
    // the default handling.
    if (e.target==lv2&e.id==Event.KEY_ACTION){
      if (e.controlDown()&e.key==Event.PGDN){
        if (sbHor.getValue()<sbHor.getMaximum()){
          sbHor.setValue(sbHor.getValue()+sbHor.getPageIncrement());
          lv2.sbChanged();
        }
        // The key is consumed even when the bar is already at its end, so nothing else reacts to
        // it.
        return true;
      }else if (e.controlDown()&e.key==Event.PGUP){
        if (sbHor.getValue()>sbHor.getMinimum()){
          sbHor.setValue(sbHor.getValue()-sbHor.getPageIncrement());
          lv2.sbChanged();
        }
        return true;
      }else if (!e.controlDown()&(e.key==Event.PGDN)){
        if (sbVer.getValue()<sbVer.getMaximum()){
          sbVer.setValue(sbVer.getValue()+sbVer.getPageIncrement());
          lv2.sbChanged();
        }
        return true;
      }else if (!e.controlDown()&(e.key==Event.PGUP)){
        if (sbVer.getValue()>sbVer.getMinimum()){
          sbVer.setValue(sbVer.getValue()-sbVer.getPageIncrement());
          lv2.sbChanged();
        }
        return true;
      }else if (e.key==Event.UP){
        if (sbVer.getValue()>sbVer.getMinimum()){
          sbVer.setValue(sbVer.getValue()-sbVer.getLineIncrement());
          lv2.sbChanged();
        }
        return true;
      }else if (e.key==Event.DOWN){
        if (sbVer.getValue()<sbVer.getMaximum()){
          sbVer.setValue(sbVer.getValue()+sbVer.getLineIncrement());
          lv2.sbChanged();
        }
        return true;
      }else if (e.controlDown()&e.key==Event.HOME){
        if (sbVer.getValue()>sbVer.getMinimum()){
          sbVer.setValue(sbVer.getMinimum());
          lv2.sbChanged();
        }
        return true;
      }else if (e.controlDown()&e.key==Event.END){
        if (sbVer.getValue()<sbVer.getMaximum()){
          sbVer.setValue(sbVer.getMaximum());
          lv2.sbChanged();
        }
        return true;
      }
    }
    return super.handleEvent(e);
  }
}
