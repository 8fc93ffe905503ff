/*
 * Draws a row of notebook tabs on a canvas and switches pages on a click. Labels and colors are
 * kept in two parallel vectors. measure fills widths from a bold font, and paint and mouseDown
 * walk the same left-to-right layout, with each tab taking its width plus 16 pixels. A click on
 * another tab makes it current and asks the notebook to show the page with that label.
 */
package brateRel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

import netrexx.lang.Rexx;

class TabBar extends java.awt.Canvas {
  protected Vector tabs = new Vector();
  protected Vector colors = new Vector();
  protected int widths[];
  /**
   * Index of the selected tab. It starts at 0, so the first tab added is shown as current.
   */
  protected int current;
  protected int yDelta;
  protected int yHeight;
  protected NoteBook nb;
  protected Rexx gap;
  private static final Rexx ONE=new Rexx(1);
  private static final String $SOURCEFILE="NoteBook.nrx";

  public TabBar(NoteBook nb,Rexx gap) {
    super();
    this.nb=nb;
    this.gap=gap;
  }

  public void add(Rexx t,Color c) {
    tabs.addElement(t);
    colors.addElement(c);
    // a tab added once the bar is shown is measured as addNotify measures the first ones
    if (widths!=null) measure();
    repaint();
  }

  public void addNotify() {
    super.addNotify();
    measure();
  }

  public void measure() {
    FontMetrics fm=getFontMetrics(new Font(getFont().getName(), Font.BOLD, getFont().getSize()));
    // Label baseline, with yHeight adding descent and padding: leading 0, ascent 12 and descent 3
    // give yDelta 15 and yHeight 21.
    yDelta=fm.getLeading()+fm.getMaxAscent()+3;
    yHeight=yDelta+fm.getMaxDescent()+3;
    widths=new int[tabs.size()];
    for(int i=0; i<=tabs.size()-1; i++)
      widths[i]=fm.stringWidth(((Rexx)tabs.elementAt(i)).toString());
  }

  public Dimension preferredSize() {
    // Tab height plus the gap reserved below for the page border.
    return new Dimension(300,(new Rexx(yHeight)).OpAdd(null,gap).toint());
  }

  public Dimension minimumSize() {
    return new Dimension(200,(new Rexx(yHeight)).OpAdd(null,gap).toint()); }

  public void paint(Graphics g) {
    int x=0,x2=0,sx=0,ex=0;
    Dimension size=size();
    Color bg=g.getColor();
    x=12;
    Font fold=g.getFont();
    for(int i=0; i<=tabs.size()-1; i++) {
      g.setColor((Color)colors.elementAt(i));
      // Non-current tabs start one pixel lower, and the current tab is one pixel taller.
      g.fill3DRect(x-8,i!=current?1:0,widths[i]+16,yHeight+(i==current?1:0),true);
      if (i==current) {
        // Join the current tab with the page below it
        g.fillRect(x-7,yHeight-1,widths[i]+14,6);
        g.setFont(new Font(fold.getName(), Font.BOLD, fold.getSize()));
        x2=0;
        sx=x-8;
        ex=x+7+widths[i];
      }
      else {
        g.setFont(new Font(fold.getName(), Font.PLAIN, fold.getSize()));
        // Widths were measured in bold, so a plain label is centered by half the difference.
        x2=(widths[i]-g.getFontMetrics().stringWidth(((Rexx)tabs.elementAt(i)).toString()))/2;
      }
      g.setColor(bg);
      g.drawString(((Rexx)tabs.elementAt(i)).toString(),x+x2,yDelta);
      x=x+16+widths[i];
    }
    g.setColor(Color.white);
    g.drawLine(0,yHeight,0,(new Rexx(yHeight)).OpAdd(null,gap).toint());
    // The top border stops at sx and resumes at ex, leaving the current tab open to the page.
    g.drawLine(0,yHeight,sx,yHeight);
    g.drawLine(ex,yHeight,size.width,yHeight);
    g.setColor(Color.darkGray);
    g.drawLine(size.width-1,yHeight,size.width-1,(new Rexx(yHeight)).OpAdd(null,gap).toint());
    g.drawLine(gap.OpSub(null,ONE).toint(),size.height-1,(new Rexx(size.width)).OpSub(null,gap).toint(),size.height-1);
  }

  public boolean mouseDown(java.awt.Event e,int x,int y) {
    int left=0;
    left=4;
    for(int i=0; i<=tabs.size()-1; i++) {
      // The first tab spans 4 to widths[0]+20, matching x-8 in paint. A click on the current tab
      // does nothing.
      if ((i!=current)&(x>=left)&(x<left+widths[i]+16)) {
        current=i;
        repaint();
        nb.showPage((Rexx)tabs.elementAt(i));
        break;
      }
      left=left+16+widths[i];
    }
    return true;
  }

}
