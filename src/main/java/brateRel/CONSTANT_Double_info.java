/*
 * Holds the double value of a class-file constant pool Double entry.
 */
package brateRel;

class CONSTANT_Double_info extends cp_info
{
protected double value;

public CONSTANT_Double_info(double real)
{
  value = real;
}

private static final String sourceFile = "ClassFile.nrx"; /* Source file name */

}
