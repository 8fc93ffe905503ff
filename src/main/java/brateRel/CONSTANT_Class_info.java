/*
 * Holds a constant pool Class entry; name_index points at the class name's entry.
 */
package brateRel;

import netrexx.lang.Rexx;

class CONSTANT_Class_info extends cp_info
{
protected Rexx name_index;

public CONSTANT_Class_info(Rexx index)
{
  name_index = index;
}

private static final String sourceFile = "ClassFile.nrx"; /* Source file name */

}
