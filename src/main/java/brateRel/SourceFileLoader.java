package brateRel;

import java.io.IOException;

import netrexx.lang.Rexx;

/**
 *	Interface that defines a suited Loader to
 *	create the source files kept by the
 *	<A href="SourceFileRepository.html">SourceFileRepository</A>
 */
public interface SourceFileLoader extends Loader
{
  /**
   * Loads the specified sourcefile.
   *
   * @param name Name of the sourcefile
   */
  public SourceFile loadSourceFile(Rexx name)throws IOException;
}
