/* Stub: part of the small replacement for the NetRexx runtime written for brateRel. Say prints a
 * value and a line end; a value ending in the character \0 is printed without it and without the
 * line end; null prints an empty line. */
package netrexx.lang;

public class RexxIO {
  public static void Say(Object line) {
    String s = line == null ? "" : line.toString();
    if (s.endsWith("\0")) System.out.print(s.substring(0, s.length() - 1));
    else System.out.println(s);
    System.out.flush();
  }
}
