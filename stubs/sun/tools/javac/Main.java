/* Stub for the JDK 1.1 compiler's entry point, which today's JDKs no longer hold: it hands the
 * files on to the JDK's own compiler (javax.tools), writing its messages to the given stream.
 * --release 8 keeps the class files readable by brateRel's class-file reader. */
package sun.tools.javac;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

public class Main {
  private final OutputStream out;
  private final String program;

  public Main(OutputStream out, String program) {
    this.out = out;
    this.program = program;
  }

  public boolean compile(String[] files) {
    JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
    PrintWriter writer = new PrintWriter(out, true);
    if (compiler == null) {
      writer.println(program + ": no Java compiler in this runtime");
      return false;
    }
    List<String> args = new ArrayList<String>(Arrays.asList("--release", "8"));
    args.addAll(Arrays.asList(files));
    int rc = compiler.run(null, out, out, args.toArray(new String[0]));
    writer.flush();
    return rc == 0;
  }
}
