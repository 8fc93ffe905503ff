/*
 * Holds a constant pool name-and-type entry as pool indexes of a member's name and of its
 * descriptor.
 */
package brateRel;

import netrexx.lang.Rexx;

class CONSTANT_NameAndType_info extends cp_info
{
protected Rexx name_index;
protected Rexx descriptor_index;

public CONSTANT_NameAndType_info(Rexx nameIndex,Rexx descriptorIndex)
{
  name_index       = nameIndex;
  descriptor_index = descriptorIndex;
}

private static final String sourceFile = "ClassFile.nrx"; /* Source file name */

}
