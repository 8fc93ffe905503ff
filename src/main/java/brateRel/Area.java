/*
 * Abstract base for an editable area holding name, bounds, background, activity and a transient
 * state. Each setter first compares with the current value, so repeating a value fires nothing;
 * real changes go to registered listeners through fireAreaChangeEvent, and saved properties also
 * raise changed. init parses a settings string, calls the subclass load, applies bounds and color,
 * then clears changed. The static helpers intersect several areas' menus so one menu can serve a
 * group.
 */
package brateRel;

import java.awt.Color;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.Vector;

import netrexx.lang.Rexx;
import netrexx.lang.RexxParse;

/**
 * Works like a Java bean:
 * Register to it to get notified when anything changes in the area state.
 * Tell it to save itself through the save() method and load itself from its file through the load(filename) method.
 * Access and change properties through the get* and set* methods.
 */
public abstract class Area implements CommandListener {
    protected String name;
    protected boolean active;
    protected Vector changelisteners;
    protected boolean changed;
    protected Rectangle bounds;
    protected Color background;
    // Not saved to file. Values: UNKNOWN (default), OK, WARNING, ERROR.
    protected int state;

    protected static final int UNKNOWN = 0;
    protected static final int OK = 1;
    protected static final int WARNING = 2;
    protected static final int ERROR = 3;

public Area(){

name="";active=false;changelisteners=new Vector();
// commonPopupMenu keeps, in the first area's order, only entries also found in every other area's
// popup; areas must hold at least one element, each an Area. Example: [Cut, -, Paste] against
// [Paste, -] gives [Paste], since Cut has no match and the dash comes while previnsep is still 1.
changed=false;bounds=new Rectangle();background=Color.white;}public static PopupMenu commonPopupMenu(Object areas[]){
PopupMenu retval;
int i=0;int j=0;int n=0;int t1=0;int t2=0;PopupMenu rep1=null;int k=0;PopupMenu rep2=null;int previnsep=0;MenuItem obj1=null;MenuItem obj2=null;
retval=((Area)areas[0]).getPopupMenu();
k=areas.length-1;
for(j=1;j<=k;j++){
previnsep=1;
rep1=new PopupMenu();
rep2=((Area)areas[j]).getPopupMenu();
i=retval.getItemCount()-1;
for(t1=0;t1<=i;t1++){
obj1=retval.getItem(t1);
n=rep2.getItemCount()-1;
for(t2=0;t2<=n;t2++){
obj2=rep2.getItem(t2);
// Action items match by action and checkbox items by action; all other pairs match by label, and
// only in that case is a dash dropped when nothing or another dash was kept just before.
if(obj2 instanceof ActionMenuItem&obj1 instanceof ActionMenuItem?!((ActionMenuItem)obj2).action.OpNotEq(null,((ActionMenuItem)obj1).action):obj2 instanceof ActionCheckboxMenuItem&obj1 instanceof ActionCheckboxMenuItem?!((ActionCheckboxMenuItem)obj2).action.OpNotEq(null,((ActionCheckboxMenuItem)obj1).action):!(new Rexx(obj2.getLabel())).OpNotEq(null,new Rexx(obj1.getLabel()))&&!(new Rexx(obj1.getLabel()).OpEq(null,DASH)&previnsep==1)){
rep1.add(obj1);
previnsep=new Rexx(obj1.getLabel()).OpEq(null,DASH)?1:0;break;
} // (i2)
} } // (i1)
retval=rep1;
} // (j)
// A dash can still end the result, so a trailing separator is removed.
if(retval.getItemCount()>0&&new Rexx(retval.getItem(retval.getItemCount()-1).getLabel()).OpEq(null,DASH))
retval.remove(retval.getItemCount()-1);
return retval;
}
public static java.awt.Menu commonSelectedMenu(Object areas[]){
java.awt.Menu retval;
int i=0;int j=0;int k=0;int t2=0;java.awt.Menu rep1=null;java.awt.Menu rep2=null;int previnsep=0;int i0=0;MenuItem obj1=null;MenuItem obj2=null;
retval=((Area)areas[0]).getSelectedMenu();
k=areas.length-1;
for(j=1;j<=k;j++){
previnsep=1;
rep1=new java.awt.Menu(null);
rep2=((Area)areas[j]).getSelectedMenu();
i0=retval.countItems();
while (i0>0){i0--;
// The count is taken first and each pass pulls index 0 out of retval, so items are walked in order
// while the menu shrinks; unmatched ones are simply dropped.
obj1=retval.getItem(0);
retval.remove(0);
i=rep2.countItems()-1;
for(t2=0;t2<=i;t2++){
obj2=rep2.getItem(t2);
if(obj2 instanceof ActionMenuItem&obj1 instanceof ActionMenuItem?!((ActionMenuItem)obj2).action.OpNotEq(null,((ActionMenuItem)obj1).action):obj2 instanceof ActionCheckboxMenuItem&obj1 instanceof ActionCheckboxMenuItem?!((ActionCheckboxMenuItem)obj2).action.OpNotEq(null,((ActionCheckboxMenuItem)obj1).action):!(new Rexx(obj2.getLabel())).OpNotEq(null,new Rexx(obj1.getLabel()))&&!(new Rexx(obj1.getLabel()).OpEq(null,DASH)&previnsep==1)){
rep1.add(obj1);
previnsep=new Rexx(obj1.getLabel()).OpEq(null,DASH)?1:0;break;
} // (i2)
} } // (i1)
retval=rep1;
} // (j)
if(retval.countItems()>0&&new Rexx(retval.getItem(retval.countItems()-1).getLabel()).OpEq(null,DASH))
retval.remove(retval.countItems()-1);
return retval;
}public java.awt.Menu getSelectedMenu(){return null;}public PopupMenu getPopupMenu(){return null;}public ToolBar getToolBar(){return null;}public void init(Rexx settings){Rexx bgcolor=null;Rexx filename=null;Rexx x=null;Rexx y=null;Rexx w=null;Rexx h=null;
bgcolor=EMPTY;
if(settings.pos(new Rexx("bgcolor=\"#")).OpGt(null,ZERO)){
Rexx[] parts=new Rexx[8];
RexxParse.parse(settings,PARSE_TEMPLATE_COLOR,parts);
filename=parts[1];
x=parts[2];
y=parts[3];
w=parts[4];
h=parts[5];
bgcolor=parts[6];
}else{
Rexx[] parts=new Rexx[7];
RexxParse.parse(settings,PARSE_TEMPLATE,parts);
filename=parts[1];
x=parts[2];
y=parts[3];
w=parts[4];
h=parts[5];
}
this.load(filename.toString());
this.setBounds(new java.awt.Rectangle(x.toint(),y.toint(),w.toint(),h.toint()));
// The hex text is converted to decimal, e.g. FF0000 becomes 16711680, which Color reads as RGB
// red.
if(bgcolor.OpNotEq(null,EMPTY))
this.setBackground(new java.awt.Color(bgcolor.x2d().toint()));
// setBounds and setBackground above mark the area changed; values just loaded are not edits, so
// the flag is reset last.
this.changed=false;
}public abstract void load(String filename);public abstract void save()throws IOException;public void setState(int value){
if(this.state==value)
return;
this.state=value;
this.fireAreaChangeEvent(new AreaChangeEvent(this,AreaChangeEvent.STATE_CHANGED,this));
}
public int getState(){
return this.state;
}public void commandPerformed(CommandEvent e){}public boolean hasChanged(){
return this.changed;
}public Rectangle getBounds(){
// Returns a copy, so callers can alter the bounds only through setBounds, which raises changed and
// fires an event.
return new java.awt.Rectangle(bounds.x,bounds.y,bounds.width,bounds.height);
}public void setBounds(int x,int y,int w,int h){
this.setBounds(new java.awt.Rectangle(x,y,w,h));
}public void setBounds(java.awt.Rectangle bounds){
if(this.bounds.equals(bounds))
return;
// Values are copied into the held rectangle rather than keeping the caller's object, which only
// serves as the event item.
this.bounds.reshape(bounds.x,bounds.y,bounds.width,bounds.height);
this.changed=true;
this.fireAreaChangeEvent(new AreaChangeEvent(this,AreaChangeEvent.BOUNDS_CHANGED,bounds));
}public Color getBackground(){
return this.background;
}public void setBackground(Color bg){
if(this.background.equals(bg))
return;
this.background=bg;
this.changed=true;
this.fireAreaChangeEvent(new AreaChangeEvent(this,AreaChangeEvent.BACKGROUND_CHANGED,bg));
}public String getName(){
return this.name;
}public void setName(String name){
if(new Rexx(this.name).OpEq(null,new Rexx(name)))
return;
this.name=name;
this.changed=true;
this.fireAreaChangeEvent(new AreaChangeEvent(this,AreaChangeEvent.NAME_CHANGED,this.name));
}public void setActive(boolean b){
// Activation fires AREA_ACTIVATED or AREA_DEACTIVATED but, unlike the property setters, does not
// mark the area changed.
if(b==this.active)
return;
this.active=b;
if(this.active)
this.fireAreaChangeEvent(new AreaChangeEvent(this,AreaChangeEvent.AREA_ACTIVATED,this));
else
this.fireAreaChangeEvent(new AreaChangeEvent(this,AreaChangeEvent.AREA_DEACTIVATED,this));
}public boolean isActive(){
return this.active;
}public void addAreaChangeListener(AreaChangeListener l){
this.changelisteners.addElement(l);
}public void removeAreaChangeListener(AreaChangeListener l){
this.changelisteners.removeElement(l);
}protected void fireAreaChangeEvent(AreaChangeEvent e){
Vector v=null;
int i=0;
int j=0;
// Dispatch runs on a snapshot, so a listener may add or remove itself during a callback without
// disturbing this loop.
synchronized(this){
v=(Vector)(this.changelisteners.clone());
}
i=v.size()-1;
for(j=0;j<=i;j++){
AreaChangeListener l=(AreaChangeListener)(v.elementAt(j));
// IDs 1 to 7 go to their listener method; any other ID, ACTIVEAREA_CHANGED included, is only
// logged through Transcript.
if(e.getID()==AreaChangeEvent.AREA_ACTIVATED)
l.areaActivated(e);
else if(e.getID()==AreaChangeEvent.AREA_DEACTIVATED)
l.areaDeactivated(e);
else if(e.getID()==AreaChangeEvent.NAME_CHANGED)
l.nameChanged(e);
else if(e.getID()==AreaChangeEvent.BACKGROUND_CHANGED)
l.backgroundChanged(e);
else if(e.getID()==AreaChangeEvent.BOUNDS_CHANGED)
l.boundsChanged(e);
else if(e.getID()==AreaChangeEvent.VALUE_CHANGED)
l.valueChanged(e);
else if(e.getID()==AreaChangeEvent.STATE_CHANGED)
l.stateChanged(e);
else
Transcript.log(new Rexx("Unknown event ID ("+String.valueOf(e.getID())+") fired by "+this.toString()));
}
}private static final Rexx DASH=new Rexx('-'); private static final Rexx ZERO=new Rexx(0); private static final char[] PARSE_TEMPLATE_COLOR=". 'param=\"' filename '\"' 'left=' x 'px' 'top=' y 'px' 'width=' w 'px' 'height=' h 'px' 'bgcolor=\"#' bgcolor '\"' .".toCharArray(); private static final char[] PARSE_TEMPLATE=". 'param=\"' filename '\"' 'left=' x 'px' 'top=' y 'px' 'width=' w 'px' 'height=' h 'px'".toCharArray(); private static final Rexx EMPTY=new Rexx("");
private static final String SOURCE_NAME="";} // (of class)
