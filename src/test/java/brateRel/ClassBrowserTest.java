/*
 * JUnit tests for the class browser's parts: listing a package from folders and zips, filtering
 * names, sorting a compiled class's members in the notebook, finding method source, building the
 * class hierarchy, and the text area's browse command. Several tests change java.class.path or
 * java.home, because the results depend on them, and restore the old value in finally. Windows the
 * code opens are found by title through frame and disposed, so later tests start without them. The
 * nested Shape, Base and Leaf types are compiled fixtures that the notebook and hierarchy tests
 * inspect.
 */
package brateRel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Event;
import java.awt.Frame;
import java.awt.List;
import java.awt.Scrollbar;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import netrexx.lang.Rexx;

public class ClassBrowserTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Fixture hierarchy: an interface, an abstract class implementing it plus Runnable, and a
   * concrete leaf whose members are spread over access levels and over static and instance, so
   * several notebook lists each get exactly one entry.
   */
  interface Shape {}
  abstract static class Base implements Shape, Runnable { abstract void stop(); }
  static class Leaf extends Base {
    public static final int SIZE = 3;
    protected String name;
    private long count;
    public void run() {}
    void stop() {}
    static int load(String file) throws java.io.IOException { return 0; }
  }

  /**
   * Sorts the items so the assertions do not depend on the order in which the browser added them.
   */
  private static String[] items(List list) {
    String[] s = list.getItems();
    Arrays.sort(s);
    return s;
  }

  /**
   * Matches the exact title among displayable frames and returns null when none matches, so a
   * following dispose throws and fails the test.
   */
  private static Frame frame(String title) {
    for (Frame f : Frame.getFrames()) if (f.isDisplayable() && title.equals(f.getTitle())) return f;
    return null;
  }

  @Test
  public void listsPackageFromFolderAndZip() throws Exception {
    // The folder holds two classes and a text file; the zip holds one class in cbt, one in the
    // subpackage cbt.sub and one in another package.
    File dir = tmp.newFolder("cp");
    Files.createDirectories(dir.toPath().resolve("cbt"));
    for (String name : new String[] {"A.class", "B.class", "notes.txt"}) Files.write(dir.toPath().resolve("cbt/" + name), new byte[1]);
    File zip = TestSupport.storedZip(tmp.newFile("cp.zip"), "cbt/C.class", new byte[1], "cbt/sub/D.class", new byte[1], "other/E.class", new byte[1]);
    String old = System.getProperty("java.class.path");
    // The folder and the zip replace the class path for this test only.
    System.setProperty("java.class.path", dir.getPath() + File.pathSeparator + zip.getPath());
    try {
      // A plain package name lists only the package's direct classes, so notes.txt, sub/D and
      // other/E are all left out.
      ClassBrowser one = new ClassBrowser(new Rexx("cbt"));
      assertArrayEquals(new String[] {"A", "B", "C"}, items(one.classesList.classlist));
      assertEquals("3 matches; 3 classes in package", one.status.getText());
      one.dispose();
      // The .* suffix also takes in subpackages, whose classes are shown with the relative prefix
      // sub.
      ClassBrowser all = new ClassBrowser(new Rexx("cbt.*"));
      assertArrayEquals(new String[] {"A", "B", "C", "sub.D"}, items(all.classesList.classlist));
      assertEquals("cbt.sub.D", all.fullname(new Rexx("sub.D")).toString());
      // Filtering on sub leaves one match out of four, and for the wildcard form the status says
      // package(s).
      all.classesList.setFilter(new Rexx("sub"));
      assertEquals("1 matches; 4 classes in package(s)", all.status.getText());
      all.dispose();
      // main with no arguments opens a browser whose title has an empty package name.
      ClassBrowser.main(new String[0]);
      frame(" - Class Browser").dispose();
      // Clears the static standAlone field through reflection, so whatever main stored there does
      // not carry into later tests.
      java.lang.reflect.Field standAlone = ClassBrowser.class.getDeclaredField("standAlone");
      standAlone.setAccessible(true);
      standAlone.setInt(null, 0);
    } finally {
      System.setProperty("java.class.path", old);
    }
  }

  @Test
  public void filterKeepsNamesHoldingAnyWord() {
    // Filter words are split at spaces, may carry * wildcards and match regardless of case; a name
    // stays if any word matches, so ClassFile stays through CLASS, ZipFile through *zip*, and Node
    // goes.
    ClassLister lister = new ClassLister();
    for (String name : new String[] {"ClassFile", "ZipFile", "Node"}) lister.addItem(new Rexx(name));
    lister.setFilter(new Rexx("*zip* CLASS"));
    assertArrayEquals(new String[] {"ClassFile", "ZipFile"}, items(lister.classlist));
    // The class count is the total number added, whatever the filter.
    assertEquals(3, lister.getClassCount());
    lister.setFilter(new Rexx("none"));
    assertEquals(0, lister.getMatchCount());
    // A lone * matches every name again.
    lister.setFilter(new Rexx("*"));
    assertEquals(3, lister.getMatchCount());
  }

  @Test
  public void notebookSortsMembersOfACompiledClass() throws Exception {
    // showClass takes the binary name, with $ for a nested class.
    ClassNoteBook nb = new ClassNoteBook();
    nb.showClass(new Rexx("brateRel.ClassBrowserTest$Leaf"));
    // The hierarchy line names only the direct superclass, in full.
    assertEquals("class brateRel.ClassBrowserTest$Leaf extends brateRel.ClassBrowserTest$Base", nb.classHierarchy.getText());
    // Each member list begins with two header entries; constants show their value after the type,
    // so SIZE appears as int 3.
    assertArrayEquals(new String[] {"** methods **", "** properties **", "SIZE = int 3"}, items(nb.classMembers.publicMembers));
    // A static default-access method goes to the class list, shown with its parameter types,
    // return type and declared exceptions.
    assertArrayEquals(new String[] {"** methods **", "** properties **", "load(String) returns int signals IOException"},
        items(nb.classMembers.defaultMembers));
    // Instance members are split by access into inheritable (protected), private and public lists.
    assertArrayEquals(new String[] {"** methods **", "** properties **", "name = String"}, items(nb.instanceMembers.inheritableMembers));
    assertArrayEquals(new String[] {"** methods **", "** properties **", "count = long"}, items(nb.instanceMembers.privateMembers));
    assertArrayEquals(new String[] {"** methods **", "** properties **", "run"}, items(nb.instanceMembers.publicMembers));
  }

  /**
   * Selects the item by its text and sends the LIST_SELECT event the browser reacts to, then
   * returns the source text placed in the area.
   */
  private static String select(MembersBrowser mb, List list, String item) {
    list.select(Arrays.asList(list.getItems()).indexOf(item));
    mb.handleEvent(new Event(list, Event.LIST_SELECT, null));
    return mb.area.getText();
  }

  @Test
  public void methodSourceFollowsTheShownClass() throws Exception {
    // Writes a 300-line file named after this test's source under home/src/brateRel, and points
    // java.home at home so the source lookup reads it.
    File src = tmp.newFolder("home", "src", "brateRel");
    StringBuilder lines = new StringBuilder();
    for (int i = 1; i <= 300; i++) lines.append("line ").append(i).append('\n');
    Files.write(src.toPath().resolve("ClassBrowserTest.java"), lines.toString().getBytes());
    String old = System.getProperty("java.home");
    System.setProperty("java.home", src.getParentFile().getParent());
    try {
      ClassNoteBook nb = new ClassNoteBook();
      nb.showClass(new Rexx("brateRel.ClassBrowserTest$Base"));
      // Choosing stop in the abstract Base leaves the area empty.
      assertEquals("", select(nb.instanceMembers, nb.instanceMembers.defaultMembers, "stop"));
      // Once a class whose source is not in the tree is shown, the area reports the file as
      // unavailable, so the lookup follows the newly shown class and not the earlier one.
      nb.showClass(new Rexx("brateRel.ClassFileLoader"));
      MembersBrowser mb = nb.instanceMembers;
      assertEquals("/*\n * source file [ClassFileLoader.java] not available.\n */", select(mb, mb.publicMembers, mb.publicMembers.getItem(2)));
    } finally {
      System.setProperty("java.home", old);
    }
  }

  @Test
  public void hierarchyHangsAClassNotFoundUnderObject() throws Exception {
    // Border's superclass Canvas is not found on the class path, yet the test expects it hung
    // directly under the Object node, with Border as its child.
    ClassLister lister = new ClassLister();
    lister.addItem(new Rexx("Border"));
    HierarchyComponent hc = new HierarchyComponent(lister, new Rexx("brateRel"), new Scrollbar(), new Scrollbar());
    Node canvas = (Node) hc.hierarchyTable.get(new Rexx("java.awt.Canvas"));
    assertEquals("brateRel.Border", canvas.getChilds()[0].getValue().toString());
    assertTrue(Arrays.asList(((Node) hc.hierarchyTable.get(new Rexx("java.lang.Object"))).getChilds()).contains(canvas));
    // Paints onto an offscreen image so the drawing code runs over this tree without a window.
    hc.paint(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).getGraphics());
  }

  @Test
  public void hierarchyGrowsFromObjectWhenItIsOnTheClassPath() throws Exception {
    // Copies Object.class out of the runtime into a folder and appends that folder to the class
    // path, so the tree can start from Object itself.
    File dir = tmp.newFolder("jdk");
    Files.createDirectories(dir.toPath().resolve("java/lang"));
    try (InputStream in = Object.class.getResourceAsStream("/java/lang/Object.class")) {
      Files.copy(in, dir.toPath().resolve("java/lang/Object.class"));
    }
    String old = System.getProperty("java.class.path");
    System.setProperty("java.class.path", old + File.pathSeparator + dir.getPath());
    try {
      ClassLister lister = new ClassLister();
      // Simple names are given; the stored values show the package passed to the constructor as
      // their prefix.
      for (String name : new String[] {"ClassBrowserTest$Shape", "ClassBrowserTest$Base", "ClassBrowserTest$Leaf"}) lister.addItem(new Rexx(name));
      HierarchyComponent hc = new HierarchyComponent(lister, new Rexx("brateRel"), new Scrollbar(), new Scrollbar());
      Node root = (Node) hc.hierarchyTable.get(new Rexx("java.lang.Object"));
      // Object sits at level 0; here Shape is its first child and Base its second.
      assertEquals(0, root.getLevel());
      Node shape = root.getChilds()[0], base = root.getChilds()[1];
      assertEquals("brateRel.ClassBrowserTest$Shape", shape.getValue().toString());
      // The kinds come from the class files: Shape is marked INTERFACE and Base ABSTRACT.
      assertEquals(Node.INTERFACE, shape.getKind());
      assertEquals(Node.ABSTRACT, base.getKind());
      assertEquals(1, base.getLevel());
      // The interface line lists Base's two interfaces by full name after a dashed prefix.
      assertEquals("- - - - brateRel.ClassBrowserTest$Shape, java.lang.Runnable", base.getInterfaces().toString());
      assertEquals("brateRel.ClassBrowserTest$Leaf", base.getChilds()[0].getValue().toString());
    } finally {
      System.setProperty("java.class.path", old);
    }
  }

  @Test(timeout = 20000)
  public void textAreaBrowsesClassFoundThroughItsImports() throws Exception {
    EditableArea area = new EditableArea();
    new EditableView().setObject(area);
    area.setName("Use.java");
    // Java text with one single-class import and one package import; Border is in brateRel, and
    // Nowhere is in neither.
    String text = "package demo;\nimport java.util.Vector;\nimport brateRel.*;\nclass Use { Border b; Nowhere n; }";
    area.view.aTextArea.setText(text);
    // With Nowhere selected, browse class current prints a not-found line to standard output and
    // opens no window.
    area.view.aTextArea.select(text.indexOf("Nowhere"), text.indexOf(" n;"));
    CommandEvent browse = new CommandEvent(null, new Rexx("browse class current"));
    assertEquals("Class [Nowhere] not found\n", TestSupport.captureOut(() -> area.commandPerformed(browse)));
    area.view.aTextArea.select(text.indexOf("Border"), text.indexOf(" b;"));
    // Border resolves through the brateRel.* import and opens a class view titled with its full
    // name.
    area.commandPerformed(browse);
    frame("brateRel.Border - Class view").dispose();
    // With no package or imports in the text, a name found in a comment still does not resolve.
    area.view.aTextArea.setText("// Nowhere\n");
    area.view.aTextArea.select(3, 10);
    assertEquals("Class [Nowhere] not found\n", TestSupport.captureOut(() -> area.commandPerformed(browse)));
    // After a rename to .nrx, the area reads NetRexx imports, where a trailing dot imports a whole
    // package.
    area.setName("Use.nrx");
    area.view.aTextArea.setText(text = "options binary\nimport brateRel.\nclass Use\n  b = Border null\n");
    area.view.aTextArea.select(text.indexOf("Border"), text.indexOf(" null"));
    area.commandPerformed(browse);
    frame("brateRel.Border - Class view").dispose();
  }

  @Test
  public void viewerTakesMenuCommandsAndClosesUnderAWindowListener() throws Exception {
    // A menu item whose action is a browse package command opens a browser for that package.
    ClassViewer viewer = new ClassViewer(new Rexx("brateRel.Border"));
    viewer.handleEvent(new Event(new ActionMenuItem(new Rexx("Browse"), new Rexx("browse package brateRel")), Event.ACTION_EVENT, null));
    frame("brateRel - Class Browser").dispose();
    // With a window listener added, a WINDOW_CLOSING event still disposes the viewer.
    viewer.addWindowListener(new WindowAdapter() {});
    viewer.dispatchEvent(new WindowEvent(viewer, WindowEvent.WINDOW_CLOSING));
    assertFalse(viewer.isDisplayable());
  }
}
