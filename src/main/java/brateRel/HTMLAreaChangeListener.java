/*
 * Callbacks from HTMLArea. Its shown code calls loadingCompleted and sourceChanged, never
 * titleChanged.
 */
package brateRel;

public interface HTMLAreaChangeListener 
{
  java.lang.String $0="HTMLAreaChangeListener.nrx";  
  public abstract void loadingCompleted(HTMLAreaChangeEvent e);
  public abstract void titleChanged(HTMLAreaChangeEvent e);
  public abstract void sourceChanged(HTMLAreaChangeEvent e);
}
