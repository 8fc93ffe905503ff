/*
 * Holds a constant pool Integer entry, keeping its value as a Rexx number.
 */
package brateRel;

import netrexx.lang.Rexx;

class CONSTANT_Integer_info extends cp_info
{
protected Rexx value;

public CONSTANT_Integer_info(Rexx val)
{
  value = val;
}

private static final String sourceFile = "ClassFile.nrx"; /* Source file name */

}
