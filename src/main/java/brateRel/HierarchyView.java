/*
 * Panel that holds a HierarchyComponent between two scrollbars and forwards scroll events and
 * paging keys to it. Scrollbar events carry the new value, which is passed on as an offset.
 * Keyboard moves set the scrollbar value first and let the component read it back.
 */
package brateRel;

import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.Panel;
import java.awt.Scrollbar;

import netrexx.lang.Rexx;

class HierarchyView extends Panel {
    protected Scrollbar sbVer=new Scrollbar(Scrollbar.VERTICAL);
    protected Scrollbar sbHor=new Scrollbar(Scrollbar.HORIZONTAL);
    protected HierarchyComponent hc;
    /**
     * Last values received from scrollbar events; key moves do not update them.
     */
    protected int offset_x,offset_y;

public HierarchyView(ClassLister lister,Rexx s) {
    super();
    setLayout(new BorderLayout());

    // The side of each scrollbar comes from settings, defaulting to East for the vertical bar and
    // South for the horizontal one.
    add((SettingRepository.getProperty(new Rexx("scrollbar.horizontal.position"),new Rexx("East"))).toString(),sbVer);
    add(SettingRepository.getProperty(new Rexx("scrollbar.vertical.position"),new Rexx("South")).toString(),sbHor);

    hc=new HierarchyComponent(lister,s,sbVer,sbHor);
    add("Center",hc);
}

/**
 * Scroll the tree to show the given class
 */
public void showClass(Rexx s){
    hc.showClass(s);
}

/**
 * Dotted name of the selected class, or null when nothing is selected.
 */
public String getSelectedItem(){
    Node n=hc.selectedNode;
    if (n==null)return null;
    return n.getValue().toString();
}

public boolean handleEvent(Event event) {
    if(event.target==sbHor){
		// Only the five scroll event kinds carry a new value in event.arg; any other event from
		// the bar resends the current offsets.
		if(event.id==Event.SCROLL_LINE_UP
		|event.id==Event.SCROLL_PAGE_UP
		|event.id==Event.SCROLL_LINE_DOWN
		|event.id==Event.SCROLL_PAGE_DOWN
		|event.id==Event.SCROLL_ABSOLUTE)offset_x=((Integer)event.arg).intValue();
		hc.sbChanged(offset_x,offset_y);
		return true;
	}
    if(event.target==sbVer){
		if(event.id==Event.SCROLL_LINE_UP
		|event.id==Event.SCROLL_PAGE_UP
		|event.id==Event.SCROLL_LINE_DOWN
		|event.id==Event.SCROLL_PAGE_DOWN
		|event.id==Event.SCROLL_ABSOLUTE)offset_y=((Integer)event.arg).intValue();
		hc.sbChanged(offset_x,offset_y);
		return true;
	}
    // Ctrl+PgDn/PgUp page horizontally, PgDn/PgUp page vertically, Up/Down move one line, and
    // Ctrl+Home/End jump to the top or bottom. Each acts only if the bar is not already at that
    // end.
    if (event.id==Event.KEY_ACTION){
		 if(event.controlDown() & (event.key==Event.PGDN) & sbHor.getValue()<sbHor.getMaximum()){
			sbHor.setValue(sbHor.getValue()+sbHor.getPageIncrement());
			hc.sbChanged();
		 }else if(event.controlDown() & (event.key==Event.PGUP) & (sbHor.getValue()>sbHor.getMinimum())){
			sbHor.setValue(sbHor.getValue()-sbHor.getPageIncrement());
			hc.sbChanged();
		 }else if(!event.controlDown() & (event.key==Event.PGDN) & (sbVer.getValue()<sbVer.getMaximum())){
			sbVer.setValue(sbVer.getValue()+sbVer.getPageIncrement());
			hc.sbChanged();
		 }else if(!event.controlDown() & (event.key==Event.PGUP) & (sbVer.getValue()>sbVer.getMinimum())){
			sbVer.setValue(sbVer.getValue()-sbVer.getPageIncrement());
			hc.sbChanged();
		 }else if((event.key==Event.UP) & (sbVer.getValue()>sbVer.getMinimum())){
			sbVer.setValue(sbVer.getValue()-sbVer.getLineIncrement());
			hc.sbChanged();
		 }else if((event.key==Event.DOWN) & (sbVer.getValue()<sbVer.getMaximum())){
			sbVer.setValue(sbVer.getValue()+sbVer.getLineIncrement());
			hc.sbChanged();
		 }else if(event.controlDown() & event.key==Event.HOME & sbVer.getValue()>sbVer.getMinimum()){
			sbVer.setValue(sbVer.getMinimum());
			hc.sbChanged();
		 }else if(event.controlDown() & event.key==Event.END & sbVer.getValue()<sbVer.getMaximum()){
			sbVer.setValue(sbVer.getMaximum());
			hc.sbChanged();
		 }
	}
	// Key events are passed on to the superclass even after they scroll.
	return super.handleEvent(event);
}
}
