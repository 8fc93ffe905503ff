/*
 * Listener contract for BrateRelArea title changes, added to the container events it inherits.
 */
package brateRel;

public interface BrateRelAreaChangeListener extends AreaContainerChangeListener {

   String sourceName="BrateRelAreaChangeListener.nrx";

   void titleChanged(BrateRelAreaChangeEvent event);
}
