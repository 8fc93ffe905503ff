/*
 * Holds one entry of a class file's fields table, converting each Rexx argument to int when it is
 * built. dumpClass reads these values directly, using name_index and descriptor_index as
 * constant_pool indices and scanning attributes up to attributes_count.
 */
package brateRel;

import netrexx.lang.Rexx;

// One entry of a class file's fields table
class field_info {

 protected int access_flags;
 protected int name_index;
 protected int descriptor_index;
 protected int attributes_count;
 protected attribute_info attributes[];

private static final String $0="ClassFile.nrx";

 // Constructor
 public field_info(Rexx accessFlags,Rexx nameIndex,Rexx descriptorIndex,Rexx attributesCount,attribute_info attributes[]){
  this.access_flags=accessFlags.toint();
  this.name_index=nameIndex.toint();
  this.descriptor_index=descriptorIndex.toint();
  this.attributes_count=attributesCount.toint();
  this.attributes=attributes;
  return;}
}
