package brateRel;

import netrexx.lang.Rexx;

class CONSTANT_String_info extends cp_info
{
protected Rexx string_index;

public CONSTANT_String_info(Rexx ind)
{
  string_index = ind;
}

private static final String sourceFile = "ClassFile.nrx"; /* Source file name */

}
