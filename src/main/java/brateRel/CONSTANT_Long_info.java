/*
 * Holds the long value of a constant pool Long entry.
 */
package brateRel;

class CONSTANT_Long_info extends cp_info
{
protected long value;

public CONSTANT_Long_info(long l)
{
  value = l;
}

private static final String sourceFile = "ClassFile.nrx"; /* Source file name */

}
