/*
 * Callbacks invoked when an object enters or leaves a selection.
 */
package brateRel;

public interface SelectionChangeListener
{
  public void objectAdded(SelectionChangeEvent e);

  public void objectRemoved(SelectionChangeEvent e);
}
