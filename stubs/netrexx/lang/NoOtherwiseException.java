/* Stub: part of the small replacement for the NetRexx runtime written for brateRel. Thrown when
 * a select has no case that applies and no otherwise. */
package netrexx.lang;

public class NoOtherwiseException extends RuntimeException {
  public NoOtherwiseException() { super(); }
}
