/*
 * Runs brateRel's main window: main loads one pad file into a BrateRelArea, and the frame shows it
 * through one of two viewers, the default layout viewer or the details viewer at avd index 1,
 * swapping them in the Center. The frame listens to the pad for title and selection changes and
 * follows the innermost active AreaContainer, rebuilding the fourth menu of the menu bar with the
 * actions that fit the current selection. Menu item actions reach commandPerformed through
 * handleEvent; commands starting with "main" are handled here and all others are passed on to the
 * active area or container. The static exiting flag is shared with brateRelSecurityManager, which
 * refuses System.exit while it is zero.
 */
package brateRel;

import java.awt.Component;
import java.awt.Event;
import java.awt.Menu;
import java.awt.Rectangle;
import java.io.IOException;

import netrexx.lang.Rexx;
import netrexx.lang.RexxIO;

/**
 * The main class for the brateRel application.
 */
public class brateRelMain extends XFrame implements BrateRelAreaChangeListener, SelectionChangeListener {
	/**
	 * Stays 0 until the window is closed with no unsaved changes; brateRelSecurityManager.checkExit
	 * throws SecurityException while it is 0, so System.exit is refused until this is set to 1.
	 */
	protected static int exiting;
	private BrateRelArea pad=new BrateRelArea();
	/**
	 * Innermost container that currently has focus; starts as the pad and is replaced in
	 * activeAreaChanged, which moves this frame's listeners along with it.
	 */
	private AreaContainer activeAreaContainer=pad;
	private BrateRelAreaInfo dpai;
	private ViewDescriptor[] avd;
	private java.awt.Component aLayout, aList;
	/**
	 * 0 while aLayout is shown and 1 while aList is shown; the view commands only act when
	 * switching from the other value, and titleChanged picks its title suffix from it.
	 */
	private int currentView;
	private static final Rexx emptyRexx = new Rexx("");
	private static final String sourceFile = "brateRelMain.nrx";
/**
 * Starts brateRel with the given filename.
 */

public static void main(String[] args) throws java.lang.ClassNotFoundException,java.lang.InstantiationException,java.lang.IllegalAccessException {
    // Exactly one argument, the pad file name, is required; otherwise a usage line is printed and
    // nothing starts.
    if (args.length!=1) {
      RexxIO.Say(new Rexx("Usage: brateRel filename"));
      return ;}
    // Installed before the frame exists, so exits are gated by the exiting flag from the start.
    System.setSecurityManager(new brateRelSecurityManager());
    new brateRelMain(new Rexx(args[0]));
    Transcript.log(new Rexx("Initialization completed"));
    return ;}

public brateRelMain(Rexx filename) throws java.lang.ClassNotFoundException,java.lang.InstantiationException,java.lang.IllegalAccessException {
    super();
    FrameRepository.setMainFrame(this);
    // Listeners are registered before load, so any change events fired while loading already reach
    // this frame.
    pad.addBrateRelAreaChangeListener(this);
    pad.addSelectionChangeListener(this);
    pad.load(filename.toString());
    setMenuBar(MenuBarRepository.getMenuBar(new Rexx("devPadmenubar")));
    if (SettingRepository.getProperty(new Rexx("devPadtoolbar"),new Rexx("")).OpNotEq(null,emptyRexx))
      setToolBar(ToolBarRepository.getToolBar(new Rexx("devPadtoolbar")));
    dpai=new BrateRelAreaInfo();
    avd=dpai.getViewDescriptors();
    
    // Both viewers are created by reflection from their descriptors' classes and given the same
    // pad, but only aLayout is added at first; aList stays detached until the details view is
    // chosen.
    aLayout=((java.awt.Component)(avd[dpai.getDefaultViewIndex()].getView().newInstance()));
    ((Viewer)aLayout).setObject(pad);
    add("Center", aLayout);
    aList=((java.awt.Component)(avd[1].getView().newInstance()));
    ((Viewer)aList).setObject(pad);
    resize(520,580);
    show();
    return ;
}

/**
 * Only title events from the pad itself update the frame title; the event item is the new title
 * text, joined with a blank to the configured suffix for the current view.
 */
public void titleChanged(BrateRelAreaChangeEvent event) {
    if (event.getSource()==pad) {
      if (currentView==0)
        setTitle(((Rexx)event.getItem()).OpCcblank(null,SettingRepository.getProperty(new Rexx("brateRel.layout-view.title"),new Rexx("- Layout view"))).toString());
      else
        setTitle(((Rexx)event.getItem()).OpCcblank(null,SettingRepository.getProperty(new Rexx("brateRel.details-view.title"),new Rexx("- Details view"))).toString());
      }
    return ;
}

/**
 * Moves rather than copies items, since an AWT menu item added to a new menu leaves its old one:
 * each pass takes item 0, so the loops count down from the original sizes while the menus shrink.
 * The target is emptied first in the same way.
 */
private void updateSelectedMenu(Menu menu) {
    Menu SelectedMenu=getMenuBar().getMenu(3);
    for(int i=SelectedMenu.countItems();i>0;i--) SelectedMenu.remove(0);
    for(int j=menu.countItems();j>0;j--) SelectedMenu.add(menu.getItem(0));
    return ;}

/**
 * Walks down from the pad through getActiveArea while each step is still an AreaContainer,
 * returning the last container reached, or stopping at a container with no active area. It never
 * returns null, because the pad itself is an AreaContainer.
 */
private AreaContainer findActiveAreaContainer(){
    Area a=pad;
    AreaContainer ac=null;
    while (a instanceof AreaContainer){
      ac=(AreaContainer)a;
      if (ac.getActiveArea()==null) break;
      a=ac.getActiveArea();
    }
    return ac;}

    // event handling

public void objectAdded(SelectionChangeEvent e) {
    // With nothing selected, the pad shows the emptyselectedmenu menu while a nested container
    // offers its own menu; otherwise the menu holds the actions common to every selected area.
    if (activeAreaContainer.isSelectionEmpty()){
      if (activeAreaContainer==pad)
        updateSelectedMenu(MenuRepository.getMenu(new Rexx("emptyselectedmenu")));
      else
        updateSelectedMenu(activeAreaContainer.getSelectedMenu());
    }
    else 
      // updates the selected menu to display common actions to all selected areas
      updateSelectedMenu(Area.commonSelectedMenu(activeAreaContainer.getSelection()));
    return;
}

public void objectRemoved(SelectionChangeEvent e) {
    // Same menu rule as objectAdded, applied after an area leaves the selection.
    if (activeAreaContainer.isSelectionEmpty()){
      if (activeAreaContainer==pad)
        updateSelectedMenu(MenuRepository.getMenu(new Rexx("emptyselectedmenu")));
      else
        updateSelectedMenu(activeAreaContainer.getSelectedMenu());
    }
    else 
      // updates the selected menu to display common actions to all selected areas
      updateSelectedMenu(Area.commonSelectedMenu(activeAreaContainer.getSelection()));
    return;
}

public void activeAreaChanged(AreaContainerChangeEvent e) {
    // Listeners move from the old container to the new one; the container-change listener is only
    // attached to nested containers, never to the pad.
    if (activeAreaContainer!=pad)
      activeAreaContainer.removeAreaContainerChangeListener(this);
    activeAreaContainer.removeSelectionChangeListener(this);
    activeAreaContainer=findActiveAreaContainer();
    if (activeAreaContainer!=pad)
      activeAreaContainer.addAreaContainerChangeListener(this);
    activeAreaContainer.addSelectionChangeListener(this);
    
    // A null item means no area became active, so the menu follows the selection rule; otherwise
    // the newly active area supplies its own menu.
    if (e.getItem()==null)
      if (((AreaContainer)e.getSource()).isSelectionEmpty())
        if (activeAreaContainer==pad)
          updateSelectedMenu(MenuRepository.getMenu(new Rexx("emptyselectedmenu")));
        else
          updateSelectedMenu(activeAreaContainer.getSelectedMenu());
      else 
        updateSelectedMenu(Area.commonSelectedMenu(activeAreaContainer.getSelection()));
    else updateSelectedMenu(((Area)e.getItem()).getSelectedMenu());
    /* Update cut/copy/paste buttons */
    ToolBar tb=getToolBar();
    // A null item is not an EditableArea, so cut, copy and paste are disabled when no area is
    // active.
    boolean state=e.getItem() instanceof EditableArea;
    tb.enable(new Rexx("cut"),new Rexx(state));
    tb.enable(new Rexx("copy"),new Rexx(state));
    tb.enable(new Rexx("paste"),new Rexx(state));
    return ;}

    /* The following are needed to fullfill the event handling agreements. */
public void valueChanged(AreaChangeEvent e){}
public void nameChanged(AreaChangeEvent e){}
public void boundsChanged(AreaChangeEvent e){}
public void backgroundChanged(AreaChangeEvent e){}
public void stateChanged(AreaChangeEvent e){return ;}
public void areaActivated(AreaChangeEvent e){return ;}
public void areaDeactivated(AreaChangeEvent e){return ;}

public void commandPerformed(CommandEvent ce){
    Area a=null;
    AreaContainer ac;

    Rexx s=ce.getCommand();
    if (s.OpEq(null,new Rexx("main refresh"))) repaint();
    else if (s.OpEq(null,new Rexx("main save"))){
      // A failed save is only logged.
      try {pad.save();}
      catch (java.io.IOException ioe){ 
        Transcript.log(new Rexx("IOException occured while saving pad: "+ioe.toString()));
        }}
    else if (s.OpEq(null,new Rexx("main open settings")))
      new PadSettings(pad);
    else if (s.OpEq(null,new Rexx("main create default"))){
      // Always builds an EditableArea of 100 by 100 at the origin, adds it to the pad and opens
      // its settings dialog.
      a=new EditableArea();
      a.setName("Untitled");
      ((EditableArea)a).setText("");
      a.setBounds(new Rectangle(0,0,100,100));
      pad.add(a);
      new AreaSettings(a);
      }
    else if (s.subword(new Rexx((byte)1),new Rexx((byte)2)).OpEq(null,new Rexx("main create"))) try {
      // the third word names the class of the area to create
      a=((Area)java.lang.Class.forName(s.subword(new Rexx((byte)3),new Rexx((byte)1)).toString()).newInstance());
      a.setName("Untitled");
      if (a instanceof EditableArea) ((EditableArea)a).setText("");
      a.setBounds(new Rectangle(0,0,100,100));
      pad.add(a);
      new AreaSettings(a);
      }
    catch (java.lang.ClassNotFoundException chae){ 
      // Each reflection failure is only logged with the requested class name, and nothing is added
      // to the pad.
      Transcript.log(new Rexx("ClassNotFoundException:").OpCcblank(null,s.subword(new Rexx((byte)3),new Rexx((byte)1))));
      }
    catch (java.lang.InstantiationException iee){ 
      Transcript.log(new Rexx("InstantiationException:").OpCcblank(null,s.subword(new Rexx((byte)3),new Rexx((byte)1))));
      }
    catch (java.lang.IllegalAccessException iae){
        Transcript.log(new Rexx("IllegalAccessException:").OpCcblank(null,s.subword(new Rexx((byte)3),new Rexx((byte)1))));
        }
    else if (s.OpEq(null,new Rexx("main view details")) & currentView==0){
      currentView=1;
      //Fix cut/copy/paste icons
      ToolBar tb=getToolBar();
      tb.enable(new Rexx("cut"),new Rexx(false));
      tb.enable(new Rexx("copy"),new Rexx(false));
      tb.enable(new Rexx("paste"),new Rexx(false));
      setTitle(new Rexx(pad.getTitle()).OpCcblank(null,SettingRepository.getProperty(new Rexx("brateRel.details-view.title"),new Rexx("- Details view"))).toString());
      getToolBar().setState(new Rexx("main view layout"),new Rexx(false));
      getToolBar().setState(new Rexx("main view details"),new Rexx(true));
            
      // Bounds are read before the swap, so the incoming viewer can take the outgoing viewer's
      // exact rectangle, for example after the window was resized.
      Rectangle r1=aLayout.bounds();
      Rectangle r2=aList.bounds();

      remove(aLayout);
      add("Center",aList);
      if (!(r1.equals(r2)))
        aList.reshape(r1.x,r1.y,r1.width,r1.height);}
    else if (s.OpEq(null,new Rexx("main view layout")) & currentView==1){
      currentView=0;
      //Fix cut/copy/paste icons
      ToolBar tb=getToolBar();
      // The buttons are restored from whatever area is active now, since the details view forced
      // them off.
      boolean state=findActiveAreaContainer().getActiveArea() instanceof EditableArea;
      tb.enable(new Rexx("cut"),new Rexx(state));
      tb.enable(new Rexx("copy"),new Rexx(state));
      tb.enable(new Rexx("paste"),new Rexx(state));
      setTitle(new Rexx(pad.getTitle()).OpCcblank(null,SettingRepository.getProperty(new Rexx("brateRel.layout-view.title"),new Rexx("- Layout view"))).toString());
      getToolBar().setState(new Rexx("main view details"),new Rexx(false));
      getToolBar().setState(new Rexx("main view layout"),new Rexx(true));
            
      Rectangle r1=aList.bounds();
      Rectangle r2=aLayout.bounds();

      remove(aList);
      add("Center",aLayout);
      if (!(r1.equals(r2)))
        aLayout.reshape(r1.x,r1.y,r1.width,r1.height);}
    else {
      // Unmatched commands go to the innermost active area if there is one, else to the container
      // itself when nothing is selected, else to its selection.
      ac=findActiveAreaContainer();
      if (ac.getActiveArea()!=null)
        ac.getActiveArea().commandPerformed(ce);
      else if (ac.isSelectionEmpty())
        ac.commandPerformed(ce);
      else
        ac.commandPerformedOnSelection(ce);
      }
    return ;}

public boolean handleEvent(Event evt) {
    if (evt.id==Event.ACTION_EVENT){
      if (evt.target instanceof ActionMenuItem)
        commandPerformed(new CommandEvent(null,((ActionMenuItem)evt.target).action));
      }
    if (evt.id==Event.WINDOW_DESTROY){
      // Closing with no unsaved changes sets exiting first so the security manager lets
      // System.exit through; otherwise a PromptSave dialog is opened instead.
      if (!pad.hasChanged()){
        exiting=1;
        System.exit(0);
        return false;}
      new PromptSave(this,pad);
      }
    return super.handleEvent(evt);
}

}
