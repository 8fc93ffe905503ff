/*
 * Shows a filter field above a list of class names in an AWT panel. Every name passed to addItem
 * is kept in classvector, while the visible list holds only the names the filter accepts. An
 * action event from the filter field calls setFilter, which rebuilds the visible list from
 * classvector. After each change, registered listeners get an event with the total and matching
 * counts.
 */
package brateRel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Vector;

import netrexx.lang.Rexx;
import netrexx.lang.RexxParse;

class ClassLister extends Panel {
  
  protected List classlist=new List();
  protected Vector classvector=new Vector();
  protected TextField filter=new TextField(20);
  /**
   * The default '*' reduces to an empty word in accept, so at first every added name is shown.
   */
  protected Rexx filtervalue=new Rexx('*');
  protected Vector listeners=new Vector();
  
  private final static Rexx EMPTY                   = new Rexx("");
  private final static char[] PARSE_TEMPLATE          = "word rest".toCharArray();
  private final static Rexx ZERO                    = new Rexx(0);
  
  private final static String SOURCE_FILE = "ClassBrowser.nrx";
  
  public ClassLister() {
    setLayout(new BorderLayout());
    add("North",filter);
    add("Center",classlist);
    filter.setText(filtervalue.toString());
    fireClassListerChangeEvent();
  }
  
  /**
   * The panel asks only for the filter field's size, leaving the list to fill whatever space the
   * layout gives.
   */
  public java.awt.Dimension preferredSize() {
    return filter.preferredSize();
  }
  
  public void addItem(Rexx className) {
    classvector.addElement(className);
    if (accept(className)) classlist.addItem(className.toString());
    fireClassListerChangeEvent();
  }
  
  public String getSelectedItem() {
    return classlist.getSelectedItem();
  }
  
  public boolean action(Event evt,Object what) {
    if (evt.target==filter) {
      setFilter(new Rexx(filter.getText()));
      return true;
    }
    return false;
  }
  
  public void setFilter(Rexx f) {
    filtervalue=f;
    filter.setText(filtervalue.toString());
    // The list is hidden while it is cleared and refilled, then shown again.
    classlist.show(false);
    classlist.clear();
    int ii=classvector.size()-1;
    for(int i=0;i<=ii;i++)
      if (accept((Rexx)classvector.elementAt(i)))
        classlist.addItem(((Rexx)classvector.elementAt(i)).toString());
    classlist.show(true);
    fireClassListerChangeEvent();
  }
  
  /** A name matches if it contains any word of the filter, ignoring case and '*'. */
  private boolean accept(Rexx cd) {
    Rexx cl;
    Rexx fl;
    cl=cd.upper();
    fl=filtervalue;
    while(fl.OpNotEq(null,EMPTY)) {
      Rexx word;
     {Rexx[] parts = {null,null};
      RexxParse.parse(fl,PARSE_TEMPLATE,parts);
     word=parts[0];
     fl=parts[1];}
      // Blanks and any leading or trailing '*' are dropped, so '*' matches every name; an empty
      // filter matches none, because the loop never runs.
      word=word.upper().strip().strip(new Rexx('b'),new Rexx('*'));
      // Both sides are upper-cased, so the filter 'io' matches java.io.File through the substring
      // IO.
      if (word.OpEq(null,EMPTY)|cl.pos(word).OpGt(null,ZERO)) return true;
    }
    return false;
  }
  
  public void addClassListerChangeListener(ClassListerChangeListener l) {
    // Vector keeps duplicates, so a listener added twice is notified twice; removal drops one
    // occurrence.
    listeners.addElement(l);
  }
  
  public void removeClassListerChangeListener(ClassListerChangeListener l) {
    listeners.removeElement(l);
  }
  
  private void fireClassListerChangeEvent(ClassListerChangeEvent e) {
    int i;
    int ii=listeners.size()-1;
    for(i=0;i<=ii;i++) {
      ((ClassListerChangeListener)listeners.elementAt(i)).classListerChanged(e);
    }
  }
  
  private void fireClassListerChangeEvent() {
    // Returns early without building an event when nobody is listening.
    if (listeners.size()==0) return;
    fireClassListerChangeEvent(new ClassListerChangeEvent(new Rexx(classvector.size()),new Rexx(classlist.countItems())));
  }
  
  public int getClassCount() {
    return classvector.size();
  }
  
  public int getMatchCount() {
    return classlist.countItems();
  }
  
}
