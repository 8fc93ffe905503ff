package brateRel;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import netrexx.lang.NoOtherwiseException;
import netrexx.lang.Rexx;

/**
 * this class draws a little rectangle used by the NoteBook for draw the border
 * of the folders.
 */

class Border extends Canvas
{
    protected Rexx kind,gap;
    /**
     * kind == LEFT means a left border
     * kind == RIGHT means a right border
     * kind == BOTTOM means a bottom border
     * better... it is difficult to explain, but the code is self explanatory
     */
    protected static final int LEFT   = 0,
                               RIGHT  = 1,
                               BOTTOM = 2;
public Border(Rexx kind,Rexx gap)
{
    this.kind = kind;
    this.gap  = gap;
}

public Dimension minimumSize()  { return(new Dimension(gap.toint(),gap.toint())); }

public Dimension preferredSize(){ return(new Dimension(gap.toint(),gap.toint())); }

public void paint (Graphics g)
{
    Dimension d = size();

     if (kind.OpEq(null,new Rexx(LEFT)))
     {
         g.setColor(Color.white);
         g.drawLine(0,0,0,d.height);
         g.setColor(Color.darkGray);
         g.drawLine(d.width-1,0,d.width-1,d.height);
     }
     else if (kind.OpEq(null,new Rexx(RIGHT)))
     {
         g.setColor(Color.darkGray);
         g.drawLine(d.width-1,0,d.width-1,d.height);
         g.setColor(Color.white);
         g.drawLine(0,0,0,d.height);
     }
     else if (kind.OpEq(null,new Rexx(BOTTOM)))
     {
         g.setColor(Color.white);
         g.drawLine(0         , 0         , 0    , d.height-1);
         g.drawLine(gap.OpSub(null,one).toint(), 0         , new Rexx(d.width).OpSub(null,gap).toint(), 0);
         g.setColor(Color.darkGray);
         g.drawLine(1         , d.height-1, d.width-1 , d.height-1);
         g.drawLine(d.width-1 , 0         , d.width-1 , d.height-2);
     }
     else throw new NoOtherwiseException();
}

private static final Rexx one = new Rexx(1);

private static final String sourceFile = "NoteBook.nrx"; /* Source file name */

}
