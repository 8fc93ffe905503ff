/*
 * Holds a constant pool method reference as two pool indexes: the declaring class entry and its
 * name-and-type entry.
 */
package brateRel;

import netrexx.lang.Rexx;

class CONSTANT_Methodref_info extends cp_info
{
protected Rexx class_index;
protected Rexx name_and_type_index;

public CONSTANT_Methodref_info(Rexx classIndex,Rexx nameAndTypeIndex)
{
  class_index         = classIndex;
  name_and_type_index = nameAndTypeIndex;
}

private static final String sourceFile = "ClassFile.nrx"; /* Source file name */

}
