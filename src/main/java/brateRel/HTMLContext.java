/*
 * Holds one parse's state: stacks for styles, blocks and lists, the settings, and the font-size
 * list from "fonts.sizes". The style stack starts with 14-point black Helvetica as a base.
 * colornames and colorvalue pair by word position.
 */
package brateRel;

import java.awt.Color;
import java.util.Properties;
import java.util.Stack;

import netrexx.lang.Rexx;

class HTMLContext
{
  protected Stack        styleStack = new Stack();
  protected Stack        blockStack = new Stack();
  protected Stack        listStack = new Stack();
  protected Properties   prop;
  protected int          basefont = 6;
  protected int          verbatim;
  protected Rexx         fonts;
  protected Rexx         documentURL;
  protected Rexx         colornames = 
              new Rexx("black  silver gray   white  maroon red    purple fuchsia")
                        .OpCcblank(null, new Rexx("green  lime   olive  yellow navy   blue   teal   aqua"));
  protected Rexx         colorvalue = 
              new Rexx("000000 C0C0C0 808080 FFFFFF 800000 FF0000 800080 FF00FF")
                        .OpCcblank(null, new Rexx("008000 00FF00 808000 FFFF00 000080 0000FF 008080 00FFFF"));
  private final static java.lang.String $0="";
  
  public HTMLContext(Rexx documentURL, Properties prop)
  {
    this.documentURL = documentURL;
    this.prop = prop;
    styleStack.push(new TagStyle(new Rexx("Helvetica"), new Rexx(0), new Rexx((byte)14), Color.black));
    fonts = new Rexx(this.prop.getProperty("fonts.sizes", ""));
    // Commas in the size list become blanks, so the sizes can be read as words.
    fonts = fonts.translate(new Rexx(' '), new Rexx(','));
  }
  
  public Rexx getDocumentBase()
  {
    return documentURL.left(documentURL.lastpos(new Rexx('/')).max(documentURL.lastpos(new Rexx('\\'))));
  }
}
