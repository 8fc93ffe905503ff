package brateRel;

import netrexx.lang.Rexx;

class CONSTANT_Fieldref_info extends cp_info
{
protected Rexx class_index;
protected Rexx name_and_type_index;

public CONSTANT_Fieldref_info(Rexx ky,Rexx ty)
{
  class_index         = ky;
  name_and_type_index = ty;
}

private static final String sourceFile = "ClassFile.nrx"; /* Source file name */

}
