/*
 * Wraps a brateRel2 pad as an area container: load creates the pad and registers this object as its
 * change listener, and areas the pad reports as added or removed are mirrored into the inherited
 * container through areaAdded and areaRemoved, with this object listening to each child. Title,
 * name, background, change tracking and saving are delegated to the pad, while title changes
 * reported by the pad are re-sent to the registered BrateRelAreaChangeListeners. Child state and
 * activation events feed back into this container's own state and active area. Commands are
 * dispatched by comparing the command text, and those no branch matches go to the default handler.
 * dP stays null until load runs, so the delegating methods need load to have been called first.
 */
package brateRel;

import java.awt.Color;
import java.awt.Menu;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.Vector;

import netrexx.lang.Rexx;

public class BrateRelArea extends AreaContainer 
   implements brateRelChangeListener, AreaChangeListener{
   
   // attributes
   protected brateRel2 dP=null;
   /**
    * Listeners for title changes; addBrateRelAreaChangeListener also registers every entry here as
    * an area container listener.
    */
   protected Vector devpadareachangelisteners=new Vector();
   
   
   private static final String sourceName="BrateRelArea.nrx";  

// property getters & setters
   
   /** 
     * setActive method. The default setActive mechanism of the ancestor class is reused,
     * but when the area becomes inactive, its active child area is cleared
     * by setting it to <code>null</code>.
     */
   public void setActive(boolean active){
      // Returning on an unchanged flag keeps the ancestor logic and the clearing of the active
      // child from running again.
      if (active==isActive()) return;
      super.setActive(active);
      // The active child is cleared only on deactivation, and only when one is set.
      if (!active
         &getActiveArea()!=null){
         setActiveArea(null);
      }
   }
   
   public void setTitle(String title){
      // The title is stored only in the pad, wrapped as a Rexx string.
      dP.setTitle(new Rexx(title));
   }
   
   public String getTitle(){
      return dP.getTitle().toString();
   }
  
   public Color getBackground(){
      return dP.getBackground();
   }
   
   public void setBackground(Color color){
      dP.setBackground(color);
      // After the pad is updated, area change listeners are told of the new color.
      fireAreaChangeEvent(new AreaChangeEvent(this,AreaChangeEvent.BACKGROUND_CHANGED,color));
   }
   
   public void add(Area area){
      // The container itself is filled by areaAdded, which calls super.add when the pad reports an
      // added area.
      dP.addArea(area);
   }
   
   public void remove(Area area){
      dP.removeArea(area);
   }
   
   /** Part of the interface AreaChangeListener - these events are ignored here. */
   public void nameChanged(AreaChangeEvent acEvent){
   }
   
   public void valueChanged(AreaChangeEvent event){
   }
   public void boundsChanged(AreaChangeEvent acEvent){
   }
   public void backgroundChanged(AreaChangeEvent acEvent){
   }
   /** Takes over a child's state when it is reset to 0, or when it is higher than our own. */
   public void stateChanged(AreaChangeEvent event){
      // Example: with our state at 2, a child reporting 0 resets us to 0, a child reporting 5
      // raises us to 5, and a child reporting 1 leaves us at 2.
      int newstate=((Area)event.getSource()).getState();
      if (newstate==UNKNOWN
         &newstate!=getState()){
         setState(newstate);
      }
      else if (newstate>getState()){
         setState(newstate);
      }
   }
   
   public void areaDeactivated(AreaChangeEvent event){
      // Only deactivation of the current active child clears the active area; the same event from
      // any other child is ignored.
      if (event.getItem()==getActiveArea()) setActiveArea(null);
   }
   
   public void areaActivated(AreaChangeEvent event){
      // Nothing is reset when the reported child is already the active one.
      if (event.getItem()!=getActiveArea()){
         setActiveArea((Area)event.getItem());
      }
   }
   
   /* The following two functions implement the brateRelChangeListener interface. These
   functions basically just allow us to make the inherited Area of BrateRelArea fully
   accessible to the user */
   public void areaAdded(brateRelChangeEvent event){
      ((Area)(event.getArg())).addAreaChangeListener(this);
      // super.add is needed because this class's add hands the area to the pad; registering first
      // lets the container hear the child's state and activation events.
      super.add((Area)event.getArg());
   }

   
   public void areaRemoved(brateRelChangeEvent event){
      ((Area)(event.getArg())).removeAreaChangeListener(this);
      // Mirrors areaAdded: the listener is dropped before the area leaves the inherited container.
      super.remove((Area)event.getArg());
   }
   
   
   /** function that is called to pass on the new title */
   public void titleChanged(brateRelChangeEvent devpadchangeevent){
      BrateRelAreaChangeListener devpadareachangelistener=null;
      Vector v=null;
      int lastindex=0;
      int indexr=0;
   
      Rexx arg=(Rexx)(devpadchangeevent.getArg());
      synchronized(this){
         // The loop works on a copy taken under the lock, so listeners added or removed during
         // dispatch do not disturb it.
         v=(Vector)(devpadareachangelisteners.clone());
      }
      
      for(lastindex=v.size()-1,indexr=0;indexr<=lastindex;++indexr){
         devpadareachangelistener=(BrateRelAreaChangeListener) v.elementAt(indexr);
         // Each listener gets a new event carrying the pad's new title as a Rexx value.
         devpadareachangelistener.titleChanged(new BrateRelAreaChangeEvent(this,BrateRelAreaChangeEvent.TITLE_CHANGED,arg));
      }
   }
   
   public void load(String fileName) {
      // The pad is created and hooked up only on the first load; later loads reuse it, so this
      // object is registered as its listener once.
      if (dP==null) {
         dP=new brateRel2();
         dP.addBrateRelChangeListener(this);
      }
      try {
         dP.load(new Rexx(fileName));
      }
      // A failed load is logged; a pad whose title was never read takes the file name, as a new one does.
      catch (IOException ioexception) {
         Transcript.log(new Rexx("IOException occured while loading pad: "+ioexception.toString()));
         if (dP.getTitle()==null) setTitle(fileName);
      }
      // The runtime's end of file: a pad file that ends before its title or its closing line.
      catch (NullPointerException e) {
         Transcript.log(new Rexx("Unexpected end of pad file: "+fileName));
         if (dP.getTitle()==null) setTitle(fileName);
      }
   }
   
   public void save() throws IOException{
      dP.save();
   }
   
   public boolean hasChanged(){
      return dP.hasChanged();
   }
   
   public String getName(){
      return dP.getName().toString();
   }
   
   public void setName(Rexx rexx){
      dP.setName(rexx);
   }
   
   public void addBrateRelAreaChangeListener(BrateRelAreaChangeListener devpadareachangelistener){
      devpadareachangelisteners.addElement(devpadareachangelistener);
      // all devpadareachangelisteners are automatically added into the AreaContainerChangeListener
      // functionality as well
      addAreaContainerChangeListener(devpadareachangelistener);
   }
   
   public void removeBrateRelAreaChangeListener(BrateRelAreaChangeListener devpadareachangelistener){
      devpadareachangelisteners.removeElement(devpadareachangelistener);
      removeAreaContainerChangeListener(devpadareachangelistener);
   }
   
   /** Returns the popup menu registered under <code>devpadareapopupmenu</code>. */
   public PopupMenu getPopupMenu(){
      return PopupMenuRepository.getPopupMenu(new Rexx("devpadareapopupmenu"));
   }

   /** Returns the menu registered under <code>devpadareaselectedmenu</code>. */
   public Menu getSelectedMenu(){
      return MenuRepository.getMenu(new Rexx("devpadareaselectedmenu"));
   }
   
   /** we reconfigured the setState method defined in Area class, because,
     * if <code>state==0</code>, all children get that state as well.
     * In other cases, we simply propagate our <code>state</code> property value
     * to the superclass. The children areas already inform us about state-change
     */
   public void setState(int state){
      Area[] x=null;
      int indexr=0;
      int lastindex=0;
    
      // An unchanged state returns before the superclass or any child is touched.
      if (state==getState()) return;

      super.setState(state);
      if (state==UNKNOWN) {
         // Only a reset to 0 cascades: with children A and B at 3, setState(0) sets both to 0,
         // while setState(4) leaves them at 3.
         x=getContent();
         for (indexr=0,lastindex=x.length-1;indexr<=lastindex;++indexr) {
            x[indexr].setState(state);
         }
      }
   }
   
   /** Handles commands on the selected areas. "cut" and "copy" are ignored; unknown
     * commands are passed on to each selected area until the compilation result reaches 3. */
   public void commandPerformedOnSelection(CommandEvent ev){
      Object[] x=null;
      Rexx command;
      int indexr=0;
      int lastindex=0;
      
      // The selection is read once, so the delete loop walks a fixed array while areas are being
      // removed.
      x=getSelection();
      command=ev.getCommand();
      if (!command.OpEq(null,new Rexx("cut"))
           &!command.OpEq(null,new Rexx("copy"))){
         if (command.OpEq(null,new Rexx("select all"))){
            selectAll();
            return;
         } if (command.OpEq(null,new Rexx("select none"))){
            deselectAll();
            return;
         } if (command.OpEq(null,new Rexx("delete selection"))){
            // An empty selection skips both the removal loop and the deselect call.
            if (x.length>0){
               for (indexr=0,lastindex=x.length-1;indexr<=lastindex;++indexr){
                  // Removal goes through this class's remove, so each area is handed to the pad.
                  remove((Area)x[indexr]);
               }
               deselectAll();
            }
            return;
         } else {
            for (indexr=0,lastindex=x.length-1;indexr<=lastindex;++indexr){
               // The compilation result for this event's timestamp is checked before each area, so
               // dispatch stops once it reaches 3 or more, even partway through the selection.
               if (CompilationRepository.getCompilationResult(ev.getWhen())>=ERROR) break;
               ((Area)x[indexr]).commandPerformed(ev);
            }
            return;
         }
         
      }
      
   }
   
   public void commandPerformed(CommandEvent ev){
      Area[] x=null;
      Rexx command;
      Area area=null;
      int indexr=0;
      int lastindex=0;
      
      command=ev.getCommand();
      // Paste matches here and ends without action, so it never reaches the default handler.
      if (command.OpEq(null,new Rexx("paste"))){
         // paste is ignored here
      }
      else if (command.OpEq(null,new Rexx("select all"))){
            selectAll();
            return;
      } else if (command.OpEq(null,new Rexx("select none"))){
            deselectAll();
            return;
      } else if (command.OpEq(null,new Rexx("compile"))){
            x=getContent();
            for (indexr=0,lastindex=x.length-1;indexr<=lastindex;++indexr){
               // The same cut-off as for selections, applied here to every contained area rather
               // than to the selected ones.
               if (CompilationRepository.getCompilationResult(ev.getWhen())>=ERROR) break;
               x[indexr].commandPerformed(ev);
            }               
            return;
         
      } else if (command.OpEq(null,new Rexx("create default"))) {
         // create a default EditableArea
         area=new EditableArea();
         // The new area gets a fixed name, empty text and a 100 by 100 box at the origin, and is
         // then added and made active.
         area.setName("Untitled");
         ((EditableArea)area).setText("");
         area.setBounds(new Rectangle(0,0,100,100));
         add(area);
         // The settings object is created for the new area and not kept here.
         new AreaSettings(area);
         setActiveArea(area);
         return;
      } else if (command.word(new Rexx((byte)1)).OpEq(null,new Rexx("create"))) {
         // create a special area with default settings. The second word should contain
         // class name of the area
         try {
            // Example: for "create brateRel.EditableArea", word 2 is taken as the class name; the
            // class must be an Area with a no-argument constructor that can be reached from here.
            area=(Area)Class.forName(command.subword(new Rexx((byte)2),new Rexx((byte)1)).toString()).newInstance();
            area.setName("Untitled");
            if (area instanceof EditableArea) {
               ((EditableArea)area).setText("");
            }
            area.setBounds(new Rectangle(0,0,100,100));
            add(area);
            new AreaSettings(area);
            setActiveArea(area);
            return;
         }
         catch (ClassNotFoundException classnotfoundexception) {
         	// Each reflection failure is logged with the requested class name, and the command
         	// ends without adding an area.
         	Transcript.log(new Rexx("ClassNotFoundException:").OpCcblank(null,command.subword(new Rexx((byte)2),new Rexx((byte)1))));
         	return;
         }
         catch (InstantiationException instantiationexception) {
         	Transcript.log(new Rexx("InstantiationException:").OpCcblank(null,command.subword(new Rexx((byte)2),new Rexx((byte)1))));
         	return;
         }
         catch (IllegalAccessException illegalaccessexception) {
         	Transcript.log(new Rexx("IllegalAccessException:").OpCcblank(null,command.subword(new Rexx((byte)2),new Rexx((byte)1))));
         	return;
         }
      } else if (command.OpEq(null,new Rexx("save"))){
         try {
         	// A failed save is logged with the pad's title and the exception text instead of being
         	// rethrown.
         	save();
         	return;
         }
         catch(IOException e) {
         	Transcript.log(new Rexx("IOException occured while saving pad ["+
         		getTitle()+"]:"+" "+e.toString()));
         	return;
         }
      // open pad settings dialogue
      } else if (command.OpEq(null,new Rexx("open settings"))){
         // The settings dialogue is given this area, and no reference to it is kept here.
         new PadSettings(this);
         return;
      } else {
         // Commands that no branch matches go to the default handler with null as the second
         // argument.
         DefaultCommandHandler.perform(ev,null);
      }
   }

}
