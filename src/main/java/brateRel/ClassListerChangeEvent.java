/*
 * Carries what a ClassLister reports to its listeners: how many class names it holds and how many
 * pass its filter.
 */
package brateRel;

import netrexx.lang.Rexx;

public class ClassListerChangeEvent {

  
  protected Rexx classCount;
  protected Rexx matchCount;
  
  private final static String SOURCE_FILE = "ClassListerChangeEvent.nrx";
  
  public ClassListerChangeEvent(Rexx cc, Rexx cm) {
    this.classCount = cc;
    this.matchCount = cm;
  }
  
  public Rexx getClassCount() {
    return classCount;
  }
  
  public Rexx getMatchCount() {
    return matchCount;
  }
  
}
