/*
 * Sets a block tag's spacing, margins, preformatting and list marker from properties keyed by the
 * tag name, then breaks the layout line at it. An opening tag takes top spacing and positive
 * margins and pushes a marker; a closing tag takes bottom spacing and negated margins and pops
 * one.
 */
package brateRel;

import netrexx.lang.Rexx;

/**
 * handle the layout of block tags, all tags between &lt;P&gt; ....&lt;/P&gt; and
 * all tags among &lt;DIV&gt; ....&lt;/DIV&gt;.
 * In HTML 3.2 we can say that all that you can find between &lt;BODY&gt; ...
 *  &lt;/BODY&gt; except the emphatic tags (always and the &lt;BR&gt; and inline images.
 */
class BlockTagItem extends TagItem
{
public void setValues(Rexx key,Rexx value,HTMLContext ctx)
{
  super.setValues(key,value,ctx);
  // Strips leading slashes, so "/P" and "P" look up the same "P.margin-left" style keys.
  Rexx tag = key.strip(new Rexx('l'),new Rexx('/'));
  if (endMark.toboolean())
    {vspace      = new Rexx(ctx.prop.getProperty(tag.OpCc(null,new Rexx(".margin-bottom"))      .toString(),String.valueOf(vspace))).                    toint();
       // Negated so that layout undoes the opening tag: with P.margin-left = 20, "<P>" adds 20 to
       // the left margin and "</P>" adds -20; the default is negated too, so without a property
       // the value stays.
       marginLeft  = new Rexx(ctx.prop.getProperty(tag.OpCc(null,new Rexx(".margin-left"))                  .toString(),String.valueOf(-marginLeft))).OpMinus(null).toint();
       marginRight = new Rexx(ctx.prop.getProperty(tag.OpCc(null,new Rexx(".margin-right"))                 .toString(),String.valueOf(-marginRight))).OpMinus(null).toint();
       if (new Rexx(ctx.prop.getProperty(tag.OpCc(null,new Rexx(".white-space")).toString(),"")).OpEq(null,new Rexx("pre"))) ctx.verbatim = 0;

       if (new Rexx(ctx.prop.getProperty(tag.OpCc(null,new Rexx(".list-style-type"))       .toString(),"")).OpNotEq(null,emptyString)) ctx.listStack.pop();
    }
  else
    {vspace      = new Rexx(ctx.prop.getProperty(tag.OpCc(null,new Rexx(".margin-top"))        .toString(),String.valueOf(vspace))).     toint();
     marginLeft  = new Rexx(ctx.prop.getProperty(tag.OpCc(null,new Rexx(".margin-left"))       .toString(),String.valueOf(marginLeft))). toint();
     marginRight = new Rexx(ctx.prop.getProperty(tag.OpCc(null,new Rexx(".margin-right"))      .toString(),String.valueOf(marginRight))).toint();
     if (new Rexx(ctx.prop.getProperty(tag.OpCc(null,new Rexx(".white-space")).toString(),"")).OpEq(null,new Rexx("pre"))) ctx.verbatim = 1;
     Rexx lStyle = new Rexx(ctx.prop.getProperty(tag.OpCc(null,new Rexx(".list-style-type")).toString(),""));
     // Bullet styles push "o", numbered styles push 1 and "none" pushes an empty marker.
     if (new Rexx("disk circle square").wordpos(lStyle).OpGt(null,zero)) ctx.listStack.push(new Rexx('o')); else
       if (new Rexx("decimal lower-roman upper-roman lower-alpha upper-alpha").wordpos(lStyle).OpGt(null,zero)) ctx.listStack.push(new Rexx(1)); else
         if (lStyle.OpEq(null,new Rexx("none"))) ctx.listStack.push(new Rexx(""));
    }
}

public Rexx layout(HTMLLayoutThread thread,Rexx topProc)
{



  {thread.marginLeft = thread.marginLeft.OpAdd(null,new Rexx(marginLeft));}

     {thread.marginRight = thread.marginRight.OpSub(null,new Rexx(marginRight));}


  thread.f = style.getFont();
  thread.g.setFont(thread.f);
  thread.g.setColor(style.getColor());
  thread.fm = thread.g.getFontMetrics();


  // Ends the current line by storing the margin, colour, font and start gathered since it began,
  // with topProc as its end.
  thread.component.lines.addElement(
      new HTMLState(thread.currentMargin,
                    thread.currentcolor,
                    thread.startFont,
                    thread.start,
                    topProc,
                    thread.y,
                    thread.ht,
                    thread.base));

    thread.currentcolor = thread.g.getColor();
    thread.currentMargin=thread.marginLeft;
    thread.startFont=thread.f;
    thread.start=topProc.OpAdd(null,one);
    thread.begining=thread.start;



  {thread.y = thread.y.OpAdd(null,thread.ht).OpAdd(null,new Rexx(vspace));}
    // The y step above adds line height and vspace, e.g. y 100, height 14, vspace 10 give 124; x
    // returns to the left margin.
    thread.x=thread.marginLeft;
    thread.ht = new Rexx((byte)0);
    thread.base=new Rexx((byte)0);

  return(topProc);
}

public BlockTagItem() {

  vspace=0;
  marginLeft=0;
  marginRight=0;
}
private static final Rexx emptyString = new Rexx(""),
                          zero        = new Rexx(0),
                          one         = new Rexx(1);
protected int    vspace,
        marginLeft,
        marginRight;


private static final String sourceFile = ""; /* Source file name */

}
