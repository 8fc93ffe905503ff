package brateRel;

import java.io.IOException;

/**
  *   Internal class used for error recovery while working with
  *   Zip files.
  */

class ZipIOException extends IOException {

 private static final transient String SOURCE_FILE="ZipFile.nrx";

   public ZipIOException()  {
   }

}
