package brateRel;

/**
  *   Internal class holding the name, offset and size of one
  *   entry of a Zip file.
  */

class ZipFileEntry {

 private static final transient String SOURCE_FILE="ZipFile.nrx";

   protected int offs,
                 size;

   protected String name;

   public ZipFileEntry(String name, int offs, int size)  {
      this.name = name;
      this.offs = offs;
      this.size = size;
   }
}
