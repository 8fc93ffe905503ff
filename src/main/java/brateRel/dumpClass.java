/*
 * Prints a NetRexx-style outline of a compiled class: its name, superclass, class modifiers and
 * interfaces, then its fields grouped by modifier set with any constant values, then each method
 * with its signature, modifiers and declared exceptions. All the work happens in the constructor,
 * which loads the class through ClassFile and then walks its constant pool, fields table and
 * methods table in that order. Every name is reached by following an index from a table into a
 * constant_pool entry, often through a Class entry to a Utf8 entry. main only reads the arguments
 * and builds one dumpClass per class name.
 */
package brateRel;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import netrexx.lang.Rexx;
import netrexx.lang.RexxIO;

public class dumpClass {

private static final String $0="dumpClass.nrx";

/**
 * name is the class to load; when incPrivate.OpNot(null) is true, private fields and methods are
 * left out. IOException from reading attribute bytes is not caught here and passes to the caller.
 */
public dumpClass(Rexx name, Rexx incPrivate) throws IOException, FileNotFoundException, ZipIOException{
 Rexx classname;
 Rexx methodname;
 int access_flags;
 
 // Read the class
 ClassFile cls;
 
 // When the class cannot be found, only a message is printed and the constructor returns, so main
 // goes on to the next name.
 try{cls=new ClassFile(name);}
 catch(ClassNotFoundException e){RexxIO.Say(new Rexx("Can't find class").OpCcblank(null,name));return;}
 
 // Check format version
 if ((cls.major_version != 45)|(cls.minor_version > 3)) RexxIO.Say(new Rexx("unrecognized class format version! ").OpCc(null,new Rexx(cls.major_version)).OpCc(null,new Rexx(" ")).OpCc(null,new Rexx(cls.minor_version)));
 
 // Find classname
 classname=((CONSTANT_Utf8_info)cls.constant_pool[((CONSTANT_Class_info)cls.constant_pool[cls.this_class]).name_index.toint()]).value.translate(new Rexx('.'),new Rexx('/'));
 // The class name comes from this_class, a Class entry whose name_index leads to a Utf8 entry,
 // with '/' turned into '.' by translate. Text ending in '\000' is meant to have the modifiers
 // that follow joined onto the same line.
 RexxIO.Say(new Rexx("class").OpCcblank(null,classname).OpCcblank(null,new Rexx('\000')));
 
 // Find classname of the superclass
 if (cls.super_class != 0) RexxIO.Say(new Rexx("extends").OpCcblank(null,cls.shorttype(((CONSTANT_Utf8_info)cls.constant_pool[((CONSTANT_Class_info)cls.constant_pool[cls.super_class]).name_index.toint()]).value.translate(new Rexx('.'),new Rexx('/')))).OpCcblank(null,new Rexx('\000')));
 
 // Explain access flags
 access_flags=cls.access_flags;
 // Each modifier test masks one bit and compares it to the flag, so several modifiers can print
 // for one class.
 if ((access_flags&ClassFile.ACC_PUBLIC) == ClassFile.ACC_PUBLIC){
  RexxIO.Say(new Rexx("public \000"));
 }
 if ((access_flags&ClassFile.ACC_FINAL) == ClassFile.ACC_FINAL){
  RexxIO.Say(new Rexx("final \000"));
 }
 if ((access_flags&ClassFile.ACC_INTERFACE) == ClassFile.ACC_INTERFACE){
  RexxIO.Say(new Rexx("interface \000"));
 }
 if ((access_flags&ClassFile.ACC_ABSTRACT) == ClassFile.ACC_ABSTRACT){
  RexxIO.Say(new Rexx("abstract \000"));
 }
 
 // Extract all interfaces
 if (cls.interfaces_count > 0){
  // There is at least one. Process first and then rest (for comma handling)
  
  RexxIO.Say(new Rexx("implements").OpCcblank(null,cls.shorttype(((CONSTANT_Utf8_info)cls.constant_pool[((CONSTANT_Class_info)cls.constant_pool[cls.interfaces[0]]).name_index.toint()]).value.translate(new Rexx('.'),new Rexx('/')))).OpCc(null,new Rexx('\000')));
  // The first interface is printed after "implements" and the rest each after a comma, giving
  // "implements A, B".
  for(int i=1,last=cls.interfaces_count-1;i<=last;i+=+1){
   // More than one
   
   RexxIO.Say(new Rexx(',').OpCcblank(null,cls.shorttype(((CONSTANT_Utf8_info)cls.constant_pool[((CONSTANT_Class_info)cls.constant_pool[cls.interfaces[i]]).name_index.toint()]).value.translate(new Rexx('.'),new Rexx('/')))).OpCc(null,new Rexx('\000')));
  }
 }
 
 // Ends the class header line.
 RexxIO.Say(null);
 
 // Extract fields
 if (cls.fields_count > 0){
  DataInputStream fin;
  int last_access;
  int constantvalue_index;
  
  // Process each different modifier set in turn, and describe
  // As order is not important, can group
  // Note that access_flags may be ACC_PRIVATE or ACC_PUBLIC which can't be
  // both true at the same time.  Look at private bit first
  
  // Use variable last_access to contain the last access_flags processed, defaulting to an
  // unlikely value
  last_access=-1;
  // A field's modifier header prints only when its access_flags differ from the previous field's,
  // so only consecutive fields with identical flags share one header.
  for(int f=0,lastField=cls.fields_count-1;f<=lastField;f+=+1){
   // When private members are excluded, a private field is skipped before last_access is updated.
   // The next private field therefore still differs from last_access and is skipped in the same
   // way.
   if (cls.fields[f].access_flags != last_access){
    // No point in printing if skipping all private properties
    
    if ((incPrivate.OpNot(null))&((cls.fields[f].access_flags&ClassFile.ACC_PRIVATE) == ClassFile.ACC_PRIVATE)) continue;
    
    last_access=cls.fields[f].access_flags;
    // Zero flags means none of the tested bits are set, so the group is labelled as package
    // visibility instead of listing modifiers.
    if (last_access == 0){
     // Access package
     RexxIO.Say(new Rexx("\012  -- properties with package visibility\000"));
    }
    else RexxIO.Say(new Rexx("\012  properties \000"));
    if ((last_access&ClassFile.ACC_PUBLIC) == ClassFile.ACC_PUBLIC){
     RexxIO.Say(new Rexx("public \000"));
    }
    if ((last_access&ClassFile.ACC_PRIVATE) == ClassFile.ACC_PRIVATE){
     RexxIO.Say(new Rexx("private \000"));
    }
    if ((last_access&ClassFile.ACC_PROTECTED) == ClassFile.ACC_PROTECTED){
     // Protected is shown with the NetRexx word "inheritable".
     RexxIO.Say(new Rexx("inheritable \000"));
    }
    if ((last_access&ClassFile.ACC_STATIC) == ClassFile.ACC_STATIC){
     RexxIO.Say(new Rexx("static \000"));
    }
    if ((last_access&ClassFile.ACC_FINAL) == ClassFile.ACC_FINAL){
     RexxIO.Say(new Rexx("final \000"));
    }
    if ((last_access&ClassFile.ACC_VOLATILE) == ClassFile.ACC_VOLATILE){
     RexxIO.Say(new Rexx("volatile \000"));
    }
    RexxIO.Say(null);
   }
   
   // Now make description
   RexxIO.Say(new Rexx("  ").OpCc(null,((CONSTANT_Utf8_info)(cls.constant_pool[cls.fields[f].name_index])).value).OpCc(null,new Rexx('\000')));
   // The field's descriptor string is passed to cls.fieldtype to produce the type shown after " =
   // ".
   RexxIO.Say(new Rexx(" = ").OpCc(null,cls.fieldtype(((CONSTANT_Utf8_info)cls.constant_pool[cls.fields[f].descriptor_index]).value)).OpCc(null,new Rexx('\000')));
   // Now see if a constant
   // Suck after it in the attributes, if defined
   for(int a=0,lastAttr=cls.fields[f].attributes_count-1;a<=lastAttr;a+=+1){
    // Only an attribute named "ConstantValue" is read, and the other attributes are ignored.
    if (((CONSTANT_Utf8_info)cls.constant_pool[cls.fields[f].attributes[a].attribute_name_index]).value.OpEqS(null,new Rexx("ConstantValue"))){
     fin=new DataInputStream(new ByteArrayInputStream(cls.fields[f].attributes[a].info)); // get bytes
     // The first two bytes of the attribute data, read as an unsigned big-endian short, are the
     // constant_pool index of the value.
     constantvalue_index=fin.readUnsignedShort(); // get value
     // The entry's class decides how the value prints. A String entry is followed through
     // string_index to its Utf8 text and quoted, and any other entry type prints nothing.
     if (cls.constant_pool[constantvalue_index] instanceof CONSTANT_Long_info) RexxIO.Say(new Rexx((new StringBuffer(" ")).append(String.valueOf(((CONSTANT_Long_info)cls.constant_pool[constantvalue_index]).value)).append("\000").toString()));
     else if (cls.constant_pool[constantvalue_index] instanceof CONSTANT_Float_info) RexxIO.Say(new Rexx((new StringBuffer(" ")).append(String.valueOf(((CONSTANT_Float_info)cls.constant_pool[constantvalue_index]).value)).append("\000").toString()));
     else if (cls.constant_pool[constantvalue_index] instanceof CONSTANT_Double_info) RexxIO.Say(new Rexx((new StringBuffer(" ")).append(String.valueOf(((CONSTANT_Double_info)cls.constant_pool[constantvalue_index]).value)).append("\000").toString()));
     else if (cls.constant_pool[constantvalue_index] instanceof CONSTANT_Integer_info) RexxIO.Say(new Rexx(' ').OpCc(null,((CONSTANT_Integer_info)cls.constant_pool[constantvalue_index]).value).OpCc(null,new Rexx('\000')));
     else if (cls.constant_pool[constantvalue_index] instanceof CONSTANT_String_info) RexxIO.Say(new Rexx(" \"").OpCc(null,((CONSTANT_Utf8_info)cls.constant_pool[((CONSTANT_String_info)cls.constant_pool[constantvalue_index]).string_index.toint()]).value).OpCc(null,new Rexx("\"\000")));
    }
   }
   
   // Ends this field's line.
   RexxIO.Say(null);
  }
  
  // A blank line separates the fields from the methods.
  RexxIO.Say(null);
 }
 
 // Extract methods
 if (cls.methods_count > 0) for(int m=0,lastMethod=cls.methods_count-1;m<=lastMethod;m+=+1){
  // Skip private if not asked for
  // Look at private bit first, as only possible to be one of ACC_PRIVATE and ACC_PUBLIC
  
  access_flags=cls.methods[m].access_flags;
  // The same private filter as for fields. No public test follows, so public methods show no
  // access word.
  if (incPrivate.OpNot(null)&((access_flags&ClassFile.ACC_PRIVATE) == ClassFile.ACC_PRIVATE)) continue;
  
  // Constructors are shown under the class name
  methodname=((CONSTANT_Utf8_info)(cls.constant_pool[cls.methods[m].name_index])).value;
  // Constructors, named "<init>", are printed under the class name, which is the full dotted name
  // found earlier.
  if (methodname.OpEq(null,new Rexx("<init>"))) RexxIO.Say(new Rexx("  method ").OpCc(null,classname).OpCc(null,new Rexx('\000')));
  else RexxIO.Say(new Rexx("  method ").OpCc(null,methodname).OpCc(null,new Rexx('\000')));
  
  // The method descriptor goes through cls.methodtype, and the modifiers are then appended to the
  // same line.
  RexxIO.Say(cls.methodtype(((CONSTANT_Utf8_info)cls.constant_pool[cls.methods[m].descriptor_index]).value).OpCcblank(null,new Rexx('\000')));
  
  if ((access_flags&ClassFile.ACC_PRIVATE) == ClassFile.ACC_PRIVATE){
   RexxIO.Say(new Rexx("private \000"));
  }
  if ((access_flags&ClassFile.ACC_PROTECTED) == ClassFile.ACC_PROTECTED){
   RexxIO.Say(new Rexx("inheritable \000"));
  }
  if ((access_flags&ClassFile.ACC_STATIC) == ClassFile.ACC_STATIC){
   RexxIO.Say(new Rexx("static \000"));
  }
  if ((access_flags&ClassFile.ACC_FINAL) == ClassFile.ACC_FINAL){
   RexxIO.Say(new Rexx("final \000"));
  }
  if ((access_flags&ClassFile.ACC_NATIVE) == ClassFile.ACC_NATIVE){
   RexxIO.Say(new Rexx("native \000"));
  }
  if ((access_flags&ClassFile.ACC_ABSTRACT) == ClassFile.ACC_ABSTRACT){
   RexxIO.Say(new Rexx("abstract \000"));
  }
  if ((access_flags&ClassFile.ACC_SYNCHRONIZED) == ClassFile.ACC_SYNCHRONIZED){
   // Synchronized is shown with the NetRexx word "protect".
   RexxIO.Say(new Rexx("protect \000"));
  }
  
  for(int a=0,lastAttr=cls.methods[m].attributes_count-1;a<=lastAttr;a+=+1){
   // An Exceptions attribute holds an unsigned short count followed by that many unsigned short
   // constant_pool indices, each naming an exception class.
   if (((CONSTANT_Utf8_info)cls.constant_pool[cls.methods[m].attributes[a].attribute_name_index]).value.OpEqS(null,new Rexx("Exceptions"))){
    DataInputStream in;
    int count;
    in=new DataInputStream(new ByteArrayInputStream(cls.methods[m].attributes[a].info)); // get bytes
    count=in.readUnsignedShort(); // number
    int exceptions[]=new int[count];
    for(int e=0,lastException=count-1;e<=lastException;e+=+1){
     exceptions[e]=in.readUnsignedShort();
    }
    // A count of zero prints nothing. Otherwise the output reads like "signals A, B".
    if (count > 0){
     RexxIO.Say(new Rexx("signals").OpCcblank(null,cls.shorttype(((CONSTANT_Utf8_info)cls.constant_pool[((CONSTANT_Class_info)cls.constant_pool[exceptions[0]]).name_index.toint()]).value.translate(new Rexx('.'),new Rexx('/')))).OpCc(null,new Rexx('\000')));
     for(int e=1,lastException=count-1;e<=lastException;e+=+1){
      RexxIO.Say(new Rexx(',').OpCcblank(null,cls.shorttype(((CONSTANT_Utf8_info)cls.constant_pool[((CONSTANT_Class_info)cls.constant_pool[exceptions[e]]).name_index.toint()]).value.translate(new Rexx('.'),new Rexx('/')))).OpCc(null,new Rexx('\000')));
     }
    }
   }
  }
  
  // Ends this method's line.
  RexxIO.Say(null);
 }
 
 return;}

/**
 * Each argument is wrapped in a Rexx so it can be compared with "-p" and passed as a class name.
 */
public static void main(String argss[]) throws IOException, FileNotFoundException, ZipIOException{
 Rexx args[]=new Rexx[argss.length];
 for(int i=0;i< argss.length;i++){
  args[i]=new Rexx(argss[i]);
 }
 
 // With no arguments the usage text prints and the process exits with status 1.
 if (args.length == 0){
  RexxIO.Say(new Rexx("Usage: netrexxp [-p] files..."));
  RexxIO.Say(null);
  RexxIO.Say(new Rexx("where options include:"));
  RexxIO.Say(new Rexx("    -p        Include private fields and methods"));
  RexxIO.Say(null);
  System.exit(1);
  return;
 }
 
 // "-p" is recognised only as the first argument. Every later argument is treated as a class name,
 // so "-p" alone dumps nothing.
 if (args[0].OpEq(null,new Rexx("-p"))){
  // Private variables "-p"
  
  for(int i=1,last=args.length-1;i<=last;i+=+1){
   // A blank line follows each dump.
   new dumpClass(new Rexx(args[i]),new Rexx((byte)1));
   RexxIO.Say(null);
  }
 }
 else for(int i=0,last=args.length-1;i<=last;i+=+1){
  new dumpClass(new Rexx(args[i]),new Rexx((byte)0));
  RexxIO.Say(null);
 }
 
 return;}
}
