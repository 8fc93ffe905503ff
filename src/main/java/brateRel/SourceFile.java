/*
 * Vector holding a source file's content, created with the given initial capacity.
 */
package brateRel;

import java.util.Vector;

/**
 * The base class of brateRel that represents content of a source file.
 */
public class SourceFile extends Vector
{
  public SourceFile(int size)
  {
    super(size);
  }
}
