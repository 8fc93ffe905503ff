/*
 * Receives ClassLister events after names are added or the filter changes.
 */
package brateRel;

public interface ClassListerChangeListener {

  
  String SOURCE_FILE = "ClassListerChangeListener.nrx";
  
  public void classListerChanged(ClassListerChangeEvent e);
}
