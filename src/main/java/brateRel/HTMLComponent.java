/*
 * Paints HTML tokens already split into lines. layoutTokens replaces any running HTMLLayoutThread,
 * which refills lines with HTMLState records. paint draws only the lines inside the visible
 * window, shifted by an origin that sbChanged sets to the negated scrollbar values.
 */
package brateRel;

import java.awt.Canvas;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Scrollbar;
import java.util.Vector;

import netrexx.lang.Rexx;

class HTMLComponent extends Canvas
{
  protected Vector          tokens;
  protected Vector          lines = new Vector(500);
  protected Rexx documentURL;
  protected Font            defaultFont = new Font("Helvetica", Font.PLAIN, 14);
  protected Scrollbar       sbVer;
  protected Scrollbar       sbHor;
  protected int             originX, originY;
  protected HTMLLayoutThread layer;

  private final static Rexx ZERO=new Rexx(0);
  private final static Rexx ONE=new Rexx(1);
  private final static java.lang.String $0="";
  
  public void sbChanged()
  {
    originX = -sbHor.getValue();
    originY = -sbVer.getValue();
    repaint();
  }
  
  public void layoutTokens()
  {
    layoutTokens(false);
  }
  
  public void layoutTokens(boolean block)
  {
    if (layer != null) {
      // kill only flags the old thread; it stops at its next token, while a new layout starts at
      // once.
      layer.kill();
    }
    try {
      layer = new HTMLLayoutThread(this, block);
    } catch (NullPointerException e) {
        layer = null;
    }
  }
  
  public HTMLComponent(Vector tokens, Scrollbar sbVer, Scrollbar sbHor)
  {
    this.tokens = tokens;
    this.sbVer = sbVer;
    this.sbHor = sbHor;
  }
  
  public void paint(Graphics g)
  {
    Rexx marginLeft = null; // current left margin
    HTMLState      state; // retrieved text state
    int            lastInLine; // index of last item in retrieved line
    int            j = 0;
    int            i = 0; // loop variables
    int            low = 0, high = 0;
    
    g.translate(originX, originY);
    if (lines.size() == 0) {
      return;
    }
    
    // Binary search for the first visible line
    low = 0;
    high = lines.size();
    // This narrows the search to a window of at most two lines. For example, with line offsets 0,
    // 20, 40 and 60, each 20 high, and originY -45: i=2 gives offset 40<45, so low=2 and the loop
    // ends with i=2.
    while (high - low > 2) {
      i = (low + high) / 2;
      if (((HTMLState)lines.elementAt(i)).offset.OpLt(null, new Rexx(-originY))) {
        low = i;
      } else {
        high = i;
      }
    }
    // The loop steps back while the chosen line starts below the top edge.
    while (i > 0 && ((HTMLState)lines.elementAt(i)).offset.OpGt(null, new Rexx(-originY))) {
      i--;
    }
    // A line ending at or above the top edge is invisible, so painting starts at the next one.
    if (((HTMLState)lines.elementAt(i)).offset.OpAdd(null, ((HTMLState)lines.elementAt(i)).height).OpLtEq(null, new Rexx(-originY))) {
      i++;
    }
    for (; i < lines.size(); i++) {
      state = (HTMLState)lines.elementAt(i);
      // The first line starting below the bottom edge ends painting; the lines after it lie lower
      // still.
      if (state.offset.OpGt(null, new Rexx(size().height - originY))) {
        break;
      }
      g.setColor(state.ccolor);
      marginLeft = state.marginLeft;
      g.setFont(state.cfont);
      // end is exclusive, so the items drawn run from start to end-1.
      lastInLine = state.end.OpSub(null, ONE).toint();
      for (j = state.start.OpAdd(null, ZERO).toint(); j <= lastInLine; j++) {
        // Each item's draw returns the x where the next item begins, chaining positions along the
        // line.
        marginLeft = ((Item)tokens.elementAt(j)).draw(g, marginLeft, state.offset.OpAdd(null, state.base));
      }
    }
  }
}
