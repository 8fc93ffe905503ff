/*
 * Tests for the editable text area's commands: copy, cut and paste through the shared Clipboard,
 * compile with its resulting state and class file, compiling a whole pad, and running through the
 * PromptRun dialog. area builds an area from a pad-style tag and attaches a view, and cmd sends a
 * command string as a CommandEvent. press edits the run dialog's command, clicks a button and
 * waits for the dialog to close. Files are written to a temporary folder, and compiled classes are
 * expected to appear beside them there.
 */
package brateRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Event;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import netrexx.lang.Rexx;

/** The text area's jobs: clipboard commands, compile states and class files, run. Needs a display. */
public class EditableAreaTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  static final String HELLO = "class Hello { public static void main(String[] a) { System.out.println(\"Hello\"); } }\n";

  /** An area as a pad line makes it, with its view. */
  static EditableArea area(String name) {
    EditableArea a = new EditableArea();
    // param carries the file name and is empty for an unnamed area.
    a.init(new Rexx("<area param=\"" + name + "\" left=0px top=0px width=90px height=90px>"));
    new EditableView().setObject(a);
    return a;
  }

  static void cmd(Area a, String command) { a.commandPerformed(new CommandEvent(null, new Rexx(command))); }

  File write(String name, String text) throws Exception {
    File f = new File(tmp.getRoot(), name);
    Files.write(f.toPath(), text.getBytes());
    return f;
  }

  @Test
  public void cutCopyPasteShareOneClipboard() {
    EditableArea a = area(""), b = area("");
    a.setText("one two");
    // copy leaves the text as it is, while cut removes the four selected characters, trailing
    // space included.
    a.view.aTextArea.select(0, 4);
    cmd(a, "copy");
    assertEquals("one ", Clipboard.getContents().toString());
    assertEquals("one two", a.getText());
    cmd(a, "cut");
    assertEquals("two", a.getText());
    // Pasting into a different area uses the same clipboard contents.
    cmd(b, "paste");
    assertEquals("one ", b.getText());
  }

  @Test
  public void compileSavesThenSetsOkOrErrorState() throws Exception {
    File hello = write("Hello.java", HELLO);
    EditableArea a = area(hello.getPath());
    // The change is made only in the area; compile writes it to the file first, then compiles,
    // leaving state 1 and Hello.class beside the source.
    a.setText(a.getText().replace("\"Hello\"", "\"Hi\""));
    assertEquals("", TestSupport.captureOut(() -> cmd(a, "compile")));
    assertEquals(1, a.getState());
    assertTrue(new String(Files.readAllBytes(hello.toPath())).contains("\"Hi\""));
    assertTrue(new File(tmp.getRoot(), "Hello.class").isFile());

    EditableArea bad = area(write("Bad.java", "class Bad { int x = \"no\"; }\n").getPath());
    String out = TestSupport.captureOut(() -> cmd(bad, "compile"));
    assertTrue(out, out.contains("Bad.java:1: error"));
    // A failing compile prints the compiler's error, sets state 3 and writes no class file.
    assertEquals(3, bad.getState());
    assertFalse(new File(tmp.getRoot(), "Bad.class").exists());

    EditableArea text = area(write("notes.txt", "x\n").getPath());
    out = TestSupport.captureOut(() -> cmd(text, "compile"));
    assertTrue(out, out.contains("is neither a NetRexx file nor a Java file"));
    // A file that is neither kind is reported, and the state is left at 1.
    assertEquals(1, text.getState());
  }

  @Test
  public void padCompileStopsAfterAnError() throws Exception {
    File bad = write("Bad.java", "class Bad { int x = \"no\"; }\n");
    File helloClass = new File(write("Hello.java", HELLO).getPath().replace(".java", ".class"));
    BrateRelArea pad = new BrateRelArea();
    pad.load(new File(tmp.getRoot(), "new.pad").getPath());
    // Bad.java comes first in the pad, so its error stops the pad compile before Hello.java is
    // reached; once Bad is corrected, Hello.class appears.
    for (String name : new String[] {"Bad.java", "Hello.java"}) {
      EditableArea a = new EditableArea();
      a.setName(new File(tmp.getRoot(), name).getPath());
      pad.add(a);
    }
    TestSupport.captureOut(() -> cmd(pad, "compile"));
    assertFalse(helloClass.exists());
    write("Bad.java", "class Bad { }\n");
    TestSupport.captureOut(() -> cmd(pad, "compile"));
    assertTrue(helloClass.exists());
  }

  @Test
  public void securityManagerPermitsTheCompilerButNotExit() {
    brateRelSecurityManager sm = new brateRelSecurityManager();
    // The lookup of the javac options must pass, while exit must throw.
    sm.checkPermission(new RuntimePermission("getenv.JDK_JAVAC_OPTIONS"));
    try { sm.checkExit(0); fail("exit permitted"); } catch (SecurityException expected) { }
  }

  static PromptRun shownPromptRun() {
    for (Window w : Window.getWindows())
      if (w instanceof PromptRun && w.isVisible()) return (PromptRun) w;
    throw new AssertionError("no run dialog");
  }

  /** The dialog's command runs from the working folder; the test adds -cp as a user would edit it. */
  static String press(PromptRun p, boolean recompile, String dir) throws Exception {
    // The default command ends in java Hello, and the class path is inserted before the class name
    // so the child JVM finds Hello.class in the folder.
    assertTrue(p.commandField.getText(), p.commandField.getText().endsWith("java Hello"));
    p.commandField.setText(p.commandField.getText().replace(" Hello", " -cp " + dir + " Hello"));
    // Waits until the dialog disposes itself once the run has finished, and returns everything
    // printed meanwhile.
    return TestSupport.captureOut(() -> {
      p.action(new Event(recompile ? p.bRecompile : p.bRun, Event.ACTION_EVENT, null), null);
      while (p.isDisplayable()) Thread.sleep(10);
    });
  }

  @Test
  public void runPrintsOutputAndReturnCode() throws Exception {
    String dir = tmp.getRoot().getPath();
    EditableArea a = area(write("Hello.java", HELLO).getPath());
    a.setText(HELLO.replace("\"Hello\"", "\"Again\""));
    cmd(a, "run");
    // Recompile saves and compiles the changed text before running it, so the new message prints
    // and the area no longer counts as changed.
    assertEquals("Again\nRC = 0\n", press(shownPromptRun(), true, dir));
    assertFalse(a.hasChanged());
    cmd(a, "run");
    PromptRun p = shownPromptRun();
    // With nothing changed, the Recompile button is not added to the dialog.
    assertNull(p.bRecompile.getParent());
    assertEquals("Again\nRC = 0\n", press(p, false, dir));
  }

  @Test(timeout = 20000)
  public void runReadsMuchErrorOutputBeforeTheOutput() throws Exception {
    EditableArea a = area(write("Hello.java", HELLO).getPath());
    // Writes 100000 characters to standard error before any output; the error text must come ahead
    // of Hello, and the run must end within the timeout.
    a.setText(HELLO.replace("System.out", "System.err.print(new String(new char[100000])); System.err.flush(); System.out"));
    cmd(a, "run");
    String out = press(shownPromptRun(), true, tmp.getRoot().getPath());
    assertEquals(new String(new char[100000]) + "Hello\nRC = 0\n", out);
  }

  /** Without an area to compile there is no Recompile; Stop ends the command while the event thread stays free. */
  @Test(timeout = 30000)
  public void stopEndsTheRunningCommand() throws Exception {
    // A dialog with no area to compile and a command that sleeps for 60 seconds.
    PromptRun p = new PromptRun(null, new Rexx("sleep 60"), "Hello.java");
    assertNull(p.bRecompile.getParent());
    TestSupport.captureOut(() -> {
      p.action(new Event(p.bRun, Event.ACTION_EVENT, null), null);
      while (!p.bStop.isEnabled()) Thread.sleep(10);
      p.action(new Event(p.bStop, Event.ACTION_EVENT, null), null);
      while (p.isDisplayable()) Thread.sleep(10);
    });
    // After Stop, the child process is no longer alive.
    assertFalse(p.process.isAlive());
  }
}
