/* Stub: part of the small replacement for the NetRexx runtime written for brateRel. parse splits
 * a source string by a template given as its text in parse notation: names are targets, "." a
 * placeholder, 'text' or "text" a literal pattern, (name) a variable pattern whose text the caller
 * has put into its slot. Targets, placeholders and variable patterns take the slots of targets in
 * template order. */
package netrexx.lang;

import java.util.ArrayList;
import java.util.List;

public class RexxParse {

  public static void parse(Rexx source, char[] template, Rexx[] targets) {
    String s = source.toString();
    String t = new String(template);
    List<Integer> pending = new ArrayList<Integer>();
    int pos = 0, slot = 0, i = 0;
    while (i < t.length()) {
      char c = t.charAt(i);
      if (c == ' ') { i++; continue; }
      String pattern = null;
      if (c == '\'' || c == '"') {
        int end = t.indexOf(c, i + 1);
        pattern = t.substring(i + 1, end);
        i = end + 1;
      } else if (c == '(') {
        int end = t.indexOf(')', i);
        pattern = targets[slot++].toString();
        i = end + 1;
      } else {
        int end = t.indexOf(' ', i);
        if (end < 0) end = t.length();
        pending.add(slot++);
        i = end;
        continue;
      }
      int match = pattern.length() == 0 ? -1 : s.indexOf(pattern, pos);
      int pieceEnd = match < 0 ? s.length() : match;
      assign(s.substring(Math.min(pos, pieceEnd), pieceEnd), pending, targets);
      pos = match < 0 ? s.length() : match + pattern.length();
    }
    assign(s.substring(Math.min(pos, s.length())), pending, targets);
  }

  /** Several targets take a blank-delimited word each and the last the remainder; a single target
      takes the piece unchanged. */
  private static void assign(String piece, List<Integer> pending, Rexx[] targets) {
    int p = 0;
    for (int k = 0; k < pending.size(); k++) {
      if (k == pending.size() - 1) {
        targets[pending.get(k)] = new Rexx(piece.substring(Math.min(p, piece.length())));
        break;
      }
      while (p < piece.length() && piece.charAt(p) == ' ') p++;
      int e = piece.indexOf(' ', p);
      if (e < 0) e = piece.length();
      targets[pending.get(k)] = new Rexx(piece.substring(p, e));
      p = Math.min(e + 1, piece.length());
    }
    pending.clear();
  }
}
