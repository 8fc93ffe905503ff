/* Stub: part of the small replacement for the NetRexx runtime written for brateRel. A node of an
 * indexed string: leaf is the value held at one index. */
package netrexx.lang;

public class RexxNode {
  public Rexx leaf;

  public RexxNode(Rexx leaf) { this.leaf = leaf; }
}
