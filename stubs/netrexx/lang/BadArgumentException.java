/* Stub: part of the small replacement for the NetRexx runtime written for brateRel. Thrown by a
 * Rexx function given an argument it cannot use. */
package netrexx.lang;

public class BadArgumentException extends RuntimeException {
  public BadArgumentException(String message) { super(message); }
}
