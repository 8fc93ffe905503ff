package brateRel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.MenuItem;
import java.util.Vector;

import netrexx.lang.Rexx;

public class PopupMenu {

  // List of popup menu items
  protected Vector labels = new Vector();
  // Keep window
  protected static PopupMenuWindow menuWindow ;
  // Drawn on this component
  protected static Component currentComponent ;
  // Source file
  private static final String SOURCE_FILE = "PopupMenu.nrx" ;



/**
 * Constructs an PopupMenu.
 *
 */

  public PopupMenu() {
    return;}


/**
 * Shows the menu.
 *
 */

  public void show(Component target, Rexx x, Rexx y) {
    Dimension dim ;

    // Remember the component the menu is shown on
    currentComponent = target ;

    // dispose the previous window
    if (menuWindow != null)
      menuWindow.dispose();
    
    // target must be a Frame
    // We break out if we found the Frame or null
    while (!(target instanceof Frame)) {
      x = x.OpAdd(null, new Rexx(target.bounds().x));
      y = y.OpAdd(null, new Rexx(target.bounds().y));
      
      target = target.getParent();
      if (target == null) 
        break;}

    if (target != null) {
        x = x.OpAdd(null, new Rexx(target.bounds().x));
        y = y.OpAdd(null, new Rexx(target.bounds().y));}

    // Make a window out of this
    menuWindow = new PopupMenuWindow((Frame) target, this) ;

    // Measure the menu and reposition the menu window
    dim = menuWindow.measure() ;
    menuWindow.reshape(x.toint(), 
                       y.OpSub(null, new Rexx(dim.height)).toint(), 
                       dim.width, 
                       dim.height) ;
    // And show the menuWindow after having found the window
    menuWindow.show() ;
    return;}

  /** 
   * implements the add functionality for the popup menu.
   * <p> 
   * 
   */

  public void add(MenuItem label) {
    labels.addElement(label);
    return;}


  /**
   * Removes a menu item.
   *
   */
  public void remove(int i) {
    labels.removeElementAt(i) ;
    return;}

  /** 
   * implements the add functionality for the popup menu.
   * <p> 
   * 
   */

  public void addSeparator() {
    labels.addElement(new MenuItem("-"));
    return;}

  /** 
   * To support listing.
   * <p> 
   * 
   */

  public int getItemCount() {
    return(labels.size());}

  /** 
   * To support listing.
   * <p> 
   * 
   */

  public MenuItem getItem(int i) {
    MenuItem l ;
    l = (MenuItem) labels.elementAt(i) ;
    return(l) ;}

}
