package brateRel;

import java.awt.Canvas;
import java.awt.Graphics;

import netrexx.lang.Rexx;
import netrexx.lang.RexxParse;

class MockupPainter extends Canvas {
  // Pointer
  protected EditableView source;

  // Empty string constant
  private static final Rexx EMPTY = new Rexx("") ;

  // Template splitting off the first word
  private static final char[] WORD_TEMPLATE = "word rest".toCharArray() ;

  // Source file
  private static final String SOURCE_FILE = "EditableArea.nrx" ;


/**
 * Constructs an MockupPainter.
 *
 */

  public MockupPainter(EditableView source) {
    this.source = source ;
    return;}

  public void paint(Graphics g) {

    int y = 14, step ;
    Rexx aString, nextString ;
    int paintHeight = size().height ;

    String text = source.aTextArea.getText() ;
    step = g.getFontMetrics().getHeight() ;

    // Draws the text word by word, one per line, until the bottom is reached
    while (new Rexx(text).OpNotEq(null, EMPTY)) {
      Rexx[] parts = new Rexx[2] ;
      RexxParse.parse(new Rexx(text), WORD_TEMPLATE, parts);
      aString = parts[0] ;
      nextString = parts[1] ;

      text = nextString.toString() ;

      g.drawString(aString.toString(), 4, y) ;
	      
      y = y + step ;

      if (y > paintHeight)
        return;}

    return;}


}
