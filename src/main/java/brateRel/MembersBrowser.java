package brateRel;

import java.awt.CardLayout;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextArea;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

import netrexx.lang.Rexx;
import netrexx.lang.RexxParse;

// show methodnames, constants with values and datatypes,
// plus optionally sourcelines
class MembersBrowser extends Panel{
  /** choosing of object categories */
  protected List categories;
  /** listing of default (package scope) object names */
  protected List defaultMembers;
  /** listing of private object names */
  protected List privateMembers;
  /** listing of public object names */
  protected List publicMembers;
  /** listing of protected object names */
  protected List inheritableMembers;
  /** with cardlayout, one member list is shown depending on
    * the selected category in list categories */
  protected Panel members;
  /** shows sourcecode of a selected method or nothing */
  protected TextArea area;
  /** the loaded sourcefile (if any) */
  protected SourceFile srcFile;
  /** Hashtable for use in locating the sourceline area belonging
    * to a method */
  protected Hashtable srcLines=new Hashtable();// Rexx->String
  
  /** splits a "first last" entry of srcLines */
  private static final char[] linesTemplate="first last".toCharArray();
  /** dummy for parsing of Rexx strings;
    * valid index of a characterposition in a Rexx string */
  private static final Rexx one=new Rexx(1);
  private static final String sourceName="ClassBrowser.nrx";
  
  /** construct this browser */
  public MembersBrowser(){
    super();
    // create the layout manager
    GridBagLayout gridBag=new GridBagLayout();
    GridBagConstraints gc;
    
    // set the layout manager
    setLayout(gridBag);
    
    // create and display the category chooser
    categories=new List();
    categories.addItem(
      SettingRepository.getProperty(new Rexx("membersbrowser.default.label"),
                            new Rexx("default")).toString());
    categories.addItem(
      SettingRepository.getProperty(new Rexx("membersbrowser.inheritable.label"),
                            new Rexx("inheritable")).toString());
    categories.addItem(
      SettingRepository.getProperty(new Rexx("membersbrowser.public.label"),
                            new Rexx("public")).toString());
    categories.addItem(
      SettingRepository.getProperty(new Rexx("membersbrowser.private.label"),
                            new Rexx("private")).toString());
    categories.select(2);
    gc=new GridBagConstraints();
    gc.fill=GridBagConstraints.BOTH;
    gc.gridx=0;
    gc.gridy=0;
    gc.weightx=1;
    gc.weighty=1;
    gridBag.setConstraints(categories,gc);
    add(categories);
    
    // add the listboxes for the datamembers and methodmembers
    members=new Panel();
    members.setLayout(new CardLayout());
    defaultMembers=new List();
    privateMembers=new List();
    publicMembers=new List();
    inheritableMembers=new List();
    members.add("2",publicMembers);      // must match up with index in
    members.add("0",defaultMembers);     // categories List above
    members.add("1",inheritableMembers); // ----"-----
    members.add("3",privateMembers);     // ----"-----
    gc.fill=GridBagConstraints.BOTH;
    gc.gridx=1;
    gc.gridy=0;
    gc.weightx=4;
    gc.weighty=1;
    gridBag.setConstraints(members,gc);
    add(members);
    
    // add the textarea for viewing sourcecode
    area=new TextArea();
    area.setFont(new Font("Courier",Font.PLAIN,12));
    gc.fill=GridBagConstraints.BOTH;
    gc.gridwidth=2;
    gc.gridx=0;
    gc.gridy=1;
    gc.weighty=2;
    gridBag.setConstraints(area,gc);
    add(area);
  }
  
  /** handle some events:
    * <ul>
    * <li>LIST_SELECT - a listbox item was selected
    * </ul>
    * <p>the other events are passed on to the superclass */
  public boolean handleEvent(Event evt){
    CardLayout cl=null;
    Event newEvent=null;
    Rexx sources=null;
    String prefix="",srcLineTable=null;
    Rexx srcLineEntry=null,srcFirst=null,srcLast=null;
    Rexx cursor=null;
    
    if (evt.id==Event.LIST_SELECT&evt.target==categories){
      cl=(CardLayout)members.getLayout();
      cl.show(members,String.valueOf(categories.getSelectedIndex()));
      newEvent=new Event(null,Event.LIST_SELECT,null);
      if (categories.getSelectedIndex()==0){
        newEvent.target=defaultMembers;
      }else if (categories.getSelectedIndex()==1){
        newEvent.target=inheritableMembers;
      }else if (categories.getSelectedIndex()==2){
        newEvent.target=publicMembers;
      }else if (categories.getSelectedIndex()==3){
        newEvent.target=privateMembers;
      }
      postEvent(newEvent);
      return false;
    }else if (evt.id==Event.LIST_SELECT
              &(evt.target==defaultMembers
                |evt.target==privateMembers
                |evt.target==publicMembers
                |evt.target==inheritableMembers)){
      prefix="";
      if (((List)evt.target).getSelectedItem()!=null
          &&srcLines.get(new Rexx(((List)evt.target).getSelectedItem()))!=null){
        // we found a srcline entry for the selected member in the hashtable
        // and we have a sourcename defined in the classfile, show!
        if (((ClassNoteBook)getParent().getParent().getParent()).srcName!=null){
          // we have a source file name
          if (srcFile==null){
            // we didn't find the source
            sources=new Rexx(prefix+"/*\n * "
                              +"source file ["
                  ).OpCc(null,((ClassNoteBook)getParent().getParent().getParent()).srcName
                  ).OpCc(null,new Rexx("] not available.\n */"));
            prefix=sources.toString();
          }else{
            // we found the source file...
            // we have a location for the start of the method
            srcLineTable=(String)srcLines.get(new Rexx(((List)evt.target).getSelectedItem()));
            srcLineEntry=new Rexx(srcLineTable);
            {Rexx[] parts=new Rexx[2];
             RexxParse.parse(srcLineEntry,linesTemplate,parts);
             srcFirst=parts[0];srcLast=parts[1];
            }
            // a method without line numbers (abstract, native) is stored as 0 0 and shows no line
            for (cursor=srcFirst.max(one);!cursor.OpGt(null,srcLast);
                 cursor=cursor.OpAdd(null,one)){
              sources=new Rexx(prefix
                               +'\n'
                               +(String)srcFile.elementAt(cursor.OpSub(null,one).toint())
                    );
              prefix=sources.toString();
            }
          }
        }else{
          // no source file specified in classfile
          sources=new Rexx("/*\n"
                            +" * source file "
                            +"not specified in class definition"
                            +"\n */"
                );
          prefix=sources.toString();
        }
      }
      area.setText(prefix);
    }
    return super.handleEvent(evt);
  }
  
  /** allow a member to be added */
  public void addMember(Rexx member){
    publicMembers.addItem(member.toString());
    privateMembers.addItem(member.toString());
    defaultMembers.addItem(member.toString());
    inheritableMembers.addItem(member.toString());
  }
  
  /** allow a field_info structure to be added */
  public void addMember(field_info aField,ClassFile cl){
    Rexx value=new Rexx("");
    int i=0;
    
    value=((CONSTANT_Utf8_info)(cl.constant_pool[aField.name_index])).value;
    value=value.OpCcblank(null,new Rexx('='));
    value=value.OpCcblank(null,
        cl.fieldtype(
        ((CONSTANT_Utf8_info)(cl.constant_pool[aField.descriptor_index])).value)
                          );
    for (i=0;i<=(aField.attributes_count-1);i++){
      if (((CONSTANT_Utf8_info)(cl.constant_pool[aField
                                                 .attributes[i].attribute_name_index]))
           .value.OpEqS(null,new Rexx("ConstantValue"))
        ){
        try{
          int index=
          new DataInputStream(
          new ByteArrayInputStream(aField.attributes[i].info)
                              ).readUnsignedShort();
          if (cl.constant_pool[index] instanceof CONSTANT_Long_info){
            value=value.OpCcblank(null,
          new Rexx(((CONSTANT_Long_info)(cl.constant_pool[index])).value)
                                 );
          }else if (cl.constant_pool[index] instanceof CONSTANT_Float_info){
            value=value.OpCcblank(null,
          new Rexx(((CONSTANT_Float_info)(cl.constant_pool[index])).value)
                                 );
          }else if (cl.constant_pool[index] instanceof CONSTANT_Double_info){
            value=value.OpCcblank(null,
          new Rexx(((CONSTANT_Double_info)(cl.constant_pool[index])).value)
                                 );
          }else if (cl.constant_pool[index] instanceof CONSTANT_Integer_info){
            value=value.OpCcblank(null,
          ((CONSTANT_Integer_info)(cl.constant_pool[index])).value
                                 );
          }else if (cl.constant_pool[index] instanceof CONSTANT_String_info){
            value=value.OpCcblank(null,
          new Rexx('"')
                                ).OpCc(null,
          ((CONSTANT_Utf8_info)cl.constant_pool[((CONSTANT_String_info)
           (cl.constant_pool[index])).string_index.toint()]).value
                                ).OpCc(null,new Rexx('"'));
          }
        }catch (IOException e){}
      }
    }
    if ((aField.access_flags&ClassFile.ACC_PUBLIC)==ClassFile.ACC_PUBLIC){
      // public field
      publicMembers.addItem(value.toString());
    }else if ((aField.access_flags&ClassFile.ACC_PRIVATE)==ClassFile.ACC_PRIVATE){
      // private field
      privateMembers.addItem(value.toString());
    }else if ((aField.access_flags&ClassFile.ACC_PROTECTED)==ClassFile.ACC_PROTECTED){
      // inheritable field
      inheritableMembers.addItem(value.toString());
    }else{
      // default field
      defaultMembers.addItem(value.toString());
    }
  }
  
  /** allow a method_info structure to be added */
  public void addMember(method_info aMethod,ClassFile cl,SourceFile src){
    Rexx value=new Rexx("");
    Rexx signature=new Rexx("");
    int i=0,j=0,k=0,bCntr=0;
    DataInputStream ds;
    
    // store potentially larger sourcefile object
    if (src!=null){
      srcFile=src;
    }
    int srcFirst=0,srcLast=0;
    // search for constant-declared method signature ...
    value=((CONSTANT_Utf8_info)(cl.constant_pool[aMethod.name_index])).value;
    // substitute signature entry with class name on constructors only
    if (value.OpEq(null,new Rexx("<init>"))){
      signature=cl.name;
    }else{
      signature=value;
    }
    signature=signature.OpCc(null,
        cl.methodtype(
        ((CONSTANT_Utf8_info)(cl.constant_pool[aMethod.descriptor_index])).value)
                            );
    for (i=0;i<=(aMethod.attributes_count-1);i++){
      if (((CONSTANT_Utf8_info)(cl.constant_pool[aMethod
                                                 .attributes[i].attribute_name_index]))
           .value.OpEqS(null,new Rexx("Code"))
        ){
        // we found code info
        try{
          ds=new DataInputStream(
               new ByteArrayInputStream(aMethod.attributes[i].info)
               );
          // read rest of attribute information
          int maxStack=ds.readUnsignedShort();
          int maxLocalVars=ds.readUnsignedShort();
          int codeLength=ds.readInt();
          int[] code=new int[codeLength];
          for (bCntr=0;bCntr<=codeLength-1;bCntr++){
            code[bCntr]=ds.readUnsignedByte();
          }
          int exceptionTableLength=ds.readUnsignedShort();
          int startPC,endPC,handlerPC,catchType;
          for (bCntr=0;bCntr<=exceptionTableLength-1;bCntr++){
            startPC=ds.readUnsignedShort();
            endPC=ds.readUnsignedShort();
            handlerPC=ds.readUnsignedShort();
            catchType=ds.readUnsignedShort();
          }
          int attributeCount=ds.readUnsignedShort();
          for (bCntr=0;bCntr<=attributeCount-1;bCntr++){
            int attributeNameIndex=ds.readUnsignedShort();
            int attributeLength=ds.readInt();
            if (((CONSTANT_Utf8_info)(cl.constant_pool[attributeNameIndex])).value
                .OpEqS(null,new Rexx("LineNumberTable"))
                ){
              // read all lines providing the first and last entry
              int lineCount=ds.readUnsignedShort();
              for (int line=0;line<=lineCount-1;line++){
                // startPC and lineNumber
                k=ds.readUnsignedShort();
                j=ds.readUnsignedShort();
                // was it the first or the last method line we found?
                if (srcFirst==0){
                  srcFirst=j;
                }
                if (srcLast==0){
                  srcLast=j;
                }
                // get the first and last...
                if (srcFirst>j){
                  srcFirst=j;
                }
                if (srcLast<j){
                  srcLast=j;
                }
              }
            }else{
              // skip unrecognized attribute
              ds.readFully(new byte[attributeLength]);
            }
          }
        }catch (IOException e){}
      }else if (((CONSTANT_Utf8_info)(cl.constant_pool
                                      [aMethod.attributes[i].attribute_name_index]))
                 .value.OpEqS(null,new Rexx("Exceptions"))
        ){
        // we found exception info
        try{
          ds=new DataInputStream(
               new ByteArrayInputStream(aMethod.attributes[i].info)
               );
          int classIndex=ds.readUnsignedShort(),u=0;
          int[] exceptions=new int[classIndex];
          for (u=0;u<=classIndex-1;u++){
            exceptions[u]=ds.readUnsignedShort();
          }
          if (classIndex>0){
            signature=signature.OpCcblank(null,new Rexx("signals"));
            signature=signature.OpCcblank(null,cl.shorttype(
                                                             ((CONSTANT_Utf8_info)cl.constant_pool[((CONSTANT_Class_info)
                                                                cl.constant_pool[exceptions[0]
                                                         ]).name_index.toint()]
                                                         ).value.translate(new Rexx('.'),new Rexx('/'))
                                                             )
                            );
            for (u=1;u<=classIndex-1;u++){
              signature=signature.OpCc(null,new Rexx(','))
                        .OpCcblank(null,
                cl.shorttype(
                   ((CONSTANT_Utf8_info)cl.constant_pool[((CONSTANT_Class_info)
                      cl.constant_pool[exceptions[u]
                         ]).name_index.toint()]
                   ).value.translate(new Rexx('.'),new Rexx('/'))
                   )
                        );
            }
          }
        }catch (IOException e){}
      }
    }
    if ((aMethod.access_flags&ClassFile.ACC_PUBLIC)==ClassFile.ACC_PUBLIC){
      // public method
      publicMembers.addItem(signature.toString());
    }else if ((aMethod.access_flags&ClassFile.ACC_PRIVATE)==ClassFile.ACC_PRIVATE){
      // private method
      privateMembers.addItem(signature.toString());
    }else if ((aMethod.access_flags&ClassFile.ACC_PROTECTED)==ClassFile.ACC_PROTECTED){
      // inheritable method
      inheritableMembers.addItem(signature.toString());
    }else{
      // default method
      defaultMembers.addItem(signature.toString());
    }
    // save lineinfos with associated method signatures
    srcLines.put(signature,
         new StringBuffer().append(String.valueOf(srcFirst))
                             .append(" ")
                             .append(String.valueOf(srcLast))
                 .toString()
                 );
  }
  
  /** clear all member entries and the source file */
  public void clear(){
    srcFile=null;
    publicMembers.clear();
    privateMembers.clear();
    defaultMembers.clear();
    inheritableMembers.clear();
    area.setText("");
  }
}
