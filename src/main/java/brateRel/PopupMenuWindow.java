/*
 * Lays out and paints the MenuItem labels of pm.labels as a bordered popup, highlights the row
 * under the mouse and, on release over an enabled row, posts an ACTION_EVENT for that item to
 * PopupMenu.currentComponent, clears PopupMenu.menuWindow and disposes itself. measure() must run before painting or mouse
 * handling, because it sets lineH and descent, which every other method uses. Each row is lineH
 * pixels high, except a "-" label, which is a separator 8 pixels high. paint, mouseMove and
 * mouseUp each walk the rows with these same heights, so the painted rows and the mouse hit areas
 * stay aligned.
 */
package brateRel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.MenuItem;
import java.awt.Toolkit;
import java.awt.Window;

import netrexx.lang.Rexx;

/**
 * Window that draws the items of a {@link PopupMenu} with a beveled border,
 * highlights the item under the mouse and posts an action event for the chosen one.
 */
 class PopupMenuWindow extends Window
{
  /**
   * Menu whose labels vector supplies the rows; it is read on every paint and every mouse event.
   */
  protected PopupMenu pm;

  /**
   * selected is the highlighted row; as an int field it starts at 0, so the first row is
   * highlighted at first. oldselected is the row to repaint back to normal once; -1 means there is
   * none.
   */
  protected int selected, oldselected = -1, lineH, descent;

  public PopupMenuWindow(Frame f, PopupMenu pm)
  {
    super(f);
    this.pm = pm;
  }

  /**
   * Keeps the popup within the screen's width and below the top edge, for example on a 1024-pixel
   * screen x=1000 with width=100 becomes x=924; a negative x or an overflow at the bottom is left
   * as given.
   */
  public void reshape(int x, int y, int width, int height)
  {
    int w = Toolkit.getDefaultToolkit().getScreenSize().width;
    if (x + width > w)
      x = w - width;
    if (y < 0)
      y = 0;
    super.reshape(x, y, width, height);
  }

  /**
   * Returns the widest label plus 20 by the summed row heights plus 8, or null when there are no
   * font metrics; for example two items with lineH 15 and one separator give a height of
   * 15+15+8+8=46.
   */
  public Dimension measure()
  {
    int height, width;
    FontMetrics fm;

    height = width = 0;

    fm = getFontMetrics(getFont());
    if (fm == null)
      return null;

    lineH = fm.getHeight() + fm.getLeading();
    descent = fm.getMaxDescent();

    int last; int i = 0;
    for (last = pm.labels.size()-1;
             i <= last;
             i++)
    {
      String label = ((MenuItem) pm.labels.elementAt(i)).getLabel();

      if (new Rexx(label).OpEq(null, SEPARATOR))
        height += 8;
      else
        height += lineH;

      int w = fm.stringWidth(label);
      if (w > width)
        width = w;
    }

    return new Dimension(width + 20, height + 8);
  }

  public void paint(Graphics g)
  {
    // y is the text baseline of the current row, and each row's highlight box runs from
    // y-lineH+descent for lineH pixels.
    int width = this.size().width, height = this.size().height, y = 0;

    // Beveled border
    g.setColor(Color.gray);
    g.drawLine(0, 0, width - 1, 0);
    g.drawLine(0, 0, 0, height - 1);
    g.drawLine(width - 2, 0, width - 2, height - 2);
    g.drawLine(0, height - 2, width - 2, height - 2);

    g.setColor(Color.white);
    g.drawLine(1, 1, width - 1, 1);
    g.drawLine(1, 1, 1, height - 1);

    g.setColor(Color.black);
    g.drawLine(width - 1, 0, width - 1, height - 1);
    g.drawLine(0, height - 1, width - 1, height - 1);

    int last; int i = 0;
    for (last = pm.labels.size()-1;
             i <= last;
             i++)
    {
      String label = ((MenuItem) pm.labels.elementAt(i)).getLabel();
      // The baseline moves down one row before anything is drawn, so the first row's text lands at
      // lineH.
      y += lineH;
      if (i == selected)
      {
        g.setColor(new Color(0x2b00aa));
        g.fillRect(5, y - lineH + descent, width - 9, lineH);
        g.setColor(Color.white);
      }
      else if (i == oldselected)
      {
        g.setColor(getBackground());
        g.fillRect(5, y - lineH + descent, width - 9, lineH);
        if (((MenuItem) pm.labels.elementAt(i)).isEnabled())
          g.setColor(Color.black);
        else
          g.setColor(Color.gray);
        // Cleared after erasing so that later repaints do not erase this row again.
        oldselected = -1;
      }
      else if (((MenuItem) pm.labels.elementAt(i)).isEnabled())
          g.setColor(Color.black);
        else
          g.setColor(Color.gray);

      // A separator draws a dark and light groove 8 pixels below the row top and pulls y back to
      // that point, so it takes 8 pixels, as in measure; with y=30 before the row and lineH=15, y
      // becomes 45, then 30+8=38.
      if (new Rexx(label).OpEq(null, SEPARATOR))
      {
        int yPos = y - lineH;
        g.setColor(getBackground().darker());
        g.drawLine(1, yPos + 8, width - 2, yPos + 8);
        g.setColor(getBackground().brighter());
        g.drawLine(1, yPos + 9, width - 3, yPos + 9);
        y = yPos + 8;
      }
      else
        g.drawString(label, 10, y);
    }
  }

  /**
   * Leaving the window closes the popup without an action and clears PopupMenu.menuWindow.
   */
  public boolean mouseExit(Event evt, int x, int y)
  {
    PopupMenu.menuWindow = null;
    this.dispose();
    return true;
  }

  /**
   * Dragging with the button down tracks the highlight exactly as plain movement does.
   */
  public boolean mouseDrag(Event evt, int x, int y)
  {
    return mouseMove(evt, x, y);
  }

  /**
   * Starts from the current selection, so a pointer over a separator or outside every row keeps
   * the old highlight; separators can never become selected.
   */
  public boolean mouseMove(Event evt, int x, int y)
  {
    int yPos = 0, select = this.selected;

    int last; int i = 0;
    for (last = pm.labels.size()-1;
             i <= last;
             i++)
     if (new Rexx(((MenuItem) pm.labels.elementAt(i)).getLabel()).OpEq(null, SEPARATOR))
         yPos += 8;
       else
       {
         yPos += lineH;
         // The hit band is the same box that paint fills, and both bounds are exclusive; the
         // non-short-circuit & evaluates every test.
         if ((x > 0) & (x < this.size().width) & (y > yPos - lineH + descent) & (y < yPos + descent) )
           select = i;
       }

    // Only a change of row repaints, remembering the old row so paint can erase its highlight.
    if (select != this.selected)
    {
      this.oldselected = this.selected;
      this.selected = select;
      this.repaint();
    }

    return true;
  }

  /**
   * A release outside every row, or over a disabled item, leaves the popup open; only an enabled
   * row fires and closes it.
   */
  public boolean mouseUp(Event evt, int x, int y)
  {
    int yPos = 0;

    int last; int i = 0;
    for (last = pm.labels.size()-1;
             i <= last;
             i++)
      if (new Rexx(((MenuItem) pm.labels.elementAt(i)).getLabel()).OpEq(null, SEPARATOR))
        yPos += 8;
      else
      {
        yPos += lineH;
        if ((x > 0) & (x < this.size().width) & (y > yPos - lineH + descent) & (y < yPos + descent) )
        {
          if (((MenuItem) pm.labels.elementAt(i)).isEnabled() == false)// do nothing
            return true;
          // post an action event whose target is the chosen menu item
          PopupMenu.currentComponent.postEvent(new Event(pm.labels.elementAt(i), Event.ACTION_EVENT, null));
          PopupMenu.menuWindow = null;
          this.dispose();
          return true;
        }
      }
    return true;
  }

  /**
   * Paints directly without the default background clear; paint itself repaints every row.
   */
  public void update(Graphics g)
  {
    paint(g);
  }

  /**
   * Label value that marks a separator row.
   */
  private static final Rexx SEPARATOR = new Rexx('-');
}
