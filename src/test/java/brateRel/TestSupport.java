/*
 * Test helpers: captureOut runs a job with System.out sent to a byte buffer and returns what it
 * printed, storedZip builds an uncompressed zip from name and byte-array pairs, and classBytes
 * reads a loaded class's compiled bytes.
 */
package brateRel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Helpers shared by the tests: standard output capture and zip files with stored entries. */
class TestSupport {

  interface Job { void run() throws Exception; }

  static String captureOut(Job job) throws Exception {
    PrintStream old = System.out;
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    System.setOut(new PrintStream(bytes, true));
    try { job.run(); } finally { System.setOut(old); }
    // Windows line ends become \n so expected text compares alike on every platform.
    return bytes.toString().replace("\r\n", "\n");
  }

  /** Writes a zip whose entries (name, bytes, name, bytes...) are stored, not compressed. */
  static File storedZip(File zip, Object... entries) throws Exception {
    ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
    for (int i = 0; i < entries.length; i += 2) {
      byte[] data = (byte[]) entries[i + 1];
      ZipEntry e = new ZipEntry((String) entries[i]);
      CRC32 crc = new CRC32();
      crc.update(data);
      // A STORED entry needs its size and CRC before putNextEntry, or ZipOutputStream throws a
      // ZipException.
      e.setMethod(ZipEntry.STORED);
      e.setSize(data.length);
      e.setCrc(crc.getValue());
      out.putNextEntry(e);
      out.write(data);
      out.closeEntry();
    }
    out.close();
    return zip;
  }

  static byte[] classBytes(Class<?> c) throws Exception {
    // This works only when the class was loaded from a folder of class files, not from a jar.
    return java.nio.file.Files.readAllBytes(new File(c.getProtectionDomain().getCodeSource().getLocation().toURI())
        .toPath().resolve(c.getName().replace('.', '/') + ".class"));
  }
}
