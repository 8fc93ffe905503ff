/*
 * Applies a markup tag to the text style on the context's style stack. A closing tag pops the
 * stack and takes the enclosing style. An opening tag copies the style on top, adjusts it from the
 * properties name.style, name.color and name.size, and pushes the copy.
 */
package brateRel;

import netrexx.lang.Rexx;

class TagItem extends Item {
  protected TagStyle style;
  protected Rexx endMark;
  private static final Rexx SLASH=new Rexx('/');
  private static final Rexx EMPTY=new Rexx("");
  private static final Rexx ZERO=new Rexx(0);
  private static final Rexx PLUS=new Rexx('+');
  private static final Rexx MINUS=new Rexx('-');
  private static final String $SOURCEFILE="";

  public void setValues(Rexx name,Rexx value,HTMLContext context) {
    // endMark is true when the name begins with '/', and the next line strips that slash from the
    // left.
    endMark=new Rexx(name.left(new Rexx((byte)1)).OpEq(null,SLASH));
    name=name.strip(new Rexx('l'),new Rexx('/'));
    if (endMark.toboolean()) {
      context.styleStack.pop();
      style=(TagStyle)context.styleStack.peek();
    }
    else {
      style=new TagStyle((TagStyle)context.styleStack.peek());
      Rexx tmp;
      tmp=new Rexx(context.prop.getProperty((name.OpCc(null,new Rexx(".style"))).toString(),""));
      if (tmp.OpEq(null,new Rexx("bold"))) {
        style.setStyle(new Rexx(java.awt.Font.BOLD));
      }
      else if (tmp.OpEq(null,new Rexx("italic"))) {
        style.setStyle(new Rexx(java.awt.Font.ITALIC));
      }
      else if (tmp.OpEq(null,new Rexx("bolditalic"))) {
        style.setStyle(new Rexx(java.awt.Font.BOLD|java.awt.Font.ITALIC));
      }
      else if (tmp.OpEq(null,new Rexx("typewriter"))) {
        style.setName(new Rexx("Courier"));
      }
      else if (tmp.OpEq(null,new Rexx("underline"))) {
          // underline is not supported
      }
      tmp=new Rexx(context.prop.getProperty((name.OpCc(null,new Rexx(".color"))).toString(),""));
      if (tmp.OpNotEq(null,EMPTY)) {
        try {
          // A known color name is looked up by its position in colorvalue and read as hex. Any
          // other value drops its first character, such as '#', and is read as hex. A value that
          // is not hex keeps the inherited color.
          if ((context.colornames.wordpos(tmp.lower())).OpGt(null,ZERO))
            style.setColor(new java.awt.Color((context.colorvalue.word(context.colornames.wordpos(tmp.lower()))).x2d().toint()));
  	  else
  	    style.setColor(new java.awt.Color(tmp.substr(new Rexx((byte)2)).x2d().toint()));
        }
        catch(netrexx.lang.BadArgumentException e) {
        }
      }
      tmp=new Rexx(context.prop.getProperty((name.OpCc(null,new Rexx(".size"))).toString(),""));
      if (tmp.OpNotEq(null,EMPTY))
        if ((tmp.left(new Rexx((byte)1)).OpNotEq(null,PLUS)) & (tmp.left(new Rexx((byte)1)).OpNotEq(null,MINUS)))
          style.setSize(context.fonts.word(tmp.min(context.fonts.words()).max(new Rexx((byte)1))));
        else
          style.setSize(context.fonts.word((context.fonts.wordpos(style.getSize())).OpAdd(null,tmp).min(context.fonts.words()).max(new Rexx((byte)1))));
      context.styleStack.push(style);
    }
  }

  public TagItem() {
  }
}
