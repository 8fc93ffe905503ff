package brateRel;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Vector;

import netrexx.lang.NoOtherwiseException;
import netrexx.lang.Rexx;

final  class Node {
  // the pointer to the value
  protected Rexx value ;
  protected int kind = 0 ;
  protected Rexx interfaces ;
  // level of the class, kind of
  protected int level = 0 ;
  // drawing information
  protected Vector childs = new Vector();
  protected Node[] childArray ;
  protected int x ;
  protected int y ;
  protected Node father ;
  final protected static int NORMAL=0 ;
  final protected static int ABSTRACT=1 ;
  final protected static int INTERFACE=2 ;
  final protected static int DEPRECATED=3 ;
  // Source file
  private static final String SOURCE_FILE = "ClassBrowser.nrx" ;


/**
 * Constructs a Node.
 *
 */

  public Node(Rexx s, int k) {
    value = s ;
    kind = k ;
    return;}

  public void setLevel(int i) {
    level = i ;
    return;}
		
  public int getLevel() {
    return(level);}

  /** 
   * Adds a child to the node.
   */

  public void addChild(Node f) {
    // cache
    childArray = null ;
    childs.addElement(f);
    return;}

  /** 
   * Returns the array of child nodes.
   * <p> 
   * Gives access to the inner representation.
   */

  public Node[] getChilds() {
    if (childArray == null) {
      childArray = new Node[childs.size()] ;
      childs.copyInto(childArray);}
    return(childArray);}

  /** 
   * Assigns the value to the node.
   */

  public void setValue(Rexx s) {
    value = s ;
    return;}

  /** 
   * Returns the value of the node.
   */

  public Rexx getValue() {
    return(value);}


  /** 
   * Returns the kind of the node.
   */

  public int getKind() {
    return(kind);}


  /** 
   * Sets the kind of the node.
   */

  public void setKind(int i) {
    kind = i ;
    return;}


  /** 
   * Assigns the interfaces to the class.
   */

  public void setInterfaces(Rexx s) {
    interfaces = s ;
    return;}


  /** 
   * Returns the interfaces of the class.
   */

  public Rexx getInterfaces() {
    return(interfaces);}


  /** 
   * Sets the horizontal pointer.
   */

  public void setX(int i) {
    x = i ;
    return;}

  /** 
   * Gets the horizontal pointer.
   */

  public int getX() {
    return(x);}


  /** 
   * Sets the vertical pointer.
   */

  public void setY(int i) {
    y = i ;
    return;}

  /** 
   * gets the vertical pointer.
   */

  public int getY() {
    return(y);}


  /** 
   * Sets the father pointer.
   */

  public void setFather(Node i) {
    father = i ;
    return;}

  /** 
   * Draws the node.
   */

  public void draw(Graphics g, int fontline, int yoffset, int width, Node selectedNode, Node draggedNode) {

    // 1. Paint the node interior
    // dark gray or light gray ...
    boolean standard, Interface ;
    Node thisFather,l ;
    boolean notSelect, isSelect ;
    
    standard = kind == NORMAL ;
    Interface = kind == INTERFACE ;

    if (standard & (level == 1))
      g.setColor(Color.black);
    else
      if (standard & (level == 0))
        g.setColor(Color.darkGray);    
      else
        if (Interface)
          g.setColor(Color.white);
        else {
          if (kind != ABSTRACT)
            throw new NoOtherwiseException();
          g.setColor(Color.lightGray);}

    // 2. Paint the outline of the node
    g.fillRect(x-2, y-fontline+yoffset-2, width+4, fontline+4) ;
    if (level == 1)
      g.setColor(Color.black);
    else
      g.setColor(Color.darkGray);
      
    g.drawRect(x-2, y-fontline+yoffset-2, width+4, fontline+4) ;
    
    // 3. Paint the label for this node
    notSelect = (level == 1) & standard ; 
    if (notSelect)
      g.setColor(Color.white);
    else
      if (level == 1)
        g.setColor(Color.black);
      else
        g.setColor(Color.gray); 
    g.drawString(value.toString(), x, y);

    // 3.2. Paint the interface information
    if (interfaces != null) {
      if (level == 1)
        g.setColor(Color.black);
      else
        g.setColor(Color.darkGray);
      g.drawString(interfaces.toString(), x+width+4, y);
      }
    
    // 4. see whether the surface of a node needs to be highlighted
    isSelect = (this.equals(selectedNode)) ;
    if (isSelect) {
      g.setColor(Color.darkGray);
      g.drawRect(x-4, y-fontline+yoffset-4, width+8, fontline+8) ;
      }
    
    if ((this.equals(draggedNode))) {
      g.setColor(Color.green);
      g.drawRect(x-2, y-fontline+yoffset-2, width+4, fontline+4) ;  
      }
    
    // 5. Paint the incoming lines
    if (father != null) {
      g.setColor(Color.black);

      // Draw the line from the father
      g.drawLine(x-14, y, x-14, father.y+yoffset+3) ;
      g.drawLine(x-15, y, x-15, father.y+yoffset+3) ;
      g.drawLine(x-15, y-1, x-3, y-1) ;
      g.drawLine(x-15, y, x-3, y) ;
      
      // and draw the parent information
      thisFather = father.father ;
      while (thisFather != null) {
        l = (thisFather.childArray)[(thisFather.childArray).length-1] ;
        g.drawLine(l.x-14, l.y, l.x-14, thisFather.y+yoffset+3) ;
        g.drawLine(l.x-15, l.y, l.x-15, thisFather.y+yoffset+3) ; 
	        
	thisFather = thisFather.father ;}}

    return;}
}
