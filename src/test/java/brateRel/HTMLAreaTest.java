/*
 * Tests for the HTML area: parsing a page into a vector of word, space and tag items, reusing a
 * page already loaded, creating an HTML area from the main window's command, and scrolling a long
 * page in its view. Loading runs a parser; Watch counts the area's events and opens its latch on
 * loadingCompleted, and load waits up to ten seconds for it before the tokens are read. describe
 * turns the token vector into a compact string, so a whole parse can be checked in one assertion.
 */
package brateRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import netrexx.lang.Rexx;

public class HTMLAreaTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /** Counts the area's events; loaded opens once the parser (or the cache) has completed. */
  static class Watch implements HTMLAreaChangeListener {
    int sourceChanges;
    CountDownLatch loaded = new CountDownLatch(1);
    public void sourceChanged(HTMLAreaChangeEvent e) { sourceChanges++; }
    public void loadingCompleted(HTMLAreaChangeEvent e) { loaded.countDown(); }
    public void titleChanged(HTMLAreaChangeEvent e) {}
  }

  private Watch load(HTMLArea area, File page, Watch watch) throws Exception {
    area.addHTMLAreaChangeListener(watch);
    area.load(page.getPath());
    assertTrue(watch.loaded.await(10, TimeUnit.SECONDS));
    return watch;
  }

  private File page(String name, String html) throws Exception {
    File f = tmp.newFile(name);
    // ISO-8859-1 writes each character of the page as one byte.
    Files.write(f.toPath(), html.getBytes("ISO-8859-1"));
    return f;
  }

  /** [word], _ for a space, <Class> or </Class> for a tag item. */
  private static String describe(Vector tokens) {
    StringBuilder b = new StringBuilder();
    for (Object t : tokens) {
      if (t instanceof SpaceItem) b.append('_');
      else if (t instanceof StringItem) b.append('[').append(((StringItem) t).str).append(']');
      else b.append(((TagItem) t).endMark.toboolean() ? "</" : "<").append(t.getClass().getSimpleName()).append('>');
    }
    return b.toString();
  }

  @Test
  public void parsesPageWithEntitiesListPreAndFont() throws Exception {
    File f = page("p.html", "<p>a &lt;b&gt; &amp;&nbsp;&copy;&#65;\n<ol><li>x<li>y</ol><ul><li>z</ul>\n"
        + "<pre>\n p  q\nr</pre><font color=red size=+1>big</font><blink>w</blink><br>\n");
    HTMLArea area = new HTMLArea();
    Watch watch = new Watch();
    area.addHTMLAreaChangeListener(watch);
    area.load(f.getPath());
    // Takes the parser reference right after load, so its stacks can be checked once loading
    // completes.
    HTMLParserThread parser = area.parser;
    assertTrue(watch.loaded.await(10, TimeUnit.SECONDS));
    assertEquals("<BlockTagItem>[a]_[<b>]_[&\u00a0\u00a9A]_<BlockTagItem><LI>[x]</LI><LI>[y]</LI></BlockTagItem>"
        + "<BlockTagItem><LI>[z]</LI></BlockTagItem><BlockTagItem>[]<BlockTagItem></BlockTagItem>[][ p  q]<BlockTagItem></BlockTagItem>"
        + "[][r]</BlockTagItem><FONT>[big]</FONT>[w]<BlockTagItem></BlockTagItem>", describe(area.tokens));
    List<String> marks = new ArrayList<String>();
    FONT font = null;
    for (Object t : area.tokens) {
      // Only opening LI items carry a mark: ordered items are numbered 1. and 2., and the
      // unordered item gets o.
      if (t instanceof LI && !((LI) t).endMark.toboolean()) marks.add(((LI) t).value.toString());
      if (t instanceof FONT && !((FONT) t).endMark.toboolean()) font = (FONT) t;
    }
    assertEquals("[1., 2., o]", marks.toString());
    assertNotNull(font);
    assertEquals(Color.red, font.style.getColor());
    // The relative size +1 yields font size 16.
    assertEquals("16", font.style.getSize().toString());
    // After the parse, p is still open on the block stack, and the style stack holds two entries.
    assertEquals("[p]", parser.hc.blockStack.toString());
    assertEquals(2, parser.hc.styleStack.size());
  }

  @Test
  public void skipsStrayCloseTagsAndReadsQuotedAttributes() throws Exception {
    HTMLArea area = new HTMLArea();
    // The leading </p> and </b> with no opener are dropped, value="3" restarts the numbering so
    // the next item is 4., and an item outside any list gets an empty mark.
    load(area, page("s.html", "</p>a</b><ol><li value=\"3\">x<li>y</ol><img width=\"2\" height=\"3\"><li>z\n"), new Watch());
    assertEquals("[a]<BlockTagItem><LI>[x]</LI><LI>[y]</LI></BlockTagItem><IMG></IMG><LI>[z]_", describe(area.tokens));
    assertEquals("3. 4. ", ((LI) area.tokens.elementAt(2)).value + " " + ((LI) area.tokens.elementAt(5)).value + " " + ((LI) area.tokens.elementAt(11)).value);
    // Quoted width and height values are read without their quotes.
    assertEquals("2x3", ((IMG) area.tokens.elementAt(9)).width + "x" + ((IMG) area.tokens.elementAt(9)).height);
  }

  @Test
  public void newAreaIsEmptyAndLoadHandsItsViewTheParsedList() throws Exception {
    HTMLArea area = new HTMLArea();
    Vector initial = area.tokens;
    assertEquals(0, initial.size());
    File f = page("q.html", "<b>x</b>\n");
    // The first load replaces the initial empty vector and fires exactly one source change.
    Watch first = load(area, f, new Watch());
    assertEquals(1, first.sourceChanges);
    assertTrue(area.tokens != initial);
    Vector parsed = area.tokens;
    area.removeHTMLAreaChangeListener(first);
    Watch again = load(area, f, new Watch()); // cached: the same list, no source change
    assertEquals(0, again.sourceChanges);
    // The same file hands back the very same vector object.
    assertTrue(area.tokens == parsed);
  }

  @Test
  public void fileMenuCreatesAnEmptyHtmlAreaWithItsSettings() throws Exception {
    // Collects uncaught exceptions from any thread, so an error in the view's background layout
    // fails the test.
    List<Throwable> died = new Vector<Throwable>();
    Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler((t, e) -> died.add(e));
    brateRelMain main = new brateRelMain(new Rexx(new File(tmp.getRoot(), "new.pad").getPath()));
    try {
      main.commandPerformed(new CommandEvent(main, new Rexx("main create brateRel.HTMLArea")));
      AreaSettings settings = null;
      for (Frame f : Frame.getFrames())
        if (f instanceof AreaSettings && f.isVisible() && ((AreaSettings) f).anArea instanceof HTMLArea) settings = (AreaSettings) f;
      assertNotNull(settings);
      assertEquals(0, ((HTMLArea) settings.anArea).tokens.size());
      Thread.sleep(1500); // the area's view lays out its tokens meanwhile
      settings.dispose();
      // No thread died while the empty area was being laid out.
      assertEquals("[]", died.toString());
    } finally {
      main.dispose();
      Thread.setDefaultUncaughtExceptionHandler(old);
    }
  }

  @Test
  public void verticalScrollBarReachesTheEndOfALongPage() throws Exception {
    StringBuilder b = new StringBuilder("<img alt=x>"); // no source and no size
    for (int i = 1; i <= 40; i++) b.append("line ").append(i).append("<br>\n");
    HTMLArea area = new HTMLArea();
    load(area, page("long.html", b.toString()), new Watch());
    HTMLView view = new HTMLView();
    view.setObject(area);
    Frame frame = new Frame();
    frame.add(view);
    frame.setSize(300, 200);
    frame.show();
    try {
      HTMLComponent c = view.hComp;
      // Polls for up to ten seconds until layer is null and at least 40 lines exist.
      for (int i = 0; i < 100 && (c.layer != null || c.lines.size() < 40); i++) Thread.sleep(100);
      HTMLState last = (HTMLState) c.lines.lastElement();
      // The last line's offset plus its height gives the page height.
      int pageHeight = last.offset.OpAdd(null, last.height).toint();
      // The page is more than twice the visible height, and the vertical scrollbar's maximum
      // covers all of it.
      assertTrue(pageHeight > 2 * c.size().height);
      assertTrue(view.sbVer.getMaximum() >= pageHeight);
      c.originY = -2; // the first line, partly scrolled out, is still drawn
      BufferedImage im = new BufferedImage(300, 10, BufferedImage.TYPE_INT_RGB);
      Graphics g = im.getGraphics();
      g.setColor(Color.white);
      g.fillRect(0, 0, 300, 10);
      c.paint(g);
      boolean drawn = false;
      // A pixel that differs from white, which is -1 as an ARGB int, shows that the line was
      // drawn.
      for (int x = 0; x < 300; x++) for (int y = 0; y < 10; y++) drawn |= im.getRGB(x, y) != -1;
      assertTrue(drawn);
    } finally {
      frame.dispose();
    }
  }
}
