/*
 * StringItem for one blank that takes width but draws nothing; StringItem.layout treats it as the
 * break point between words.
 */
package brateRel;

import java.awt.Graphics;

import netrexx.lang.Rexx;

/**
 *	An item representing a space character in an HTML document. This is used so that word
 *	wrapping can take place between words.
 */
class SpaceItem extends StringItem
{
  public SpaceItem()
  {
    super(new Rexx(' '));
  }

  /**
   * Only advances x by the measured blank width.
   */
  public Rexx draw(Graphics g, Rexx x, Rexx y)
  {
    return x.OpAdd(null, width);
  }
}
