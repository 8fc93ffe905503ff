package brateRel;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import netrexx.lang.Rexx;

/**
 * UTF-8 constant pool entry: the length is written as two signed bytes at
 * the start of the data, which is then decoded with readUTF.
 */
class CONSTANT_Utf8_info extends cp_info
{
protected Rexx length;
protected Rexx value;

public CONSTANT_Utf8_info(Rexx cLength,byte[] data)throws IOException
{
    length = cLength;
    if (length.OpDivI(null,base).OpGt(null,maxSignedByte)) data[0] = length.OpDivI(null,base).OpSub(null,base).tobyte();
    else data[0] = length.OpDivI(null,base).tobyte();
    if (length.OpRem(null,base).OpGt(null,maxSignedByte)) data[1] = length.OpRem(null,base).OpSub(null,base).tobyte();
    else data[1] = length.OpRem(null,base).tobyte();
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
    value = new Rexx(in.readUTF());
}
private final static Rexx base          = new Rexx(256),
    maxSignedByte = new Rexx(127);

private static final String sourceFile = "ClassFile.nrx"; /* Source file name */

}
