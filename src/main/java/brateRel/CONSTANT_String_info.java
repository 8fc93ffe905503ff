/*
 * Holds a constant pool String entry whose index points at the entry holding its characters.
 */
package brateRel;

import netrexx.lang.Rexx;

class CONSTANT_String_info extends cp_info
{
protected Rexx string_index;

public CONSTANT_String_info(Rexx stringIndex)
{
  string_index = stringIndex;
}

private static final String sourceFile = "ClassFile.nrx"; /* Source file name */

}
