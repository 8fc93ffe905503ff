/*
 * Receives the parser's completion notice; HTMLArea implements it to finish a load.
 */
package brateRel;

public interface HTMLParserListener
{
  java.lang.String $0="HTMLParserListener.nrx";
  
  public abstract void parsingCompleted(HTMLParserEvent e);
}
