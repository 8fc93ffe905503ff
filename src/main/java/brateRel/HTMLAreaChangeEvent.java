/*
 * Carries one HTMLArea notification: its source, an ID of LOADING_COMPLETED or SOURCE_CHANGED, and
 * a title. HTMLArea passes null as the title in each event it builds.
 */
package brateRel;

public class HTMLAreaChangeEvent
{
  protected Object source;
  protected int ID;
  protected String title;
  protected final static int LOADING_COMPLETED = 1;
  protected final static int SOURCE_CHANGED = 2;

  private final static java.lang.String $0="HTMLAreaChangeEvent.nrx";  
  
  public HTMLAreaChangeEvent(Object source, int ID, String title)
  {
    this.source = source;
    this.ID = ID;
    this.title = title;
  }
  
  public Object getSource()
  {
    return source;
  }
  
  public int getID()
  {
    return ID;
  }
  
  public String getTitle()
  {
    return title;
  }
}
