package brateRel;

final class NodeLayout {
  // Parameter for the layout
  protected int y;
  protected Node n;
  // Source file
  private static final String SOURCE_FILE = "ClassBrowser.nrx" ;


/**
 * Constructs an NodeLayout.
 *
 */

  public NodeLayout(Node n, int y) {
    this.n = n ;
    this.y = y ;
    return;}
}
