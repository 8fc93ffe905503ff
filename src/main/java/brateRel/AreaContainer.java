package brateRel;

import java.util.Vector;

import netrexx.lang.Rexx;

public abstract class AreaContainer extends Area implements SelectionManager {

private Vector content;

/**
* This variable defines the area that will have the focus when more than one area is in the area. If this variable is null, no one of the areas has the focus.
*/
private Area activeArea;
private Vector areacontainerchangelisteners;

private Vector sel;
private Vector selectionlisteners;

public AreaContainer(){

content=new Vector();
areacontainerchangelisteners=new Vector();sel=new Vector();selectionlisteners=new Vector();}/**
* Returns the list of Areas inside this area
*/
public Area[] getContent(){
Area arr[];
arr=new Area[this.content.size()];
this.content.copyInto(arr);
return arr;
}
/**
* Sets the list of Areas inside this container
*/
public void setContent(Area newcontent[]){
int j=0;int k=0;
this.content.removeAllElements();
k=newcontent.length-1;
for(j=0;j<=k;j++)
this.content.addElement(newcontent[j]);
}
/**
* Adds the given area to the container
*/
public void add(Area area){
this.content.addElement(area);
this.fireAreaChangeEvent(new AreaChangeEvent(this,AreaChangeEvent.VALUE_CHANGED,area));
}
/**
* Removes the given area from the container and unselect it if it was selected
*/
public void remove(Area area){
this.deselect(area);
if(this.activeArea==area)
this.setActiveArea(null);
this.content.removeElement(area);
this.fireAreaChangeEvent(new AreaChangeEvent(this,AreaChangeEvent.VALUE_CHANGED,area));
}
/**
* Retrieves the selected area that contain the focus. Can return null.
* @return activeArea
*/
public Area getActiveArea(){
return this.activeArea;
}
/**
* Sets the given area as the active one
*/
public void setActiveArea(Area newactive){
Area old=null;
int i=0;int j=0;
if(((newactive==null?0:1)&(this.isActive()?0:1))==1)
this.setActive(true);
old=this.activeArea;
if(this.activeArea!=null)
this.activeArea.setActive(false);
this.activeArea=newactive;
if(this.activeArea!=null){
this.deselectAll();
this.activeArea.setActive(true);
}
if(old!=newactive){
Vector v=null;
synchronized(this){
v=(Vector)(this.areacontainerchangelisteners.clone());
}
j=v.size()-1;
for(i=0;i<=j;i++)
((AreaContainerChangeListener)(v.elementAt(i))).activeAreaChanged(new AreaContainerChangeEvent(this,AreaContainerChangeEvent.ACTIVEAREA_CHANGED,newactive));
}
}
/**
* Adds the specified listener as an AreaContainerChangeListener and as an AreaChangeListener
*/
public void addAreaContainerChangeListener(AreaContainerChangeListener l){
this.areacontainerchangelisteners.addElement(l);
this.addAreaChangeListener(l);
}
/**
* Removes the specified listener from the AreaContainerChangeListener and from the AreaChangeListener
*/
public void removeAreaContainerChangeListener(AreaContainerChangeListener l){
this.areacontainerchangelisteners.removeElement(l);
this.removeAreaChangeListener(l);
}
public boolean isSelectionEmpty(){
if(this.sel.size()!=0)
return false;
return true;
}public void select(Object x){
Vector v=null;
int i=0;int j=0;
if(this.activeArea!=null)
this.setActiveArea(null);
if(!this.sel.contains(x)){
this.sel.addElement(x);
synchronized(this){
v=(Vector)(this.selectionlisteners.clone());
}
j=v.size()-1;
for(i=0;i<=j;i++)
((SelectionChangeListener)(v.elementAt(i))).objectAdded(new SelectionChangeEvent(this,SelectionChangeEvent.OBJECT_ADDED,x));
}
}public void deselect(Object x){
Vector v=null;
int i=0;int j=0;
if(this.sel.contains(x)){
this.sel.removeElement(x);
synchronized(this){
v=(Vector)(this.selectionlisteners.clone());
}
j=v.size()-1;
for(i=0;i<=j;i++)
((SelectionChangeListener)(v.elementAt(i))).objectRemoved(new SelectionChangeEvent(this,SelectionChangeEvent.OBJECT_REMOVED,x));
}
}
public void commandPerformedOnSelection(CommandEvent event){
}public void selectAll(){
int i=0;int j=0;Vector v=null;boolean b=false;
if(this.activeArea!=null)
this.setActiveArea(null);
j=this.content.size()-1;
for(i=0;i<=j;i++)
if(!this.sel.contains(this.content.elementAt(i))){
this.sel.addElement(this.content.elementAt(i));
b=true;
}
if(new Rexx(b).toboolean()){
synchronized(this){
v=(Vector)(this.selectionlisteners.clone());
}
j=v.size()-1;
for(i=0;i<=j;i++)
((SelectionChangeListener)(v.elementAt(i))).objectAdded(new SelectionChangeEvent(this,SelectionChangeEvent.GROUP_ADDED,null));
}
}
public void deselectAll(){
Vector v=null;
int i=0;int j=0;
if(this.sel.size()!=0){
this.sel.removeAllElements();
synchronized(this){
v=(Vector)(this.selectionlisteners.clone());
}
j=v.size()-1;
for(i=0;i<=j;i++)
((SelectionChangeListener)(v.elementAt(i))).objectRemoved(new SelectionChangeEvent(this,SelectionChangeEvent.GROUP_REMOVED,null));
}
}
public Object[] getSelection(){
Object ret[]=null;
ret=new Object[this.sel.size()];
this.sel.copyInto(ret);
return ret;
}public boolean contains(Object x){
return this.sel.contains(x);
}public void addSelectionChangeListener(SelectionChangeListener l){
this.selectionlisteners.addElement(l);
}public void removeSelectionChangeListener(SelectionChangeListener l){
this.selectionlisteners.removeElement(l);
}private static final String SOURCE_NAME="AreaContainer.nrx";} // (class)
