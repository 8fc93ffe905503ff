/*
 * Holds a font name, style, size and color for tagged text. getFont builds the AWT font on its
 * first call and returns that same object afterwards. The copy constructor takes the four values
 * but not the built font, so a derived style builds its own.
 */
package brateRel;

import netrexx.lang.Rexx;

class TagStyle {
  protected Rexx tsname;
  protected Rexx tsstyle;
  protected Rexx tssize;
  protected java.awt.Color tscolor;
  protected java.awt.Font fnt;
  private static final String $SOURCEFILE="";

  public TagStyle(Rexx n,Rexx sn,Rexx sz,java.awt.Color c) {
    super();
    setName(n);
    setStyle(sn);
    setSize(sz);
    setColor(c);
  }

  public TagStyle(TagStyle p) {
    super();
    this.tsname=p.tsname;
    this.tsstyle=p.tsstyle;
    this.tssize=p.tssize;
    this.tscolor=p.tscolor;
  }

  public void setName(Rexx n) {
    tsname=n;
  }

  public void setStyle(Rexx sn) {
    tsstyle=sn;
  }

  public void setSize(Rexx s) {
    tssize=s;
  }

  public void setColor(java.awt.Color c) {
    tscolor=c;
  }

  public Rexx getSize() {
    return tssize;
  }

  public java.awt.Color getColor() {
    return tscolor;
  }

  public java.awt.Font getFont() {
    if (fnt==null)
      fnt=new java.awt.Font(tsname.toString(),tsstyle.toint(),tssize.toint());
    return fnt;
  }
}
