/*
 * Holds the float value of a constant pool Float entry.
 */
package brateRel;

class CONSTANT_Float_info extends cp_info
{
protected float value;

public CONSTANT_Float_info(float real)
{
  value = real;
}

private static final String sourceFile = "ClassFile.nrx"; /* Source file name */

}
