package brateRel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Panel;

import netrexx.lang.Rexx;

public class NoteBook extends Panel {
  // Pointers to subcomponents
  protected TabBar tabs;
  protected Panel area;
  protected int gap = 12;
  // Source file
  private static final String SOURCE_FILE = "NoteBook.nrx" ;


/**
 * Constructs an NoteBook.
 *
 */

  public NoteBook() {
    this.setLayout(new BorderLayout());

    tabs = new TabBar(this, new Rexx(gap));
    super.add("North", tabs);
    super.add("West", new Border(new Rexx(Border.LEFT), new Rexx(gap))) ; 
    super.add("South", new Border(new Rexx(Border.BOTTOM), new Rexx(gap))) ; 
    super.add("East", new Border(new Rexx(Border.RIGHT), new Rexx(gap))) ; 
    area = new Panel();
    area.setLayout(new CardLayout());
    super.add("Center", area);
    return;}

  /** 
   * add functionality .
   * <p> 
   * Adds a tab with the given color.
   */

  public void add(Rexx label, Component c, Color color) {
    tabs.add(label, color);
    area.add(label.toString(), c);
    return;}

  /** 
   * add functionality .
   * <p> 
   * Adds a light gray tab.
   */

  public void add(Rexx label, Component c) {
    tabs.add(label, Color.lightGray);
    area.add(label.toString(), c);
    return;}

  /** 
   * Show a specific page in the notebook.
   * <p> 
   * 
   * @param label a value that describes the <a>label</a>.
   */

  public void showPage(Rexx label) {
    CardLayout layout;

    layout = (CardLayout) area.getLayout(); 
    layout.show(area, label.toString());
    return;}

}
