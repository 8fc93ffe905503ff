/*
 * Builds a four-tab panel that shows one compiled class: instance members, static members, a
 * one-line declaration, and an HTML documentation page. Tab labels come from SettingRepository,
 * with English defaults. showClass gets a ClassFile from ClassFileRepository and passes this panel
 * as the loader. It picks a documentation page, resolves the class's SourceFile attribute to a
 * file that SourceFileRepository loads, writes the declaration, then sorts fields and methods
 * between the two member browsers by their static flag. srcName and srcFile are fields, cleared
 * by each showClass call that finds its class.
 */
package brateRel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Panel;
import java.awt.TextArea;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import netrexx.lang.Rexx;

/**
 * This class describes the NoteBook used to browse a class.
 */

class ClassNoteBook extends Panel implements ClassFileLoader, SourceFileLoader {
  
  /**
   * Holds the non-static fields and methods, while classMembers holds the static ones; showClass
   * clears and refills both.
   */
  protected MembersBrowser       instanceMembers;
  protected MembersBrowser       classMembers;
  /**
   * Read-only; showClass writes only the built declaration line here.
   */
  protected TextArea             classHierarchy;
  protected HTMLArea             classDocumentation;
  /**
   * Source file name read from the class file's SourceFile attribute. showClass clears it, so a
   * class without that attribute has none.
   */
  protected Rexx                 srcName;
  protected SourceFile           srcFile;
  
  /**
   * ZERO and BASE turn signed Java bytes into unsigned values and join two bytes into one
   * big-endian 16-bit index.
   */
  private   static final Rexx    ZERO = new Rexx(0);
  private   static final Rexx    BASE = new Rexx(256);
  private   static final String  sourceFileName = "ClassBrowser.nrx";
  
/**
 * Creates a ClassNoteBook.
 */
  public ClassNoteBook()
  throws
    IOException, FileNotFoundException {

    // BorderLayout lets the notebook, added at "Center", fill the whole panel.
    setLayout(new BorderLayout());

    NoteBook nb = new NoteBook();

    instanceMembers = new MembersBrowser();
    classMembers = new MembersBrowser();
    classHierarchy = new TextArea();
    classHierarchy.setEditable(false);
    // Falls back to java.home when braterel.home is not set.
    Rexx dpHome=new Rexx(System.getProperty("braterel.home",System.getProperty("java.home")));
    classDocumentation = new HTMLArea();
    Component classDocumentationView=null;
    // The documentation view is created by reflection from HTMLAreaInfo's default view descriptor;
    // the three exceptions below are caught with no action.
    try{
      AreaInfo info=new HTMLAreaInfo();
      classDocumentationView=(Component)info.getViewDescriptors()[info.getDefaultViewIndex()].getView().newInstance();
    }
    catch (ClassNotFoundException exc){
    /*empty*/
    }
    catch(InstantiationException exc){
    /*empty*/
    }
    catch(IllegalAccessException exc){
    /*empty*/
    }
    ((Viewer)classDocumentationView).setObject(classDocumentation);
    // The default page is a setting, and its fallback is dpHome with trailing separators stripped,
    // then sep, lib, sep, nodoc.html; for example "/opt/dp/" gives "/opt/dp/lib/nodoc.html".
    classDocumentation.load(SettingRepository.getProperty(new Rexx("classenotebook.documentation.default-document"),dpHome.strip(new Rexx('t'),new Rexx(System.getProperty("file.separator"))).OpCc(null,new Rexx(System.getProperty("file.separator"))).OpCc(null,new Rexx("lib")).OpCc(null,new Rexx(System.getProperty("file.separator"))).OpCc(null,new Rexx("nodoc.html"))).toString());
    // Each tab gets a configurable label with a default text and its own background colour.
    nb.add(SettingRepository.getProperty(new Rexx("classnotebook.instance-members.tab.label"),new Rexx("Instance's members")),instanceMembers,new Color(127,191,255));
    nb.add(SettingRepository.getProperty(new Rexx("classnotebook.class-members.tab.label"),new Rexx("Class's members")),classMembers,new Color(255,160,255));
    nb.add(SettingRepository.getProperty(new Rexx("classnotebook.hierarchy.tab.label"),new Rexx("Hierarchy")),classHierarchy,new Color(255,213,185));
    nb.add(SettingRepository.getProperty(new Rexx("classnotebook.documentation.tab.label"),new Rexx("Documentation")),classDocumentationView,new Color(127,255,191));
    add("Center",nb);
  }
  
  /**
   * Reads the file line by line into a SourceFile, dropping line terminators. A missing file is
   * reported as a plain IOException without the original message.
   */
  public SourceFile loadSourceFile(Rexx sourceFileName)throws IOException{
    SourceFile file = new SourceFile(500);
    DataInputStream in=null;
    try{
      in = new DataInputStream(new FileInputStream(sourceFileName.toString()));
    }
    catch(FileNotFoundException exc){
      throw(new IOException());
    }
    String line=in.readLine();
    while(line!=null){
      file.addElement(line);
      line=in.readLine();
    }
    in.close();
    return(file);
  }
  
  /**
   * Builds a ClassFile from the named file. FileNotFoundException and ZipIOException become a
   * plain IOException, and ClassNotFoundException passes through unchanged.
   */
  public ClassFile loadClassFile(Rexx fileName)throws IOException, ClassNotFoundException{
    ClassFile result=null;
    try{
      result = new ClassFile(fileName);
    }
    catch(FileNotFoundException exc){
      throw(new IOException());
    }
    catch(ZipIOException exc){
      throw(new IOException());
    }
    return(result);
  }

/**
 * Show the specified class.
 *
 * @param	classname	the class name (x.y.z.A$B)
 */
  public void showClass(Rexx classname) {
    ClassFile classFile      =null;
    Rexx      classDeclaration=null;
    Rexx      docPath        =null;
    try{
      // If the class cannot be found, the method returns at once and every tab keeps its previous
      // content.
      classFile = ClassFileRepository.getClassFile(classname,this);
    }
    catch (ClassNotFoundException e) {
      return;
    }
    // Translating '/' to the platform separator gives, for java.home "/usr/java" and
    // "java.lang.String", the path "/usr/java/docs/api/java.lang.String.html"; the dots in the
    // class name are kept.
    docPath=new Rexx(System.getProperty("java.home")).OpCc(null,new Rexx("/docs/api/").translate(new Rexx(System.getProperty("file.separator")),new Rexx('/'))).OpCc(null,classname).OpCc(null,new Rexx(".html"));
    // Without a local API page, the same default document as in the constructor is used.
    if(!new File(docPath.toString()).exists()) {
      Rexx dpHome = new Rexx(System.getProperty("braterel.home",System.getProperty("java.home")));
      docPath = SettingRepository.getProperty(new Rexx("classenotebook.documentation.default-document"),dpHome.strip(new Rexx('t'),new Rexx(System.getProperty("file.separator"))).OpCc(null,new Rexx(System.getProperty("file.separator"))).OpCc(null,new Rexx("lib")).OpCc(null,new Rexx(System.getProperty("file.separator"))).OpCc(null,new Rexx("nodoc.html")));
    }
    classDocumentation.load(docPath.toString());
    // Both lists are emptied before any early exit below can leave them half filled.
    instanceMembers.clear();
    classMembers.clear();

// First locate the source file (if exist)
    srcName=null;
    srcFile=null;
    if (classFile.attributes_count>0){
      for (int i=0;i<=(classFile.attributes_count-1);i++){
        // The loop does not stop at a match, so the last SourceFile attribute wins.
        if ((((CONSTANT_Utf8_info)(classFile.constant_pool[classFile.attributes[i].attribute_name_index])).value).OpEqS(null,new Rexx("SourceFile"))){
          // The first two info bytes are a big-endian constant-pool index. Negative bytes get 256
          // added; for example bytes 1 and -56 become 1 and 200, giving 1*256+200 = 456.
          Rexx t1 = new Rexx(classFile.attributes[i].info[0]);
          if (t1.OpLt(null,ZERO))
            t1 = t1.OpAdd(null,BASE);
          Rexx t = t1.OpMult(null,BASE);
          t1 = new Rexx(classFile.attributes[i].info[1]);
          if (t1.OpLt(null,ZERO))
            t1 = t1.OpAdd(null,BASE);
          t = t.OpAdd(null,t1);
          srcName = ((CONSTANT_Utf8_info)(classFile.constant_pool[t.toint()])).value;
        }
      }
    }
// Then load it
    if (srcName!=null){
      try{
        // The attribute name is first tried as a path relative to the working directory.
        if (new File(srcName.toString()).exists()){
          srcFile = SourceFileRepository.getSourceFile(srcName,this);
        }
        else{
          // The fallback is java.home/src/ plus the package directory. For "java.lang.String",
          // left up to and including the last dot gives "java.lang."; translating '/' and '.' to
          // the separator yields ".../src/java/lang/", and then "String.java" is appended.
          Rexx fileName=(new Rexx(System.getProperty("java.home"))).OpCc(null,new Rexx("/src/"));
          if ((classname.pos(new Rexx('.'))).OpGt(null,ZERO))
            fileName=fileName.OpCc(null,classname.left(classname.lastpos(new Rexx('.'))));
          fileName=fileName.translate(new Rexx(System.getProperty("file.separator")+System.getProperty("file.separator")),new Rexx("/."));
          fileName=fileName.OpCc(null,srcName);
          if (new File(fileName.toString()).exists()){
            srcFile = SourceFileRepository.getSourceFile(fileName,this);
          }
        }
      }
      catch (IOException e) {
        // After a read failure srcFile is null, so methods are listed without source.
        Transcript.log(new Rexx("IO Error while reading source file [").OpCc(null,srcName).OpCc(null,new Rexx("]:")).OpCcblank(null,new Rexx(String.valueOf(e))));
        srcFile=null;
      }
    }
// Build the class declaration
    classDeclaration = (new Rexx("class")).OpCcblank(null,(((CONSTANT_Utf8_info)(classFile.constant_pool[(((CONSTANT_Class_info)(classFile.constant_pool[classFile.this_class])).name_index).toint()])).value).translate(new Rexx('.'),new Rexx('/')));
    // A super_class of 0 means the class has no superclass entry, so no "extends" is written.
    if (classFile.super_class!=0){
      classDeclaration=classDeclaration.OpCcblank(null,new Rexx("extends"));
      classDeclaration=classDeclaration.OpCcblank(null,classFile.shorttype((((CONSTANT_Utf8_info)(classFile.constant_pool[(((CONSTANT_Class_info)(classFile.constant_pool[classFile.super_class])).name_index).toint()])).value).translate(new Rexx('.'),new Rexx('/'))));
    }
    // Modifiers are appended as words after the names, in the order public, final, interface,
    // abstract.
    if ((classFile.access_flags & ClassFile.ACC_PUBLIC)==ClassFile.ACC_PUBLIC)
      classDeclaration=classDeclaration.OpCcblank(null,new Rexx("public"));
    if ((classFile.access_flags & ClassFile.ACC_FINAL)==ClassFile.ACC_FINAL)
      classDeclaration=classDeclaration.OpCcblank(null,new Rexx("final"));
    if ((classFile.access_flags & ClassFile.ACC_INTERFACE)==ClassFile.ACC_INTERFACE)
      classDeclaration=classDeclaration.OpCcblank(null,new Rexx("interface"));
    if ((classFile.access_flags & ClassFile.ACC_ABSTRACT)==ClassFile.ACC_ABSTRACT)
      classDeclaration=classDeclaration.OpCcblank(null,new Rexx("abstract"));
    // The first interface follows "implements", and each later one is preceded by a comma.
    if (classFile.interfaces_count>0){
      classDeclaration=classDeclaration.OpCcblank(null,new Rexx("implements"));
      classDeclaration=classDeclaration.OpCcblank(null,classFile.shorttype((((CONSTANT_Utf8_info)(classFile.constant_pool[(((CONSTANT_Class_info)(classFile.constant_pool[classFile.interfaces[0]])).name_index).toint()])).value).translate(new Rexx('.'),new Rexx('/'))));
      for(int i=1;i<=(classFile.interfaces_count-1);i++){
        classDeclaration=classDeclaration.OpCc(null,new Rexx(','));
        classDeclaration=classDeclaration.OpCcblank(null,classFile.shorttype((((CONSTANT_Utf8_info)(classFile.constant_pool[(((CONSTANT_Class_info)(classFile.constant_pool[classFile.interfaces[i]])).name_index).toint()])).value).translate(new Rexx('.'),new Rexx('/'))));
      }
    }
    classHierarchy.setText(classDeclaration.toString());
    // These marker rows split properties from methods in both lists.
    instanceMembers.addMember(new Rexx("** properties **"));
    classMembers.addMember(new Rexx("** properties **"));
    if (classFile.fields_count>0) {
      for(int i=0;i<=(classFile.fields_count-1);i++){
        // The ACC_STATIC flag alone decides which tab a field goes to.
        if ((classFile.fields[i].access_flags & ClassFile.ACC_STATIC)==ClassFile.ACC_STATIC)
          classMembers.addMember(classFile.fields[i],classFile);
        else
          instanceMembers.addMember(classFile.fields[i],classFile);
      }
    }
    instanceMembers.addMember(new Rexx("** methods **"));
    classMembers.addMember(new Rexx("** methods **"));
    if (classFile.methods_count>0) {
      for(int i=0;i<=(classFile.methods_count-1);i++){
        // Methods also receive srcFile, which may be null, so the browser can relate them to the
        // source.
        if ((classFile.methods[i].access_flags & ClassFile.ACC_STATIC)==ClassFile.ACC_STATIC)
          classMembers.addMember(classFile.methods[i],classFile,srcFile);
        else
          instanceMembers.addMember(classFile.methods[i],classFile,srcFile);
      }
    }
  }
}
