/*
 * Text run in an HTML layout: layout measures it and moves the HTMLLayoutThread's pen, and when a
 * line overflows it appends an HTMLState for that line to component.lines and resets the pen for
 * the next one. draw then paints the text at a given position and returns the x for the next item.
 * The items share the layout thread's x, y, ht, base, start and begining, so they must be laid out
 * in document order, and layout must run before draw because it sets width.
 */
package brateRel;

import java.awt.Graphics;

import netrexx.lang.Rexx;

/**
 *	The base elements to be laid out to render the HTML in component to the screen.  A line consists
 *	of several <code>Object</code>s, each of which will lie on the same base line.
 */
class StringItem extends Item
{
  protected String str;

  /**
   * Pixel width of str, which stays null until layout has run.
   */
  protected Rexx width;

  public StringItem(Rexx c)
  {
    str = c.toString();
  }

  public Rexx draw(Graphics g, Rexx x, Rexx y)
  {
    g.drawString(str, x.toint(), y.toint());
    return x.OpAdd(null, width);
  }

  /**
   * currentIndex is this item's index in the document; the index returned may be earlier, which
   * makes the caller lay out a wrapped word again.
   */
  public Rexx layout(HTMLLayoutThread layer, Rexx currentIndex)
  {
    width = new Rexx(layer.fm.stringWidth(str));
    // A space marks the index after it as where the next word begins.
    if (this instanceof SpaceItem)
      layer.begining = currentIndex.OpAdd(null, ONE);
    // A space at the start of a line is skipped
    if ((this instanceof SpaceItem) & layer.x.OpEq(null, layer.marginLeft))
    {
      // A space at the left margin is skipped: the line start moves past it and x does not
      // advance.
      layer.start = currentIndex.OpAdd(null, ONE);
      return currentIndex;
    }
    layer.x = layer.x.OpAdd(null, width);
    if ((layer.x.OpGt(null, layer.marginRight)) & (layer.start.OpNotEq(null, layer.begining)))
    {
      // then we're in word wrap and can display
      layer.component.lines.addElement(new HTMLState(layer.currentMargin, layer.currentcolor, layer.startFont, layer.start, layer.begining, layer.y, layer.ht, layer.base) );

      layer.currentcolor = layer.g.getColor();
      layer.currentMargin = layer.marginLeft;
      layer.startFont = layer.f;

      layer.start = layer.begining;
      currentIndex = layer.begining.OpSub(null, ONE);
      layer.y = layer.y.OpAdd(null, layer.ht);
      layer.x = layer.marginLeft;

      // The new line's height and baseline start at 0 and grow as items are laid out.
      layer.ht = new Rexx((byte) 0);
      layer.base = new Rexx((byte) 0);
    }
    else
    // We're between words, hence in a word wrap
    if ((layer.x.OpGt(null, layer.marginRight)) & (this instanceof SpaceItem))
    {
      // An overflowing space with no earlier break first grows the line to this font, then ends
      // the line just after the space, and the next line starts there.
      if (layer.y.OpEq(null, ZERO))
      {
        // we're on the first line
        layer.ht = new Rexx(java.lang.Math.max(layer.ht.toint(), layer.fm.getMaxAscent() + layer.fm.getDescent()));
        layer.base = new Rexx(java.lang.Math.max(layer.base.toint(), layer.fm.getMaxAscent()));
      }
      else
      {
        layer.ht = new Rexx(java.lang.Math.max(layer.ht.toint(), layer.fm.getHeight()));
        layer.base = new Rexx(java.lang.Math.max(layer.base.toint(), layer.fm.getAscent() + layer.fm.getLeading()));
      }
      // then we're already passed the end of the window, and should display the line we have
      layer.component.lines.addElement(new HTMLState(layer.currentMargin, layer.currentcolor, layer.startFont, layer.start, currentIndex.OpAdd(null, ONE), layer.y, layer.ht, layer.base) );

      layer.currentcolor = layer.g.getColor();
      layer.currentMargin = layer.marginLeft;
      layer.startFont = layer.f;

      layer.start = currentIndex.OpAdd(null, ONE);
      layer.begining = currentIndex.OpAdd(null, ONE);
      layer.y = layer.y.OpAdd(null, layer.ht);
      layer.x = layer.marginLeft;

      layer.ht = new Rexx((byte) 0);
      layer.base = new Rexx((byte) 0);
    }
    else
    {
      // If we're on the first line
      if (layer.y.OpEq(null, ZERO))
      {
        // The item fits, so it only raises the line height and baseline. The first line uses the
        // maximum ascent; later lines use the font height and ascent plus leading.
        layer.ht = new Rexx(java.lang.Math.max(layer.ht.toint(), layer.fm.getMaxAscent() + layer.fm.getDescent()));
        layer.base = new Rexx(java.lang.Math.max(layer.base.toint(), layer.fm.getMaxAscent()));
      }
      else
      {
        layer.ht = new Rexx(java.lang.Math.max(layer.ht.toint(), layer.fm.getHeight()));
        layer.base = new Rexx(java.lang.Math.max(layer.base.toint(), layer.fm.getAscent() + layer.fm.getLeading()));
      }
    }
    return currentIndex;
  }

  /**
   * Constants for index steps and the first-line test.
   */
  private static final Rexx ONE = new Rexx(1), ZERO = new Rexx(0);

}
