/*
 * Shows the classes of one package, or of the current directory, in a window and displays a
 * notebook for the selected class. The constructor scans each classpath entry as either a
 * directory of .class files or an archive, fills the class lister, and registers itself so the
 * status label tracks class and match counts. Menu and toolbar actions reach commandPerformed
 * through handleEvent, which swaps the centre pane between the class notebook and a hierarchy view
 * built on first use, toggles the status label, or opens new viewer and browser windows. The
 * packagename field ends in "*" when the package was given with a trailing "." or ".*". Status
 * text, titles and fullname all read it to turn a listed short name into a qualified one.
 */
package brateRel;

import java.awt.Event;
import java.awt.Label;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import netrexx.lang.Rexx;
import netrexx.lang.RexxParse;

public class ClassBrowser extends XFrame implements ClassListerChangeListener
{
  protected Rexx packagename;
  protected ClassLister classesList;
  protected ClassNoteBook cnb;
  protected HierarchyView hv;
  protected Label status;
  /**
   * 1 while the status label is in the layout and 0 while it is removed; the "status toggle"
   * command flips it.
   */
  protected int statusVisible=1;
  /**
   * Starts at 0, which is CLASSES_VIEW; commandPerformed switches it between CLASSES_VIEW and
   * HIERARCHY_VIEW.
   */
  protected int view;
  protected final static int CLASSES_VIEW=0;
  protected final static int MEMBERS_VIEW=1;
  protected final static int HIERARCHY_VIEW=2;
  protected final static int FREEQUERY_VIEW=3;
  /**
   * Set to 1 only by main; when it is 1, closing the window ends the process.
   */
  private static int standAlone;
  private final static Rexx ASTERISK=new Rexx('*');
  private final static Rexx EMPTY=new Rexx("");
  /**
   * RexxParse template that splits the remaining classpath into its first entry, the separator
   * held in slot 1, and the rest.
   */
  private final static char CLASSPATH_TEMPLATE[]="path (separator) rest".toCharArray();
  private final static Rexx ZERO=new Rexx(0);
  private final static Rexx ONE=new Rexx(1);
  private final static String SOURCE_NAME="ClassBrowser.nrx";
/**
 * When the number of classes change.
 */  
public void classListerChanged(ClassListerChangeEvent e)
{
  Rexx statustxt=null;
  // A package name ending in "*" uses the plural status text.
  if (packagename.right(new Rexx((byte)1)).OpEq(null,ASTERISK))
    statustxt=SettingRepository.getProperty(new Rexx("classbrowser.status.packages"),new Rexx("%2 matches; %1 classes in package(s)"));
  else
    statustxt=SettingRepository.getProperty(new Rexx("classbrowser.status.package"),new Rexx("%2 matches; %1 classes in package"));
    
  // With the default text, 12 classes and 5 matches, this gives "5 matches; 12 classes in
  // package".
  status.setText(statustxt.changestr(new Rexx("%1"),e.getClassCount()).changestr(new Rexx("%2"),e.getMatchCount()).toString());
}
public ClassBrowser(Rexx packagename) throws IOException,FileNotFoundException,ZipIOException
{
  int i=0;
  File defaultdir=null;
  File checkdir=null;
  String[]classfiles=null;
  String classpath=null;
  ZipFile zip=null;
  String[]zipentries=null;
  setMenuBar(MenuBarRepository.getMenuBar(new Rexx("classBrowsermenubar")));
  if (SettingRepository.getProperty(new Rexx("classBrowsertoolbar"),new Rexx("")).OpNotEq(null,EMPTY))
    setToolBar(ToolBarRepository.getToolBar(new Rexx("classBrowsertoolbar")));
  
  
  status=new Label("",Label.RIGHT);
  add("North",status);
  classesList=new ClassLister();
  String fs=System.getProperty("file.separator");
  String ps=System.getProperty("path.separator");
  classpath=System.getProperty("java.class.path");
  // An empty name lists only the working directory; the classpath is not read.
  if (packagename.OpEq(null,EMPTY))
  {
    
    /* default to current directory */
    this.packagename=new Rexx("");
    defaultdir=new File(new Rexx('.').toString());
    /* end default to current directory */
    classfiles=defaultdir.list(new EndsWithFilter(".class"));
    for (i=0;i<=classfiles.length-1;i++)
    {
      // Drops the six-character ".class" suffix, so "Foo.class" becomes "Foo".
      classesList.addItem(new Rexx(classfiles[i].substring(0,classfiles[i].length()-6)));
    }
  }
  else if (packagename.right(new Rexx((byte)1)).OpEq(null,new Rexx('.'))|packagename.right(new Rexx((byte)2)).OpEq(null,new Rexx(".*")))
  {
    // Both "a.b." and "a.b.*" end up as the local "a.b." and the field "a.b.*".
    packagename=packagename.strip(new Rexx('t'),new Rexx('*'));/* strip trailing * */
    this.packagename=packagename.OpCc(null,ASTERISK);
    while (new Rexx(classpath).OpNotEq(null,EMPTY))
    {
      Rexx tempctoken[]=new Rexx[3];
      // Slot 1 is filled before parsing so the template matches the platform separator. With ":",
      // "lib/x.jar:classes" gives base "lib/x.jar" and rest "classes", and the loop stops when the
      // rest is empty.
      tempctoken[1]=new Rexx(ps);RexxParse.parse(new Rexx(classpath),CLASSPATH_TEMPLATE,tempctoken);Rexx base=tempctoken[0];
      classpath=tempctoken[2].toString();
      checkdir=new File(base.toString());
      if (checkdir.isDirectory())
      {
        
        // Base "classes" with package "a.b." and separator "/" gives "classes/a/b/".
        defaultdir=new File(base.strip(new Rexx('t'),new Rexx(fs)).OpCc(null,new Rexx(fs))/* add / fs ending slash */.OpCc(null,packagename.translate(new Rexx(fs),new Rexx('.'))).toString());
        if (defaultdir.isDirectory())
        {
          classfiles=defaultdir.list(new EndsWithFilter(".class"));
          for (i=0;i<=classfiles.length-1;i++)
          {
            classesList.addItem(new Rexx(classfiles[i].substring(0,classfiles[i].length()-6)));
          }
        }
      }
      else if (checkdir.exists())
      {
        zip=ZipFileRepository.getZipFile(base);
        if (zip!=null)
        {
          // Archive entries use "/", so "a.b." is matched as the prefix "a/b/".
          zipentries=zip.list(new StartsWithPackageFilter(packagename.translate(new Rexx('/'),new Rexx('.')).toString()));
          for (i=0;i<=zipentries.length-1;i++)
          {
            // Removes the package prefix and ".class", then turns any remaining "/" into ".". For
            // example, "a/b/c/D.class" with "a.b." becomes "c.D".
            classesList.addItem(new Rexx(zipentries[i].substring(packagename.length().toint(),zipentries[i].length()-6)).translate(new Rexx('.'),new Rexx('/')));
          }
        }
      }
    }
  }
  else
  {
    this.packagename=packagename;
    // The field keeps the name without a dot, while the local gets a trailing "." so its length
    // equals the archive prefix and the directory path ends in a separator.
    packagename=packagename.OpCc(null,new Rexx('.'));
    while (new Rexx(classpath).OpNotEq(null,EMPTY))
    {
      Rexx tempctoken1[]=new Rexx[3];
      tempctoken1[1]=new Rexx(ps);RexxParse.parse(new Rexx(classpath),CLASSPATH_TEMPLATE,tempctoken1);Rexx base=tempctoken1[0];
      classpath=tempctoken1[2].toString();
      checkdir=new File(base.toString());
      if (checkdir.isDirectory())
      {
        
        defaultdir=new File(base.strip(new Rexx('t'),new Rexx(fs)).OpCc(null,new Rexx(fs))/* add / fs ending slash */.OpCc(null,packagename.translate(new Rexx(fs),new Rexx('.'))).toString());
        if (defaultdir.isDirectory())
        {
          classfiles=defaultdir.list(new EndsWithFilter(".class"));
          for (i=0;i<=classfiles.length-1;i++)
          {
            classesList.addItem(new Rexx(classfiles[i].substring(0,classfiles[i].length()-6)));
          }
        }
      }
      else if (checkdir.exists())
      {
        zip=ZipFileRepository.getZipFile(base);
        if (zip!=null)
        {
          zipentries=zip.list(new InPackageFilter(packagename.translate(new Rexx('/'),new Rexx('.')).toString()));
          for (i=0;i<=zipentries.length-1;i++)
          {
            // "a/b/D.class" with prefix "a.b." (4 characters) becomes "D".
            classesList.addItem(new Rexx(zipentries[i].substring(packagename.length().toint(),zipentries[i].length()-6)));
          }
        }
      }
    }
  }
  // The listener is added only after the list is filled, so the direct call below sets the first
  // status text.
  classesList.addClassListerChangeListener(this);
  classListerChanged(new ClassListerChangeEvent(new Rexx(classesList.getClassCount()),new Rexx(classesList.getMatchCount())));/* update status */
  add("West",classesList);
  cnb=new ClassNoteBook();
  add("Center",cnb);
  setTitle(this.packagename.OpCcblank(null,SettingRepository.getProperty(new Rexx("classbrowser.class-view.title"),new Rexx("- Class Browser"))).toString());
  resize(600,400);
  show();
}
public void commandPerformed(CommandEvent e)
{
  Rexx command=e.getCommand();
  if (command.OpEq(null,new Rexx("view hierarchy")))
  {
    getToolBar().setState(new Rexx("view classes"),new Rexx((byte)0));
    getToolBar().setState(new Rexx("view hierarchy"),new Rexx((byte)1));
    setTitle(packagename.OpCcblank(null,SettingRepository.getProperty(new Rexx("classbrowser.hierarchy-view.title"),new Rexx("- Hierarchy"))).toString());
    view=HIERARCHY_VIEW;
    if (hv==null)
    {
      // Built once and reused; the trailing "*" is removed before it is passed on.
      hv=new HierarchyView(classesList,packagename.strip(new Rexx('t'),new Rexx('*')));
    }
    // Re-added on every switch because "view classes" removes it.
    classesList.addClassListerChangeListener(hv.hc);
    remove(cnb);add("Center",hv);validate();
  }
  else if (command.OpEq(null,new Rexx("view classes")))
  {
    // Ignored until the hierarchy has been shown once.
    if (hv!=null)
    {
      getToolBar().setState(new Rexx("view hierarchy"),new Rexx((byte)0));
      getToolBar().setState(new Rexx("view classes"),new Rexx((byte)1));
      setTitle(packagename.OpCcblank(null,SettingRepository.getProperty(new Rexx("classbrowser.class-view.title"),new Rexx("- Class Browser"))).toString());
      view=CLASSES_VIEW;
      classesList.removeClassListerChangeListener(hv.hc);
      remove(hv);add("Center",cnb);validate();
    }
  }
  else if (command.OpEq(null,new Rexx("status toggle")))
  {
    if (new Rexx(statusVisible).toboolean()) remove(status); else add("North",status);
    statusVisible=statusVisible==0?1:0;
    validate();
  }
  else if (command.OpEq(null,new Rexx("browse class current")))
  {
    if (view==CLASSES_VIEW)
    {
      try
      {
        // The class list holds names relative to the package, so fullname qualifies them; the
        // hierarchy view already supplies full names.
        new ClassViewer(fullname(new Rexx(classesList.getSelectedItem())));
      }catch (IOException ioe){Transcript.log(new Rexx("IO Error while opening class:").OpCcblank(null,new Rexx(String.valueOf(ioe))));}
      
    }
    else if (view==HIERARCHY_VIEW)
    {
      try
      {
        new ClassViewer(new Rexx(hv.getSelectedItem()));
      }catch (IOException ioe){Transcript.log(new Rexx("IO Error while opening class:").OpCcblank(null,new Rexx(String.valueOf(ioe))));}
      
    }
  }
  else if (command.OpEq(null,new Rexx("browse package current")))
  {
    if (view==CLASSES_VIEW)
    {
      try
      {
        Rexx selection=fullname(new Rexx(classesList.getSelectedItem()));
        // For "a.b.D", the last "." is at 4, so the new browser gets "a.b". A name with no dot
        // opens the current-directory browser.
        if (selection.pos(new Rexx('.')).OpEq(null,ZERO)) new ClassBrowser(new Rexx("")); else new ClassBrowser(selection.left(selection.lastpos(new Rexx('.')).OpSub(null,ONE)));
      }catch (IOException ioe){Transcript.log(new Rexx("IO Error while opening package:").OpCcblank(null,new Rexx(String.valueOf(ioe))));}
      
    }
    else if (view==HIERARCHY_VIEW)
    {
      try
      {
        Rexx selection=new Rexx(hv.getSelectedItem());
        if (selection.pos(new Rexx('.')).OpEq(null,ZERO)) new ClassBrowser(new Rexx("")); else new ClassBrowser(selection.left(selection.lastpos(new Rexx('.')).OpSub(null,ONE)));
      }catch (IOException ioe){Transcript.log(new Rexx("IO Error while opening package:").OpCcblank(null,new Rexx(String.valueOf(ioe))));}
      
    }
  }
  else DefaultCommandHandler.perform(e,this);
  return;
}
/**
 * Examples: field "" returns "D" unchanged, "a.b.*" with "c.D" gives "a.b.c.D", and "a.b" with "D"
 * gives "a.b.D".
 */
public Rexx fullname(Rexx name)
{
  if (packagename.OpEq(null,EMPTY)) return name;
  else if (packagename.right(new Rexx((byte)2)).OpEq(null,new Rexx(".*"))) return packagename.strip(new Rexx('t'),new Rexx('*')).OpCc(null,name);
  else return packagename.OpCc(null,new Rexx('.')).OpCc(null,name);
  
}
public boolean handleEvent(Event e)
{
  // Selecting a class always refreshes the notebook, and also refreshes the hierarchy when that
  // view is showing.
  if (e.id==Event.LIST_SELECT&e.target==classesList.classlist)
  {
    cnb.showClass(fullname(new Rexx(classesList.getSelectedItem())));
    if (view==HIERARCHY_VIEW)
    {
      hv.showClass(fullname(new Rexx(classesList.getSelectedItem())));
    }
  }
  if (e.id==Event.ACTION_EVENT)
  {
    if (e.target instanceof ActionMenuItem)
    {
      commandPerformed(new CommandEvent(e.target,((ActionMenuItem)e.target).action));
    }
    else if (e.target instanceof ActionCheckboxMenuItem)
    {
      commandPerformed(new CommandEvent(e.target,((ActionCheckboxMenuItem)e.target).action));
    }
    else if (e.target==classesList.classlist&view==HIERARCHY_VIEW)
    {
      hv.showClass(fullname(new Rexx((String)e.arg)));
    }
    
    
  }
  if (e.id==Event.WINDOW_DESTROY)
  {
    dispose();
    // A standalone run exits; otherwise true marks the close as handled after dispose.
    if (new Rexx(standAlone).toboolean()) {System.exit(0);return false;} else return true;
  }
  else return super.handleEvent(e);/* otherwise propagate to awt */
}
public static void main(String[] argv) throws IOException,FileNotFoundException,ZipIOException
{
  standAlone=1;
  // The first argument is the package name; with no arguments the current directory is browsed.
  new ClassBrowser(new Rexx(argv.length==0?"":argv[0]));return;
}
}
