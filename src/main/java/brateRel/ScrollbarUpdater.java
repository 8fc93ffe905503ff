/*
 * Background thread at minimum priority that, once a second, sizes the component's scrollbars to
 * the layout thread's current extent and moves the drawing origin to the scroll positions. It is
 * started only when layer.h is above 0. It stops when the component's layer is no longer this
 * layout thread, and any NullPointerException ends it silently.
 */
package brateRel;

import netrexx.lang.Rexx;

class ScrollbarUpdater extends Thread
{
  protected HTMLLayoutThread layer;

  public ScrollbarUpdater(HTMLLayoutThread h)
  {
    super();
    layer = h;
    this.setPriority(Thread.MIN_PRIORITY);
    if (layer.h.OpGt(null, ZERO))
      this.start();
  }

  public void run()
  {
    int oldNumberOfPages = 0;
    try
    {
      while (layer.component.layer.equals(layer))
      {
        updateScrollbars();
        // y divided by h, as an integer, counts the full pages laid out; for example h=400 and
        // y=850 give 2, and only the first time this count rises above 0 is the component
        // repainted.
        if (layer.y.OpDivI(null, layer.h).OpGt(null, new Rexx(oldNumberOfPages)))
        {
          if (oldNumberOfPages == 0)
            layer.component.repaint();
          oldNumberOfPages = layer.y.OpDivI(null, layer.h).toint();
        }
        // Updates are polled once a second rather than driven by layout events.
        Thread.sleep(1000);
      }
    }
    catch (NullPointerException npe)
    {
    }
    catch (InterruptedException ie)
    {
      ie.printStackTrace();
    }
  }

  /**
   * The vertical maximum is y+ht with h visible, for example y=850, ht=20, h=400 gives 870. The
   * horizontal maximum is fixed at 1000, and the origins are the negated scroll values, never
   * below 0 before negation.
   */
  public void updateScrollbars()
  {
    // 1st Update the vertical scrollbar values
    layer.component.sbVer.setValues(layer.component.sbVer.getValue(), layer.h.toint(), layer.component.sbVer.getMinimum(), layer.y.OpAdd(null, layer.ht).toint());

    // A page step of h-20 keeps 20 pixels of overlap between pages, and a line step is a fifth of
    // the view.
    layer.component.sbVer.setPageIncrement(layer.h.OpSub(null, PAGE_INCREMENT_OFFSET).toint());
    layer.component.sbVer.setLineIncrement(layer.h.OpDivI(null, LINE_DIVISOR).toint());

    // 2nd Update the horizontal scrollbar values
    layer.component.sbHor.setValues(layer.component.sbHor.getValue(), layer.w.toint(), layer.component.sbHor.getMinimum(), 1000);

    layer.component.sbHor.setPageIncrement(layer.w.toint());
    layer.component.sbHor.setLineIncrement(layer.w.OpDivI(null, LINE_DIVISOR).toint());

    // Shift the origin by the scroll positions
    layer.component.originX = -java.lang.Math.max(0, layer.component.sbHor.getValue());
    layer.component.originY = -java.lang.Math.max(0, layer.component.sbVer.getValue());
  }

  private static final Rexx ZERO = new Rexx(0), PAGE_INCREMENT_OFFSET = new Rexx(20), LINE_DIVISOR = new Rexx(5);

}
