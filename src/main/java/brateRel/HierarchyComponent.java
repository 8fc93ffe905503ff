/*
 * Draws the superclass tree of the classes a ClassLister lists, each name prefixed with a package,
 * as indented rows on an AWT canvas. The class file of each listed class, and of each of its
 * superclasses, is loaded through ClassFileRepository into a static cache shared by all instances.
 * Nodes are then linked, child to superclass, up to java.lang.Object. The first paint after a
 * change walks that tree depth-first into an array of evenly spaced rows, and painting, hit
 * testing and scrolling all index that array by arithmetic.
 */
package brateRel;

import java.awt.Canvas;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Scrollbar;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import netrexx.lang.Rexx;

class HierarchyComponent extends Canvas implements ClassFileLoader,ClassListerChangeListener {
    protected Scrollbar sbVer;
    protected Scrollbar sbHor;
    protected ClassLister aCL;
    /**
     * Maps dotted class names to Node and is rebuilt from scratch on each lister change.
     */
    protected Hashtable hierarchyTable=new Hashtable();
    protected Rexx pkg;
    protected int y,maxWidth,maxHeight,descent,offset_x,offset_y;
    protected Node selectedNode;
    protected Node elem;
    /**
     * Rows in depth-first order; null means the next paint must rebuild them. Entry i has y equal
     * to 25 plus i times (maxHeight+10).
     */
    protected NodeLayout[] layout;
    protected int iLayout;
    /**
     * Static, so class files loaded by one view are reused by every other view and survive lister
     * changes.
     */
    protected static Hashtable classTable=new Hashtable();
/**
 * Composant de visualisation de l'arbre des classes
 */
public HierarchyComponent(ClassLister lister,Rexx start,Scrollbar sbVer,Scrollbar sbHor) {
    super();
    this.sbVer=sbVer;
    this.sbHor=sbHor;
    aCL=lister;
    // Removes trailing dots and appends one, so "java.awt" and "java.awt." both become
    // "java.awt.".
    pkg=start.strip(new Rexx('t'),new Rexx('.')).OpCc(null,new Rexx('.'));
    lister.addClassListerChangeListener(this);
    // Builds the initial tree with no event, after registering for later changes.
    classListerChanged(null);
}

/**
 * A lister a change, update hierarchy (probably add/remove class list)
 */
public void classListerChanged(ClassListerChangeEvent event){
    int i;
    Rexx s;
    hierarchyTable.clear();
    for(i=0;i<=aCL.classlist.countItems()-1;i++){
        s=pkg.OpCc(null,new Rexx(aCL.classlist.getItem(i)));
        if (!classTable.containsKey(s)){
            addInTable(s);
        }
        if (!hierarchyTable.containsKey(s))addInHierarchy(s);
        ((Node)hierarchyTable.get(s)).setLevel(1);
    }
    maxWidth=0;
    // Clearing width and layout makes the next paint remeasure the names and rebuild the rows;
    // scrolling returns to the origin.
    layout=null;
    sbChanged(0,0);
}


public void computeBoundingBoxDimensions(Graphics g) {
    Object[] objs;
    int i;
    FontMetrics bt=g.getFontMetrics();
    maxHeight=bt.getHeight()+bt.getLeading();
    descent=bt.getMaxDescent();
    objs=new Object[hierarchyTable.size()];
    // Keys are copied under the table's lock so the enumeration is not read while another thread
    // changes the table.
    synchronized(hierarchyTable) {
	Enumeration keys=hierarchyTable.keys();
	for(i=0; i!=objs.length ;i++)objs[i]=keys.nextElement();
    }
    for (i=objs.length-1;i>=0;i--)
    if(bt.stringWidth(objs[i].toString())>maxWidth)
        maxWidth=bt.stringWidth(objs[i].toString());
    // Content height uses the same row step as computeHierarchy; the width allows 20 pixels of
    // indentation per node.
    sbVer.setValues(0,this.size().height,0,hierarchyTable.size()*(maxHeight+10));
    sbVer.setLineIncrement(maxHeight+20);
    sbVer.setPageIncrement(this.size().height-maxHeight-20);
    sbHor.setValues(0,this.size().width,0,maxWidth+20*hierarchyTable.size());
}

public void reshape(int x,int y,int w,int h){
   super.reshape(x,y,w,h);
   // Keeps the scroll position and range, changing only the visible amount to the new size.
   sbVer.setValues(sbVer.getValue(),h,sbVer.getMinimum(),sbVer.getMaximum());
   sbVer.setPageIncrement(h-maxHeight-20);
   sbHor.setValues(sbHor.getValue(),w,sbHor.getMinimum(),sbHor.getMaximum());
   repaint();
}

/**
 * Act on the scrollbars
 */
public void sbChanged() {
	offset_x=sbHor.getValue();
	offset_y=sbVer.getValue();
	repaint();
}

/**
 * Act on the scrollbars, receive values
 */
public void sbChanged(int x,int y) {
	offset_x=x;
	offset_y=y;
    repaint();
}

/**
 * Add a classFile in the reelle hierarchy of a given classFile
 */
public void addInHierarchy(Rexx s) {
   Rexx itfs;
   ClassFile cf;
   CONSTANT_Utf8_info cutf;
   int i;
   Node n;

   cf=(ClassFile)classTable.get(s);
   if (cf==null){
       // a class whose class file could not be loaded is drawn as a plain class under java.lang.Object
       n=new Node(s,Node.NORMAL);
       hierarchyTable.put(s,n);
       s=new Rexx("java.lang.Object");
       // Stops the recursion when java.lang.Object itself could not be loaded.
       if (n.getValue().OpEqS(null,s))return;
       if (!hierarchyTable.containsKey(s))addInHierarchy(s);
       ((Node)hierarchyTable.get(s)).addChild(n);
       return;
   }
   n=new Node(s,kind(cf));

   if (cf.interfaces_count>0){
   // Interfaces are shown as "- - - -" followed by their dotted names joined by ", ", e.g. "- - -
   // - java.lang.Runnable, java.io.Serializable".
   itfs=new Rexx("- - - -").OpCcblank(null,
	   ((CONSTANT_Utf8_info)cf.constant_pool[((CONSTANT_Class_info)(cf.constant_pool[cf.interfaces[0]])).name_index.toint()]).value.
							translate(new Rexx('.'),new Rexx('/')));
   for(i=1;i<=cf.interfaces_count-1;i++) itfs=itfs.OpCc(null,new Rexx(',')).OpCcblank(null,
   ((CONSTANT_Utf8_info)cf.constant_pool[((CONSTANT_Class_info)(cf.constant_pool[cf.interfaces[i]])).name_index.toint()]).value.
							translate(new Rexx('.'),new Rexx('/')));
   n.setInterfaces(itfs);
   }
   // The node is stored before its superclass is handled, so the recursive call already finds it.
   hierarchyTable.put(s,n);
   // A super_class index of zero occurs only in java.lang.Object, which therefore becomes the
   // root. For any other class the superclass node is created on demand and adopts this one.
   if (cf.super_class!=0){
       cutf=(CONSTANT_Utf8_info)cf.constant_pool[((CONSTANT_Class_info)(cf.constant_pool[cf.super_class])).name_index.toint()];
       // Internal names use '/'; translating it to '.' matches the table keys.
       s=cutf.value.translate(new Rexx('.'),new Rexx('/'));
       if (!hierarchyTable.containsKey(s))addInHierarchy(s);
       ((Node)hierarchyTable.get(s)).addChild(n);
   }
}

/**
 * Retourne le type d'une classe
 */
public int kind(ClassFile cf){
    // Interface is tested first because class files mark interfaces abstract as well.
    if ((cf.access_flags&ClassFile.ACC_INTERFACE)==ClassFile.ACC_INTERFACE)return Node.INTERFACE;
    if ((cf.access_flags&ClassFile.ACC_ABSTRACT)==ClassFile.ACC_ABSTRACT)return Node.ABSTRACT;
    return Node.NORMAL;
}
/**
 * Add a classFile in the table of classFiles
 */
public void addInTable(Rexx s) {
   ClassFile cf;
   CONSTANT_Utf8_info cutf;

   // A class that cannot be found stays out of the cache, and addInHierarchy then shows it as a
   // plain class under java.lang.Object.
   try{
   cf=ClassFileRepository.getClassFile(s,this);
   }catch(ClassNotFoundException e){return;}
   classTable.put(s,cf);
   if (cf.super_class!=0){
       cutf=(CONSTANT_Utf8_info)cf.constant_pool[((CONSTANT_Class_info)(cf.constant_pool[cf.super_class])).name_index.toint()];
       s=cutf.value.translate(new Rexx('.'),new Rexx('/'));
       // Walks up the superclass chain and stops at the first class already cached or at
       // java.lang.Object.
       if (!classTable.containsKey(s))addInTable(s);
   }
}
/**
 * Draw the tree
 */
public void paint(Graphics g) {
Node root;
int i,j;
boolean first;

    if (layout==null){
    // While the table is empty nothing is drawn and layout stays null.
    if (hierarchyTable.size()==0)return;
    layout=new NodeLayout[hierarchyTable.size()];
    iLayout=0;
    root=(Node)hierarchyTable.get(new Rexx("java.lang.Object"));
    if (maxWidth==0)computeBoundingBoxDimensions(g);
    y=25;
    computeHierarchy(root,0,null);
    }
    j=layout.length;
    // Shifts drawing by the scroll offsets plus a 10-pixel left margin, so rows are drawn in
    // content coordinates.
    g.translate(10-offset_x,-offset_y);
    i=binsearch(offset_y);
    // When scrolled past the last row, only the last row is drawn.
    if (i==-1)i=j-1;
    // The bottom limit is one row below the visible area, so a partly visible row still appears.
    j=size().height+offset_y+maxHeight;
    // the first visible node is always drawn, the following ones until below the visible area
    first=true;
    do{
        if (first)first=false;
        else if (layout[i].y>j)return;
        layout[i].n.draw(g,maxHeight,descent,maxWidth,selectedNode,elem);
    }while(++i!=layout.length);

}
public int binsearch(int offset) {
	// Rows are evenly spaced, so the index is computed instead of searched. With maxHeight 15,
	// rows sit at y 25, 50, 75; offset 60 gives (60-25+15)/25 = 2, the row whose text spans 60 to
	// 75. Beyond the last row's descent the result is -1.
	if(offset>layout[layout.length-1].y+descent+2)return -1;
	int mod=10+maxHeight;
	return (offset-25+maxHeight)/(mod);
}
/**
 * Helping routine to draw
 */
public void computeHierarchy(Node n,int level,Node father){
  int i;
  Node cs[];
  layout[iLayout]=new NodeLayout(n,y);
  iLayout++;
  // X is the indentation in pixels, 20 per level of depth.
  n.setX(level);
  n.setY(y);
  n.setFather(father);
  cs=n.getChilds();
  // Children are visited after y advances, so rows come out in the same order as the layout array,
  // which binsearch relies on.
  y=y+maxHeight+10;
  for(i=0;i<=cs.length-1;i++)
  computeHierarchy(cs[i],level+20,n);
}
/**
 * A mouse cursor down on the canvas
 */
public boolean mouseDown(Event event,int x,int y){
	Node oldN=selectedNode;
	selectedNode=null;
	int i;
    i=binsearch(y+offset_y);
	if (i!=-1){
	boolean b1=x+offset_x>=layout[i].n.getX()-2;
	// The hit area is the row's name box, widened by 2 pixels on each side of maxWidth.
	boolean b2=x+offset_x<=layout[i].n.getX()-2+maxWidth+4;
	if (b1&b2)selectedNode=layout[i].n;
	}
	// With the meta modifier (right button) a popup opens: the class menu over a row, the tree
	// menu elsewhere.
	if (event.metaDown()){
	   	if (selectedNode==null)PopupMenuRepository.getPopupMenu(new Rexx("hierarchymenu")).show(this,new Rexx(x),new Rexx(y));
   		else PopupMenuRepository.getPopupMenu(new Rexx("clsmenu")).show(this,new Rexx(x),new Rexx(y));
	}
    // Repaints only when the selection changed.
    if (selectedNode==null){if (oldN!=null) repaint();}
    else if(!selectedNode.equals(oldN))repaint();
    return true;
}
/**
 * Scroll the tree to show the given class
 */
public void showClass(Rexx s){
    int i;
    elem=(Node)hierarchyTable.get(s);
    // Linear scan of layout, which paint must already have built.
    for(i=0;i<=layout.length-1 && !layout[i].n.equals(elem);i++);
    // Scrolls so that the top of the row's text reaches the top edge.
    sbVer.setValue(layout[i].y-maxHeight);
    sbChanged();
}
/**
 * Load a class file for the class repository
 */
public ClassFile loadClassFile(Rexx name)throws IOException,ClassNotFoundException{
    // Missing files and archive errors both reach the repository as a plain IOException.
    try{
    return new ClassFile(name);
    }catch(FileNotFoundException e){
        throw new IOException();
    }catch(ZipIOException e){
        throw new IOException();
    }
}

}
