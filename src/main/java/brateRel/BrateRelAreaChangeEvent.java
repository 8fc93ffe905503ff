/*
 * Event for BrateRelArea title changes, which passes the source, type code and item straight to the
 * container event base.
 */
package brateRel;

public class BrateRelAreaChangeEvent extends AreaContainerChangeEvent{
   /** <code>TITLE_CHANGED</code> type of event: the item carries the new title. */
   protected static final int TITLE_CHANGED=11;

   private static final String sourceName="BrateRelAreaChangeEvent.nrx";   
   
   public BrateRelAreaChangeEvent(Object sevsource, int sevtype, Object sevitem){
      super(sevsource, sevtype, sevitem);      
   }
}
