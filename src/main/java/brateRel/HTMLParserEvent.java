/*
 * Carries one parser notification: a source, an ID of PARSING_COMPLETED or TITLE_FOUND, and a
 * title. It has the same shape as HTMLAreaChangeEvent.
 */
package brateRel;

public class HTMLParserEvent
{
  protected Object source;
  protected int ID;
  protected String title;
  protected final static int PARSING_COMPLETED = 1;
  protected final static int TITLE_FOUND = 2;

  private final static java.lang.String $0="HTMLParserEvent.nrx";
  
  public HTMLParserEvent(Object source, int ID, String title)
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
