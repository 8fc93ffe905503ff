package brateRel;

import netrexx.lang.Rexx;

class CONSTANT_NameAndType_info extends cp_info
{
protected Rexx name_index;
protected Rexx descriptor_index;

public CONSTANT_NameAndType_info(Rexx ky,Rexx ind)
{
  name_index       = ky;
  descriptor_index = ind;
}

private static final String sourceFile = "ClassFile.nrx"; /* Source file name */

}
