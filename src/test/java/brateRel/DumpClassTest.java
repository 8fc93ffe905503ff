/*
 * Tests for the dumpClass command-line tool and for ClassFile's formatting of method descriptors.
 * Output checks run main in-process while TestSupport captures standard output. The no-argument
 * case starts a separate JVM on the same class path, so its exit code can be read without ending
 * the test run.
 */
package brateRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import org.junit.Test;

import netrexx.lang.Rexx;

public class DumpClassTest {

  @Test
  public void dumpsClassOutlineWithConstantsAndSignals() throws Exception {
    // Several class names in one call are dumped one after another, and this test class is one of
    // them.
    String out = TestSupport.captureOut(() -> dumpClass.main(new String[] {"brateRel.Border", "brateRel.ClassFile", "brateRel.DumpClassTest"}));
    assertTrue(out, out.contains("class brateRel.Border extends Canvas"));
    // Constants print with their values, grouped under one properties header for each set of
    // modifiers.
    assertTrue(out, out.contains("properties inheritable static final \n  LEFT = int 0\n  RIGHT = int 1\n  BOTTOM = int 2"));
    assertTrue(out, out.contains("method brateRel.Border(Rexx,Rexx)"));
    assertTrue(out, out.contains("method exists(Rexx) returns boolean static signals IOException, brateRel.ZipIOException"));
    // Private fields are left out unless -p is given.
    assertFalse(out, out.contains("sourceFile"));
    assertTrue(out, out.contains("method dumpsClassOutlineWithConstantsAndSignals"));
  }

  @Test
  public void privateMembersOnlyWithDashP() throws Exception {
    String out = TestSupport.captureOut(() -> dumpClass.main(new String[] {"-p", "brateRel.Border"}));
    // With -p, private static finals appear as well, and string constants are quoted.
    assertTrue(out, out.contains("properties private static final \n  one = Rexx\n  sourceFile = String \"NoteBook.nrx\""));
  }

  @Test
  public void unknownClassIsReported() throws Exception {
    String out = TestSupport.captureOut(() -> dumpClass.main(new String[] {"no.Such"}));
    assertTrue(out, out.startsWith("Can't find class no.Such\n"));
  }

  @Test
  public void noArgumentPrintsUsageAndExitsOne() throws Exception {
    // Runs in a child JVM, because the usage error ends that process with code 1.
    Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-cp", System.getProperty("java.class.path"), "brateRel.dumpClass").redirectErrorStream(true).start();
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    InputStream in = p.getInputStream();
    // Reads all merged output before waitFor, so a full pipe cannot block the child.
    for (int b = in.read(); b >= 0; b = in.read()) bytes.write(b);
    assertEquals(1, p.waitFor());
    assertTrue(bytes.toString(), bytes.toString().startsWith("Usage:"));
  }

  @Test
  public void methodDescriptorsReadThroughTemplate() throws Exception {
    ClassFile cls = new ClassFile(new Rexx("brateRel.Border"));
    // Arrays become trailing brackets, a void return prints nothing, and any other return adds
    // returns and the type; java.lang and netrexx.lang types lose their package while others keep
    // it.
    assertEquals("(int,String[],long[][])", cls.methodtype(new Rexx("(I[Ljava/lang/String;[[J)V")).toString());
    assertEquals(" returns boolean", cls.methodtype(new Rexx("()Z")).toString());
    assertEquals("", cls.methodtype(new Rexx("()V")).toString());
    assertEquals("(Rexx) returns brateRel.cp_info", cls.methodtype(new Rexx("(Lnetrexx/lang/Rexx;)LbrateRel/cp_info;")).toString());
  }
}
