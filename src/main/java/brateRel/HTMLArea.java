/*
 * Shows HTML whose tokens come from HTMLRepository, and tells registered HTMLAreaChangeListeners
 * when the source changes and when loading ends. The first instance fills a static entity table
 * shared by all instances. load passes this area to the repository as an HTMLLoader. If the
 * repository calls loadHTML back, a parser thread is started and its parsingCompleted callback
 * ends the load. Otherwise completion is reported at once.
 */
package brateRel;

import java.awt.Menu;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

import netrexx.lang.Rexx;
import netrexx.lang.RexxParse;

public class HTMLArea extends Area implements HTMLLoader, HTMLParserListener
{
  protected Vector         tokens = new Vector();
  protected HTMLParserThread parser;
  protected Rexx           documentURL;
  protected String         title = "";
  protected int            parseHTML;
  protected Vector         listeners = new Vector();
  protected static Rexx    entities = null; // Intentionally static

  private static final char[] entityTemplate = ". '&' entity ';' code".toCharArray();
  private static final Rexx   EMPTY = new Rexx("");  
  private static final java.lang.String $0="";
  
  public HTMLArea()
       throws FileNotFoundException, IOException
  {
    super();
    DataInputStream source;
    String line;
    Rexx entity, substitution;
    Rexx[] parts;
    
    // The table is built only while the static field is still null, so later instances reuse it.
    if (entities == null) {
      // build tree
      entities = new Rexx("");
      // These three names are set before the file is read, so a file line with the same name
      // replaces them.
      entities.getnode(new Rexx("lt")).leaf = new Rexx('<');
      entities.getnode(new Rexx("gt")).leaf = new Rexx('>');
      entities.getnode(new Rexx("amp")).leaf = new Rexx('&');

      // The home directory is taken from braterel.home or else java.home, with trailing separators
      // stripped. The file read is lib/brateRel.entities beneath it.
      source = new DataInputStream(new FileInputStream(
        new Rexx(System.getProperty("braterel.home", 
                                    System.getProperty("java.home"))
        ).strip(new Rexx('t'), new Rexx(System.getProperty("file.separator"))
        ).OpCc(null, new Rexx(System.getProperty("file.separator"))
        ).OpCc(null, new Rexx("lib")
        ).OpCc(null, new Rexx(System.getProperty("file.separator"))
        ).OpCc(null, new Rexx("brateRel.entities")
        ).toString()));
        
      line = source.readLine();
      while (line != null) {
        parts = new Rexx[3];
        
        // The template drops the first word, takes the text between '&' and ';' as the entity name
        // and the rest as its code. For example, the line "x &foo; 65" gives the name "foo" and
        // the code " 65".
        RexxParse.parse(new Rexx(line), entityTemplate, parts);

        entity = parts[1];
        substitution = parts[2];
        // A line is kept only when its name is non-empty and its code is numeric; d2c turns the
        // number into its character.
        if (new Rexx(entity.OpNotEq(null, EMPTY)).OpAnd(null, 
              substitution.datatype(new Rexx('N')))) {
          entities.getnode(entity.strip()).leaf = substitution.d2c();
        }
        line = source.readLine();
      }
      source.close();
    }    
  }
  
  public void addHTMLAreaChangeListener(HTMLAreaChangeListener l)
  {
    listeners.addElement(l);
  }
  
  public void removeHTMLAreaChangeListener(HTMLAreaChangeListener l)
  {
    listeners.removeElement(l);
  }
  
  public void parsingCompleted(HTMLParserEvent e)
  {
    HTMLAreaChangeEvent ce;
    int k = 0;
    
    // The finished parser is detached and dropped before listeners hear of the completion.
    parser.removeHTMLParserListener(this);
    parser = null;
    ce = new HTMLAreaChangeEvent(this, HTMLAreaChangeEvent.LOADING_COMPLETED, null);
    k = listeners.size() - 1;
    for (int i = 0; i <= k; i++) {
      ((HTMLAreaChangeListener)listeners.elementAt(i)).loadingCompleted(ce);
    }
  }
  
  public Vector loadHTML(Rexx URL)
  {
    documentURL = URL;
    // The flag tells load, after getHTML returns, that the tokens still need parsing.
    parseHTML = 1;
    
    return new Vector();
  }
  
  public void load(String location)
  {
    Vector tokens0 = null;
    HTMLAreaChangeEvent ce;
    int k = 0;
    
    setName(location);
    // The flag is cleared first, so it reflects only the callback made during this getHTML call.
    parseHTML = 0;
    // Notify listeners only if the source has changed.
    tokens0 = this.tokens;
    this.tokens = HTMLRepository.getHTML(new Rexx(location), this);
    // This is a reference comparison, so listeners hear of a source change only when a different
    // Vector object comes back.
    if (this.tokens != tokens0) {
      ce = new HTMLAreaChangeEvent(this, HTMLAreaChangeEvent.SOURCE_CHANGED, null);
      k = listeners.size() - 1;
      for (int i = 0; i <= k; i++) {
        ((HTMLAreaChangeListener)listeners.elementAt(i)).sourceChanged(ce);
      }
    }
    if (parseHTML == 1) {
      parser = new HTMLParserThread(tokens, new Rexx(location), new HTMLContext(new Rexx(location), SettingRepository.prop));
      parser.addHTMLParserListener(this);
      // started once it has its listener, so that a short page cannot end unheard
      parser.start();
    } else { // Inform all listeners that BRATEREL has completed loading the document
      ce = new HTMLAreaChangeEvent(this, HTMLAreaChangeEvent.LOADING_COMPLETED, null);
      k = listeners.size() - 1;
      for (int i = 0; i <= k; i++) {
        ((HTMLAreaChangeListener)listeners.elementAt(i)).loadingCompleted(ce);
      }
    }
  }

  public void save() {
    return;
  }
  
  public void setTitle(String title)
  {
    this.title = title;
  }
  
  public String getTitle()
  {
    return title;
  }
  
  public PopupMenu getPopupMenu()
  {
    return PopupMenuRepository.getPopupMenu(new Rexx("htmlareapopupmenu"));
  }
  
  public Menu getSelectedMenu()
  {
    return MenuRepository.getMenu(new Rexx("htmlareaselectedmenu"));
  }
  
  public void commandPerformed(CommandEvent e)
  {
    if (e.getCommand().OpEq(null, new Rexx("open settings"))) {
      new AreaSettings(this);
    } else {
      DefaultCommandHandler.perform(e, null);
    }
  }
}
