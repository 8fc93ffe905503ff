/*
 * Declares three callbacks, each given a brateRelChangeEvent, for title changes and for added or
 * removed areas.
 */
package brateRel;

public interface brateRelChangeListener {

 String SOURCE_FILE="brateRelChangeListener.nrx";

   public void titleChanged(brateRelChangeEvent e);
   public void areaAdded(brateRelChangeEvent e);
   public void areaRemoved(brateRelChangeEvent e);
}
