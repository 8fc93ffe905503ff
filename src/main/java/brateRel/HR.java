package brateRel;

import java.awt.Graphics;

import netrexx.lang.Rexx;

class HR extends BlockTagItem
{
   protected Rexx length;

  private final static Rexx ONE=new Rexx(1);
  private final static java.lang.String $0="";
  
  // The rule spans from the current position to the right margin
  // returns - the token index unchanged
  public Rexx layout(HTMLLayoutThread l, Rexx start) 
   {
     length = l.marginRight.OpSub(null, l.x);     
 
     super.layout(l, start);

     if (endMark.OpNot(null)) { 
       l.start = l.start.OpSub(null,ONE);
       l.begining = l.start;
     }
    
     return start;
   }

  public Rexx draw(Graphics g, Rexx x, Rexx y) 
   {
     g.drawLine(x.toint(), y.toint(), x.OpAdd(null, length).toint(), y.toint()); 
   
     return x; 
   }

  public HR()
   {
   }
}
