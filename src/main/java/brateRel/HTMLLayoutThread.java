package brateRel;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import netrexx.lang.Rexx;

class HTMLLayoutThread extends Thread 
{
  protected Rexx      w, h, marginLeft, marginRight;
  protected Font      f;
  protected Font      startFont;
  protected Graphics  g;
  protected FontMetrics fm;
  
  // Variables necessary to transfer layout state across method calls
  protected Rexx start, x, y, begining, ht, base;
  protected Color currentcolor;
  protected Rexx currentMargin;

  protected HTMLComponent component;
  protected ScrollbarUpdater    updater;
  
  protected boolean waitNeeded;
  protected volatile boolean killed;

  private final static Rexx ONE=new Rexx(1);
  private final static java.lang.String $0="";
  
  public HTMLLayoutThread(HTMLComponent component, boolean waitNeeded) 
  {
    super();
    this.waitNeeded = waitNeeded;
    w = new Rexx(component.size().width);
    h = new Rexx(component.size().height);
    marginLeft = new Rexx((byte)0);
    marginRight = w;
    f = component.defaultFont;
    startFont = f;
    g = component.getGraphics();
    fm = g.getFontMetrics(f);
    g.setFont(f);
    start = new Rexx((byte)0);
    x = marginLeft;
    y = new Rexx((byte)0);
    begining = new Rexx((byte)0);
    ht = new Rexx(fm.getMaxAscent() + fm.getLeading());
    base = new Rexx(fm.getMaxAscent());
    currentcolor = g.getColor();
    currentMargin = marginLeft;
    component.lines.removeAllElements();
    this.component = component;
    this.setPriority(Thread.MIN_PRIORITY);
    this.start();
  }
  
  // Thread.stop could end a thread inside AWT's lock; the thread ends at its next token instead,
  // and its ScrollbarUpdater once the component has another layer
  public void kill()
  {
    killed = true;
  }
  
  public void run()
  {
    int i = 0;
     
    try {
      updater = new ScrollbarUpdater(this);
      // Layout all tokens that exist and wait if necessary until more tokens arrive;
      // if !waitNeeded then finish after the last token
      while (!killed && ((waitNeeded?0:1) & (i < component.tokens.size()?0:1)) == 0) {
        if (i > component.tokens.size() - 1) {
          Thread.sleep(1000);
        } else {
          i = ((Item)component.tokens.elementAt(i)).layout(this, new Rexx(i)).OpAdd(null, ONE).toint();
        }
      }
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    g.dispose();
    if (killed) {
      return;
    }
    updater.updateScrollbars();
    component.repaint();
    component.layer = null;
  }
}
