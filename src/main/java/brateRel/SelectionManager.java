/*
 * Contract for keeping a set of selected objects, querying it, applying a command to it and
 * notifying registered SelectionChangeListeners.
 */
package brateRel;

public interface SelectionManager
{

  public void select(Object item);

  public void deselect(Object item);

  public void selectAll();

  public void deselectAll();

  public Object[] getSelection();

  public boolean isSelectionEmpty();

  public boolean contains(Object item);

  public void commandPerformedOnSelection(CommandEvent e);

  public void addSelectionChangeListener(SelectionChangeListener l);

  public void removeSelectionChangeListener(SelectionChangeListener l);
}
