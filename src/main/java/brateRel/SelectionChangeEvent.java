/*
 * Immutable record of one selection change: where it came from, which kind it is and which object
 * it concerns.
 */
package brateRel;

public class SelectionChangeEvent
{

  protected int id;

  protected Object source, item;

  /**
   * Values for id, telling apart added or removed objects and added or removed groups.
   */
  protected static final int OBJECT_ADDED = 1, OBJECT_REMOVED = 2, GROUP_ADDED = 3, GROUP_REMOVED = 4;

  public SelectionChangeEvent(Object source, int id, Object item)
  {
    super();
    this.source = source;
    this.id = id;
    this.item = item;
  }

  public int getID()
  {
    return id;
  }

  public Object getSource()
  {
    return source;
  }

  public Object getItem()
  {
    return item;
  }
}
