/* Stub: a small working replacement for the NetRexx runtime's string type, written for brateRel
 * from its callers (the runtime itself is not served by any registry). Only the members that
 * brateRel calls. A Rexx is a string that is also a number when it looks like one. */
package netrexx.lang;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Hashtable;

public class Rexx {
  private final String value;
  private Hashtable<String, RexxNode> nodes;

  public Rexx(String s) { if (s == null) throw new NullPointerException(); value = s; }
  public Rexx(char c) { value = String.valueOf(c); }
  public Rexx(int i) { value = String.valueOf(i); }
  public Rexx(long l) { value = String.valueOf(l); }
  public Rexx(byte b) { value = String.valueOf(b); }
  public Rexx(boolean b) { value = b ? "1" : "0"; }
  public Rexx(float f) { value = format(new BigDecimal(Float.toString(f))); }
  public Rexx(double d) { value = format(BigDecimal.valueOf(d)); }
  public Rexx(Rexx r) { value = r.value; }

  public String toString() { return value; }
  public boolean equals(Object o) { return o instanceof Rexx && ((Rexx) o).value.equals(value); }
  public int hashCode() { return value.hashCode(); }

  // numbers
  private static final java.util.regex.Pattern NUMBER =
      java.util.regex.Pattern.compile(" *[+-]?([0-9]+\\.?[0-9]*|\\.[0-9]+)([eE][+-]?[0-9]+)? *");

  private BigDecimal num() {
    if (!NUMBER.matcher(value).matches()) throw new NumberFormatException("Not a number: " + value);
    return new BigDecimal(value.trim().startsWith("+") ? value.trim().substring(1) : value.trim());
  }

  private static String format(BigDecimal d) {
    if (d.signum() == 0) return "0";
    if (d.scale() <= 0 || d.stripTrailingZeros().scale() <= 0) return d.setScale(0, RoundingMode.UNNECESSARY).toPlainString();
    return d.toPlainString();
  }

  /**
   * Only the N option is handled, and any other type throws BadArgumentException here; NetRexx's
   * datatype also accepts other options, such as W for a whole number or X for hexadecimal.
   */
  public boolean datatype(Rexx type) {
    if (type.value.equalsIgnoreCase("N")) return NUMBER.matcher(value).matches();
    throw new BadArgumentException("datatype " + type);
  }

  /**
   * In these six operations the set argument is ignored and results are exact BigDecimal
   * arithmetic, whereas NetRexx rounds results to the numeric digits setting, 9 by default.
   */
  public Rexx OpAdd(Object set, Rexx r) { return new Rexx(format(num().add(r.num()))); }
  public Rexx OpSub(Object set, Rexx r) { return new Rexx(format(num().subtract(r.num()))); }
  public Rexx OpMult(Object set, Rexx r) { return new Rexx(format(num().multiply(r.num()))); }
  public Rexx OpDivI(Object set, Rexx r) { return new Rexx(format(num().divideToIntegralValue(r.num()))); }
  public Rexx OpRem(Object set, Rexx r) { return new Rexx(format(num().remainder(r.num()))); }
  public Rexx OpMinus(Object set) { return new Rexx(format(num().negate())); }

  public int toint() {
    try { return num().intValueExact(); }
    catch (ArithmeticException e) { throw new NumberFormatException("Not an int: " + value); }
  }
  public byte tobyte() {
    try { return num().byteValueExact(); }
    catch (ArithmeticException e) { throw new NumberFormatException("Not a byte: " + value); }
  }
  public boolean toboolean() {
    if (value.equals("1")) return true;
    if (value.equals("0")) return false;
    throw new NumberFormatException("Not a boolean: " + value);
  }

  // comparisons
  private int compare(Rexx r) {
    if (NUMBER.matcher(value).matches() && NUMBER.matcher(r.value).matches()) return num().compareTo(r.num());
    String a = value.replaceAll("^ +| +$", ""), b = r.value.replaceAll("^ +| +$", "");
    int n = Math.max(a.length(), b.length());
    for (int i = 0; i < n; i++) {
      char ca = i < a.length() ? a.charAt(i) : ' ', cb = i < b.length() ? b.charAt(i) : ' ';
      if (ca != cb) return ca < cb ? -1 : 1;
    }
    return 0;
  }

  public boolean OpEq(Object set, Rexx r) { return compare(r) == 0; }
  public boolean OpNotEq(Object set, Rexx r) { return compare(r) != 0; }
  public boolean OpGt(Object set, Rexx r) { return compare(r) > 0; }
  public boolean OpLt(Object set, Rexx r) { return compare(r) < 0; }
  public boolean OpLtEq(Object set, Rexx r) { return compare(r) <= 0; }
  public boolean OpEqS(Object set, Rexx r) { return value.equals(r.value); }
  public boolean OpNotEqS(Object set, Rexx r) { return !value.equals(r.value); }
  public boolean OpNot(Object set) { return !toboolean(); }
  public boolean OpAnd(Object set, boolean b) { return toboolean() & b; }

  public Rexx OpCc(Object set, Rexx r) { return new Rexx(value + r.value); }
  public Rexx OpCcblank(Object set, Rexx r) { return new Rexx(value + " " + r.value); }

  // string functions; positions and lengths count from 1, as the callers do
  private static char padOf(Rexx[] pad) { return pad.length > 0 ? pad[0].value.charAt(0) : ' '; }

  private static String repeat(char c, int n) {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < n; i++) b.append(c);
    return b.toString();
  }

  public Rexx length() { return new Rexx(value.length()); }

  public Rexx left(Rexx n, Rexx... pad) {
    int len = n.toint();
    if (len <= value.length()) return new Rexx(value.substring(0, len));
    return new Rexx(value + repeat(padOf(pad), len - value.length()));
  }

  public Rexx right(Rexx n, Rexx... pad) {
    int len = n.toint();
    if (len <= value.length()) return new Rexx(value.substring(value.length() - len));
    return new Rexx(repeat(padOf(pad), len - value.length()) + value);
  }

  public Rexx substr(Rexx start, Rexx... length) {
    int s = start.toint();
    if (s < 1) throw new BadArgumentException("substr start " + s);
    String rest = s - 1 < value.length() ? value.substring(s - 1) : "";
    if (length.length == 0) return new Rexx(rest);
    return new Rexx(rest).left(length[0]);
  }

  public Rexx pos(Rexx needle, Rexx... start) {
    int s = start.length > 0 ? start[0].toint() : 1;
    if (needle.value.length() == 0) return new Rexx(0);
    return new Rexx(value.indexOf(needle.value, Math.max(s, 1) - 1) + 1);
  }

  public Rexx lastpos(Rexx needle) {
    if (needle.value.length() == 0) return new Rexx(0);
    return new Rexx(value.lastIndexOf(needle.value) + 1);
  }

  private String[] wordList() {
    String t = value.replaceAll("^ +| +$", "");
    return t.length() == 0 ? new String[0] : t.split(" +");
  }

  public Rexx words() { return new Rexx(wordList().length); }

  public Rexx word(Rexx n) { return subword(n, new Rexx(1)); }

  public Rexx subword(Rexx n, Rexx... length) {
    int first = n.toint();
    if (first < 1) throw new BadArgumentException("subword " + first);
    int count = length.length > 0 ? length[0].toint() : Integer.MAX_VALUE;
    int i = 0, w = 0, start = -1, end = value.length();
    while (i < value.length()) {
      while (i < value.length() && value.charAt(i) == ' ') i++;
      if (i >= value.length()) break;
      w++;
      if (w == first) start = i;
      while (i < value.length() && value.charAt(i) != ' ') i++;
      if (start >= 0 && w - first + 1 >= count) { end = i; break; }
    }
    if (start < 0 || count <= 0) return new Rexx("");
    return new Rexx(value.substring(start, end).replaceAll(" +$", ""));
  }

  public Rexx wordpos(Rexx phrase) {
    String[] p = phrase.wordList(), w = wordList();
    if (p.length == 0) return new Rexx(0);
    for (int i = 0; i + p.length <= w.length; i++) {
      int j = 0;
      while (j < p.length && w[i + j].equals(p[j])) j++;
      if (j == p.length) return new Rexx(i + 1);
    }
    return new Rexx(0);
  }

  public Rexx strip(Rexx... args) {
    char option = args.length > 0 ? Character.toLowerCase(args[0].value.charAt(0)) : 'b';
    char c = args.length > 1 ? args[1].value.charAt(0) : ' ';
    int s = 0, e = value.length();
    if (option == 'b' || option == 'l') while (s < e && value.charAt(s) == c) s++;
    if (option == 'b' || option == 't') while (e > s && value.charAt(e - 1) == c) e--;
    return new Rexx(value.substring(s, e));
  }

  public Rexx translate(Rexx tableo, Rexx tablei) {
    StringBuilder b = new StringBuilder(value);
    for (int i = 0; i < b.length(); i++) {
      int k = tablei.value.indexOf(b.charAt(i));
      if (k >= 0) b.setCharAt(i, k < tableo.value.length() ? tableo.value.charAt(k) : ' ');
    }
    return new Rexx(b.toString());
  }

  public Rexx changestr(Rexx needle, Rexx replacement) {
    if (needle.value.length() == 0) return this;
    return new Rexx(value.replace(needle.value, replacement.value));
  }

  public Rexx countstr(Rexx needle) {
    if (needle.value.length() == 0) return new Rexx(0);
    int n = 0;
    for (int i = value.indexOf(needle.value); i >= 0; i = value.indexOf(needle.value, i + needle.value.length())) n++;
    return new Rexx(n);
  }

  public Rexx copies(Rexx n) {
    StringBuilder b = new StringBuilder();
    for (int i = n.toint(); i > 0; i--) b.append(value);
    return new Rexx(b.toString());
  }

  public Rexx reverse() { return new Rexx(new StringBuilder(value).reverse().toString()); }

  public Rexx space(Rexx n, Rexx pad) {
    return new Rexx(String.join(repeat(pad.value.charAt(0), n.toint()), wordList()));
  }

  public Rexx verify(Rexx reference) {
    for (int i = 0; i < value.length(); i++)
      if (reference.value.indexOf(value.charAt(i)) < 0) return new Rexx(i + 1);
    return new Rexx(0);
  }

  public Rexx lower() { return new Rexx(value.toLowerCase()); }
  public Rexx upper() { return new Rexx(value.toUpperCase()); }
  public Rexx min(Rexx r) { return num().compareTo(r.num()) <= 0 ? this : r; }
  public Rexx max(Rexx r) { return num().compareTo(r.num()) >= 0 ? this : r; }

  public Rexx d2x() { return new Rexx(num().toBigIntegerExact().toString(16).toUpperCase()); }
  public Rexx d2c() { return new Rexx((char) toint()); }

  public Rexx x2d() {
    String h = value.replace(" ", "");
    if (h.length() == 0 || !h.matches("[0-9a-fA-F]+")) throw new BadArgumentException("Bad hexadecimal: " + value);
    return new Rexx(new java.math.BigInteger(h, 16).toString());
  }

  // indexed strings: the value itself is the default of every index
  public RexxNode getnode(Rexx index) {
    if (nodes == null) nodes = new Hashtable<String, RexxNode>();
    RexxNode n = nodes.get(index.value);
    if (n == null) { n = new RexxNode(new Rexx(value)); nodes.put(index.value, n); }
    return n;
  }
}
