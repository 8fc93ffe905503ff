/*
 * Tests the zip reader and the class lookup against files built in a temporary folder.
 * ZipFile.main must list entry names in sorted order, and extractFile must return an entry's bytes
 * as they sit in the zip. ClassFile must find classes through java.class.path whether they lie in
 * a folder or in a zip. Zips come from TestSupport, and printed output is caught with its
 * captureOut.
 */
package brateRel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import netrexx.lang.Rexx;

public class ZipFileTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void listsEntriesSorted() throws Exception {
    // Entries are written out of order (b, d/c, a), so the expected output shows that main sorts
    // them, full path included.
    File zip = TestSupport.storedZip(tmp.newFile("x.zip"), "b.txt", "b".getBytes(), "d/c.txt", "c".getBytes(), "a.txt", "a".getBytes());
    String out = TestSupport.captureOut(() -> ZipFile.main(new String[] {zip.getPath()}));
    assertEquals("a.txt\nb.txt\nd/c.txt\n", out);
  }

  @Test
  public void readsDeflatedEntriesWithComments() throws Exception {
    File zip = tmp.newFile("c.zip");
    byte[] text = "a line of text to compress\n".getBytes();
    ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
    for (String name : new String[] {"b.txt", "a.txt"}) {
      ZipEntry e = new ZipEntry(name);
      e.setComment("comment on " + name);
      out.putNextEntry(e);
      for (int i = 0; i < 50; i++) out.write(text);
      out.closeEntry();
    }
    out.close();
    assertEquals("a.txt\nb.txt\n", TestSupport.captureOut(() -> ZipFile.main(new String[] {zip.getPath()})));
    // Inflater(true) reads raw deflate data with no zlib header, the form zip uses for deflated
    // entries, so the test expects extractFile to return the compressed bytes unchanged.
    Inflater inflater = new Inflater(true);
    inflater.setInput(new ZipFile(new Rexx(zip.getPath())).extractFile("b.txt"));
    // The buffer holds exactly the 50 copies of the 27-byte line, 1350 bytes; finished() then
    // shows the whole stream decoded within it.
    byte[] back = new byte[text.length * 50];
    inflater.inflate(back);
    assertTrue(inflater.finished());
    assertArrayEquals(Arrays.copyOf(back, text.length), text);
  }

  @Test
  public void classPathWalksFoldersAndZips() throws Exception {
    File dir = tmp.newFolder("cp");
    Files.createDirectories(dir.toPath().resolve("brateRel"));
    Files.write(dir.toPath().resolve("brateRel/Border.class"), TestSupport.classBytes(Border.class));
    File zip = TestSupport.storedZip(tmp.newFile("cp.zip"), "brateRel/HR.class", TestSupport.classBytes(HR.class));
    String old = System.getProperty("java.class.path");
    try {
      // A missing entry comes first, then the folder with a trailing separator, then the zip, so
      // lookup must skip what does not exist and accept both kinds.
      System.setProperty("java.class.path", new File(tmp.getRoot(), "missing").getPath() + File.pathSeparator
          + dir.getPath() + File.separator + File.pathSeparator + zip.getPath());
      assertTrue(ClassFile.exists(new Rexx("brateRel.Border")));
      assertTrue(ClassFile.exists(new Rexx("brateRel.HR")));
      assertFalse(ClassFile.exists(new Rexx("brateRel.Node")));
      assertNull(ClassFile.locateClass(new Rexx("brateRel.Node")));
      assertNotNull(ClassFile.locateClass(new Rexx("brateRel.HR")));
      ClassFile hr = new ClassFile(new Rexx("brateRel.HR"));
      assertEquals(0xCAFEBABE, hr.magic);
      String out = TestSupport.captureOut(() -> new dumpClass(new Rexx("brateRel.HR"), new Rexx(0)));
      assertTrue(out, out.contains("class brateRel.HR extends brateRel.BlockTagItem"));
    } finally {
      // The class path is restored even on failure so later tests see the normal one.
      System.setProperty("java.class.path", old);
    }
  }
}
