/*
 * Finds a class's bytes on java.class.path, either as a .class file under a directory entry or
 * inside an archive entry, and parses them into public fields in JVM class file order. The
 * constructor drives the parse through the u1/u2/u4 readers and the get_*_info methods, which all
 * consume the shared stream in strictly in sequence, since nothing seeks. Constant pool entries,
 * fields, methods and attributes are kept largely raw, as indexes and byte arrays. Separately,
 * shorttype, fieldtype and methodtype turn type descriptors into readable Java-style type text.
 */
package brateRel;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import netrexx.lang.Rexx;
import netrexx.lang.RexxParse;

public class ClassFile {
  
  /**
   * Flag masks written as hex text, which x2d converts to decimal, so 0400 gives 1024; these must
   * stay above the ACC_ constants, because static initialisers run in text order.
   */
  private final static Rexx HEX_0001 = new Rexx("0001");
  private final static Rexx HEX_0002 = new Rexx("0002");
  private final static Rexx HEX_0004 = new Rexx("0004");
  private final static Rexx HEX_0008 = new Rexx("0008");
  private final static Rexx HEX_0010 = new Rexx("0010");
  private final static Rexx HEX_0020 = new Rexx("0020");
  private final static Rexx HEX_0040 = new Rexx("0040");
  private final static Rexx HEX_0080 = new Rexx("0080");
  private final static Rexx HEX_0100 = new Rexx("0100");
  private final static Rexx HEX_0200 = new Rexx("0200");
  private final static Rexx HEX_0400 = new Rexx("0400");
  
  /**
   * Set by the constructor and read by every reader method; it is closed once the last class
   * attribute is read.
   */
  protected DataInputStream in;
  public Rexx name;
  public int magic;
  public int minor_version;
  public int major_version;
  public Rexx constant_pool_count;
  /**
   * Indexed as in the class file, from 1; slot 0, the slot after each long or double, and slots of
   * tags that get_cp_info skips stay null.
   */
  public cp_info[] constant_pool;
  public int access_flags;
  public int this_class;
  public int super_class;
  public int interfaces_count;
  public int[] interfaces;
  public int fields_count;
  public field_info[] fields;
  public int methods_count;
  public method_info[] methods;
  /**
   * get_field_info and get_method_info also overwrite these two fields as working storage; the
   * constructor reads the class attributes last, so afterwards they hold the class's own
   * attributes.
   */
  public int attributes_count;
  public attribute_info[] attributes;
  
  protected static int ACC_PUBLIC       = HEX_0001.x2d().toint();
  protected static int ACC_PRIVATE      = HEX_0002.x2d().toint();
  protected static int ACC_PROTECTED    = HEX_0004.x2d().toint();
  protected static int ACC_STATIC       = HEX_0008.x2d().toint();
  protected static int ACC_FINAL        = HEX_0010.x2d().toint();
  protected static int ACC_SUPER        = HEX_0020.x2d().toint();
  protected static int ACC_SYNCHRONIZED = HEX_0020.x2d().toint();
  protected static int ACC_VOLATILE     = HEX_0040.x2d().toint();
  protected static int ACC_TRANSIENT    = HEX_0080.x2d().toint();
  protected static int ACC_NATIVE       = HEX_0100.x2d().toint();
  protected static int ACC_INTERFACE    = HEX_0200.x2d().toint();
  protected static int ACC_ABSTRACT     = HEX_0400.x2d().toint();
  
  private final static Rexx EMPTY                        = new Rexx("");
  /**
   * With parts[1] set to the path separator, path gets the text before its first occurrence and
   * rest the text after it; with no separator left, path gets everything and rest is empty.
   */
  private final static char[] PARSE_TEMPLATE_CLASSPATH   = "path (separator) rest".toCharArray();
  private final static Rexx ONE                          = new Rexx(1);
  private final static Rexx ZERO                         = new Rexx(0);
  private final static Rexx TWO                          = new Rexx(2);
  private final static char[] PARSE_TEMPLATE_DESCRIPTOR  = "'(' params ')' returntype".toCharArray();
  private final static Rexx CLOSE_PAREN                  = new Rexx(')');
  private final static Rexx TAG_CLASS                    = new Rexx(7);
  private final static Rexx TAG_FIELDREF                 = new Rexx(9);
  private final static Rexx TAG_METHODREF                = new Rexx(10);
  private final static Rexx TAG_INTERFACE_METHODREF      = new Rexx(11);
  private final static Rexx TAG_STRING                   = new Rexx(8);
  private final static Rexx TAG_INTEGER                  = new Rexx(3);
  private final static Rexx TAG_FLOAT                    = new Rexx(4);
  private final static Rexx TAG_LONG                     = new Rexx(5);
  private final static Rexx TAG_DOUBLE                   = new Rexx(6);
  private final static Rexx TAG_NAME_AND_TYPE            = new Rexx(12);
  private final static Rexx TAG_UTF8                     = new Rexx(1);
  private final static String SOURCE_FILE = "ClassFile.nrx";
  
  
  /** Locates a class by name in the current classpath. This implementation
      adds no caching.

    @param   name name of the class to locate as a fully qualified name
                  (for example java.lang.String)

    @return  a DataInputStream to the data for the class, or null if the
             class cannot be found
  */
  public static synchronized DataInputStream locateClass(Rexx name) throws FileNotFoundException, IOException, ZipIOException {
    File file;
    DataInputStream result = null;
    String fileSeparator = System.getProperty("file.separator");
    String pathSeparator = System.getProperty("path.separator");
    String classPath = System.getProperty("java.class.path");
   OUTER1:
    while(new Rexx(classPath).OpNotEq(null,EMPTY)) {
      Rexx path; 
      {Rexx[] parts = {null,new Rexx(pathSeparator),null};
       RexxParse.parse(new Rexx(classPath),PARSE_TEMPLATE_CLASSPATH,parts);
      path = parts[0];
      classPath = parts[2].toString();
       }
      file = new File(path.toString());
      if (file.isDirectory()) {
        // Trailing separators are stripped, one is added back, and the dots of the name become
        // separators, so classes/ and java.lang.String give classes/java/lang/String.class.
        file = new File(path.strip(new Rexx('t'),new Rexx(fileSeparator)).OpCc(null,new Rexx(fileSeparator)).OpCc(null,name.translate(new Rexx(fileSeparator),new Rexx('.'))).OpCc(null,new Rexx(".class")).toString());
        if (file.exists()) {
          result = new DataInputStream(new FileInputStream(file));
          break OUTER1;
        }
      } else {
        if (file.exists()) {
          // class path entries that are not directories are read as zip archives
          byte[] bb = ZipFileRepository.getZipFile(path).extractFile(name.translate(new Rexx('/'),new Rexx('.')).OpCc(null,new Rexx(".class")).toString());
          // Archive entry names use '/' on every platform; a null array means this archive lacks
          // the class, so the search moves to the next entry.
          if (bb != null) {
            result = new DataInputStream(new ByteArrayInputStream(bb));
            break OUTER1;
          }
        }
      }
    }
    // Null when no entry held the class; otherwise the caller owns the stream and must close it.
    return result;
  }
  
  
  /** Returns whether a class exists or not.

    @param   name name of the class to locate as a fully qualified name
                  (for example java.lang.String)

    @return  true if the class can be found in the current classpath
  */
  public static boolean exists(Rexx name) throws IOException, ZipIOException {
    File file;
    String fileSeparator = System.getProperty("file.separator");
    String pathSeparator = System.getProperty("path.separator");
    String classPath = System.getProperty("java.class.path");
    // Searches the same way as locateClass but returns true at the first hit, opening no stream
    // for directory hits, though archive hits still extract the bytes.
    while(new Rexx(classPath).OpNotEq(null,EMPTY)) {
      Rexx path; 
      {Rexx[] parts = {null,new Rexx(pathSeparator),null};
       RexxParse.parse(new Rexx(classPath),PARSE_TEMPLATE_CLASSPATH,parts);
      path = parts[0];
      classPath = parts[2].toString();
       }
      file = new File(path.toString());
      if (file.isDirectory()) {
        file = new File(path.strip(new Rexx('t'),new Rexx(fileSeparator)).OpCc(null,new Rexx(fileSeparator)).OpCc(null,name.translate(new Rexx(fileSeparator),new Rexx('.'))).OpCc(null,new Rexx(".class")).toString());
        if (file.exists()) {
          return true;
        }
      } else {
        if (file.exists()) {
          byte[] bb = ZipFileRepository.getZipFile(path).extractFile(name.translate(new Rexx('/'),new Rexx('.')).OpCc(null,new Rexx(".class")).toString());
          if (bb != null) {
            return true;
          }
        }
      }
    }
    return false;
  }
  
  /**
   * A class that locateClass cannot find raises ClassNotFoundException before any field is set.
   */
  public ClassFile(Rexx name) throws IOException, FileNotFoundException, ClassNotFoundException, ZipIOException {
    int i,ii;
    in = locateClass(name);
    if (in == null) throw new ClassNotFoundException();
    this.name = name;
    magic=u4().toint();
    minor_version = u2().toint();
    major_version = u2().toint();
    constant_pool_count = u2();
    // Sized to the full count so entries keep their class-file index; for a count of 6 with a long
    // at 2, slots 1, 2, 4 and 5 are read.
    constant_pool = new cp_info[constant_pool_count.toint()];
    ii=constant_pool_count.OpSub(null,ONE).toint();
    for(i=1;i<=ii;i++) {
      constant_pool[i] = get_cp_info();
      // long and double constants occupy two constant pool slots
      if (constant_pool[i] instanceof CONSTANT_Long_info | constant_pool[i] instanceof CONSTANT_Double_info)
        i++;
    }
    access_flags = u2().toint();
    this_class = u2().toint();
    super_class = u2().toint();
    interfaces_count = u2().toint();
    // With a count of 0, ii is -1 and the loop below does not run, leaving an empty array.
    interfaces = new int[interfaces_count];
    ii=interfaces_count-1;
    for(i=0;i<=ii;i++) interfaces[i] = u2().toint();
    fields_count = u2().toint(); 
    fields = new field_info[fields_count];
    ii=fields_count-1;
    for(i=0;i<=ii;i++) fields[i] = get_field_info();
    methods_count = u2().toint(); 
    methods = new method_info[methods_count];
    ii=methods_count-1;
    for(i=0;i<=ii;i++) methods[i] = get_method_info();
    attributes_count = u2().toint(); 
    attributes = new attribute_info[attributes_count];
    ii=attributes_count-1;
    // Read last, so these values replace what the field and method readers left in attributes and
    // attributes_count.
    for(i=0;i<=ii;i++) attributes[i] = get_attribute_info();
    in.close();
  }
  
  /**
   * Drops the package only when y, the prefix up to and including the last dot, equals one listed
   * word: java.lang.String gives String, but java.lang.reflect.Method stays whole.
   */
  public Rexx shorttype(Rexx x) {
    Rexx y = x.substr(new Rexx((byte)1),x.lastpos(new Rexx('.')));
    if ((new Rexx("netrexx.lang. java.lang. java.io. java.util. java.net. java.awt. java.applet.")).wordpos(y).OpGt(null,ZERO))
      return x.substr(x.lastpos(new Rexx('.')).OpAdd(null,ONE));
    else
      return x;
  }
  
  public Rexx fieldtype(Rexx x) {
    Rexx y = x.translate(new Rexx('.'),new Rexx('/'));
    // verify finds the first character that is not '[', so the text before it is exactly the array
    // brackets, each turned into [].
    Rexx r = y.substr(new Rexx((byte)1),y.verify(new Rexx('[')).OpSub(null,ONE)).changestr(new Rexx('['),new Rexx("[]"));
    Rexx fieldtype = y.strip(new Rexx('l'),new Rexx('['));
    // For L, the text between L and ';' goes through shorttype; a letter matched by none of these
    // tests, such as V, adds nothing, leaving only the brackets.
    if (fieldtype.left(new Rexx((byte)1)).OpEqS(null,new Rexx('B'))) r = new Rexx("byte").OpCc(null,r);
    else if (fieldtype.left(new Rexx((byte)1)).OpEqS(null,new Rexx('C'))) r = new Rexx("char").OpCc(null,r);
    else if (fieldtype.left(new Rexx((byte)1)).OpEqS(null,new Rexx('D'))) r = new Rexx("double").OpCc(null,r);
    else if (fieldtype.left(new Rexx((byte)1)).OpEqS(null,new Rexx('F'))) r = new Rexx("float").OpCc(null,r);
    else if (fieldtype.left(new Rexx((byte)1)).OpEqS(null,new Rexx('I'))) r = new Rexx("int").OpCc(null,r);
    else if (fieldtype.left(new Rexx((byte)1)).OpEqS(null,new Rexx('J'))) r = new Rexx("long").OpCc(null,r);
    else if (fieldtype.left(new Rexx((byte)1)).OpEqS(null,new Rexx('L'))) r = shorttype(fieldtype.substr(new Rexx((byte)2),fieldtype.pos(new Rexx(';')).OpSub(null,TWO))).OpCc(null,r);
    else if (fieldtype.left(new Rexx((byte)1)).OpEqS(null,new Rexx('S'))) r = new Rexx("short").OpCc(null,r);
    else if (fieldtype.left(new Rexx((byte)1)).OpEqS(null,new Rexx('Z'))) r = new Rexx("boolean").OpCc(null,r);
    return r;
  }
  
  public Rexx methodtype(Rexx x) {
    Rexx params;
    Rexx returntype;
    Rexx y = x.translate(new Rexx('.'),new Rexx('/'));
    {Rexx[] parts = {null,null};
     RexxParse.parse(y,PARSE_TEMPLATE_DESCRIPTOR,parts);
    params=parts[0];
    returntype=parts[1];}
    if (params.OpEq(null,EMPTY) & returntype.OpEq(null,new Rexx('V')))
      return new Rexx("");
    else if (params.OpEq(null,EMPTY))
      return new Rexx(" returns").OpCcblank(null,(fieldtype(returntype)));
    else {
      Rexx r = new Rexx('('); 
      Rexx stripped;
      // Each pass renders the first remaining parameter, then cuts it off: after its brackets, a
      // class type is removed up to its ';', any other type by one letter.
      while(params.OpNotEq(null,EMPTY)) {
	      r = r.OpCc(null,fieldtype(params)).OpCc(null,new Rexx(' '));
	      stripped = params.strip(new Rexx('l'),new Rexx('['));
	      if (stripped.left(new Rexx((byte)1)).OpEqS(null,new Rexx('L')))
	        params = stripped.substr(stripped.pos(new Rexx(';')).OpAdd(null,ONE));
	      else
	        params = stripped.substr(new Rexx((byte)2));
      }
      // space joins the blank-separated types with commas and drops the trailing blank, so '(int
      // String[] ' becomes '(int,String[]'.
      r = r.space(new Rexx((byte)1),new Rexx(',')).OpCc(null,CLOSE_PAREN);
      if (returntype.OpEq(null,new Rexx('V')))
	      return r;
      else
	      return r.OpCcblank(null,new Rexx("returns")).OpCcblank(null,(fieldtype(returntype)));
    }
  }
  
  /**
   * Each reader consumes bytes at the stream's current position; u1 yields 0 to 255 and u2 0 to
   * 65535.
   */
  public Rexx u1() throws IOException {
    return new Rexx(in.readUnsignedByte());
  }
  
  public Rexx u2() throws IOException {
    return new Rexx(in.readUnsignedShort());
  }
  
  /**
   * Signed, so a four-byte value of 2^31 or more comes back negative.
   */
  public Rexx u4() throws IOException {
    return new Rexx(in.readInt());
  }
  
  /**
   * Reads the tag byte, then exactly the bytes of that entry, keeping the stream aligned for the
   * next one; float, long and double values are read directly as numbers.
   */
  public cp_info get_cp_info() throws IOException {
    Rexx s = null;
    Rexx tag;
    tag=u1();
    if (tag.OpEq(null,TAG_CLASS))
      return new CONSTANT_Class_info(u2());
    else if (tag.OpEq(null,TAG_FIELDREF))
      return new CONSTANT_Fieldref_info(u2(),u2());
    else if (tag.OpEq(null,TAG_METHODREF))
      return new CONSTANT_Methodref_info(u2(),u2());
    else if (tag.OpEq(null,TAG_INTERFACE_METHODREF))
      return new CONSTANT_InterfaceMethodref_info(u2(),u2());
    else if (tag.OpEq(null,TAG_STRING))
      return new CONSTANT_String_info(u2());
    else if (tag.OpEq(null,TAG_INTEGER))
      return new CONSTANT_Integer_info(u4());
    else if (tag.OpEq(null,TAG_FLOAT))
      return new CONSTANT_Float_info(in.readFloat());
    else if (tag.OpEq(null,TAG_LONG))
      return new CONSTANT_Long_info(in.readLong());
    else if (tag.OpEq(null,TAG_DOUBLE))
      return new CONSTANT_Double_info(in.readDouble());
    else if (tag.OpEq(null,TAG_NAME_AND_TYPE))
      return new CONSTANT_NameAndType_info(u2(),u2());
    else if (tag.OpEq(null,TAG_UTF8)) {
      // the UTF-8 bytes are stored after two leading bytes
      s=u2();
      // readFully fills from index 2, so b[0] and b[1] are left zero by this method.
      byte[] b = new byte[s.OpAdd(null,TWO).toint()];
      in.readFully(b,2,s.toint());
      return new CONSTANT_Utf8_info(s,b);
    } 
    // later tags are passed over and their slot left empty: method handle (15, three bytes),
    // dynamic and invokedynamic (17, 18, four bytes), method type, module, package (16, 19, 20, two)
    else if (tag.OpEq(null,new Rexx(15)))
      in.skipBytes(3);
    else if (tag.OpEq(null,new Rexx(17)) | tag.OpEq(null,new Rexx(18)))
      in.skipBytes(4);
    else if (tag.OpEq(null,new Rexx(16)) | tag.OpEq(null,new Rexx(19)) | tag.OpEq(null,new Rexx(20)))
      in.skipBytes(2);
    // Null for the skipped tags and for any tag matched by none of the tests.
    return null;
  }
  
  /**
   * The returned field_info gets the same array that was just stored in the instance attributes
   * field.
   */
  public field_info get_field_info() throws IOException {
    int i;
    int ii;
    Rexx access_flags = u2();
    Rexx name_index = u2();
    Rexx descriptor_index = u2();
    attributes_count = u2().toint(); 
    attributes = new attribute_info[attributes_count];
    ii=attributes_count-1;
    for(i=0;i<=ii;i++) attributes[i] = get_attribute_info();
    return new field_info(access_flags,name_index,descriptor_index,new Rexx(attributes_count),attributes);
  }
  
  /**
   * Works like get_field_info; a method's Code attribute stays as raw bytes.
   */
  public method_info get_method_info() throws IOException {
    int i;
    int ii;
    Rexx access_flags = u2();
    Rexx name_index = u2();
    Rexx descriptor_index = u2();
    attributes_count = u2().toint(); 
    attributes = new attribute_info[attributes_count];
    ii=attributes_count-1;
    for(i=0;i<=ii;i++) attributes[i] = get_attribute_info();
    return new method_info(access_flags,name_index,descriptor_index,new Rexx(attributes_count),attributes);
  }
  
  /**
   * The info bytes are not interpreted, so nested attributes, as inside Code, stay within them.
   */
  public attribute_info get_attribute_info() throws IOException {
    Rexx attribute_name_index = u2();
    Rexx attribute_length = u4();
    byte[] info = new byte[attribute_length.toint()];
    in.readFully(info);
    return new attribute_info(attribute_name_index,attribute_length,info);
  }
  
}
