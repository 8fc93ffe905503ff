package brateRel;

import java.awt.Graphics;

import netrexx.lang.Rexx;

class FlowTagItem extends TagItem
{
  private final static java.lang.String $0="";
  
  public Rexx draw(Graphics g, Rexx x, Rexx y)
  {
    g.setFont(style.getFont());
    g.setColor(style.getColor());
    
    return x; 
  }
  
  // Applies the tag's font and color to the layout state
  // returns - the token index unchanged
  public Rexx layout(HTMLLayoutThread l, Rexx start)
  {
    l.f = style.getFont();
    l.g.setFont(l.f);
    l.g.setColor(style.getColor());
    l.fm = l.g.getFontMetrics();
    
    return start;
  }

  public FlowTagItem()
  {
  }
}
