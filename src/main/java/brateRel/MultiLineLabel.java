/*
 * Shows text split at newlines as stacked lines on a canvas; preferredSize and paint both read the
 * lines array and the fixed margin.
 */
package brateRel;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

import netrexx.lang.Rexx;

/**
 * A label that shows its text one line per \n, sized to fit.
 */
class MultiLineLabel extends Canvas
{
    protected static final int MARGIN = 10;
    protected String[] lines;

public MultiLineLabel(Rexx text)
{
    // The -1 limit keeps trailing empty pieces, so "a\n" yields two lines and reserves height for
    // the blank last one.
    lines = text.toString().split("\n", -1);
}

public Dimension minimumSize()  { return preferredSize(); }

public Dimension preferredSize()
{
    FontMetrics fm = getFontMetrics(getFont() != null ? getFont() : new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    int width = 0;
    for (int i = 0; i < lines.length; i++) width = Math.max(width, fm.stringWidth(lines[i]));
    return new Dimension(width + 2 * MARGIN, lines.length * fm.getHeight() + 2 * MARGIN);
}

public void paint(Graphics g)
{
    FontMetrics fm = g.getFontMetrics();
    for (int i = 0; i < lines.length; i++)
      g.drawString(lines[i], MARGIN, MARGIN + fm.getAscent() + i * fm.getHeight());
}
}
