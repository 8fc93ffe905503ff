package brateRel;

import java.awt.MenuBar;

import netrexx.lang.Rexx;
import netrexx.lang.RexxParse;

/** the MenuBarRepository allows to retrieve menubars out of the
  * settings. The menubars are created from menus that are obtained
  * by the MenuRepository */
public class MenuBarRepository extends Repository{
  /** used by netrexx as an indicator of the string "" */
  private static final Rexx empty=new Rexx("");
  /** splits off the next menu name */
  private static final char[] menuTemplate="first rest".toCharArray();
  private static final String sourceName="MenuBarRepository.nrx";
  
  /** combine one or more menus into a menubar;
    * the last menubarentry automatically is treated like the
    * help item when creating the menubar.
    * @see java.awt.Menu
    * @see java.awt.MenuBar
    * @see brateRel.MenuRepository#getMenu(Rexx) */
  public static MenuBar getMenuBar(Rexx aMenuBarIdentifier){
    Rexx rest=null,currentMenuName=null,nextMenuName=null;
    MenuBar menuBar=null;
    rest=SettingRepository.getProperty(aMenuBarIdentifier,new Rexx(""));
    menuBar=new MenuBar();
    while (rest.OpNotEq(null,empty)){
      // get next menuname
      {Rexx[] parts=new Rexx[2];
       RexxParse.parse(rest,menuTemplate,parts);
       currentMenuName=parts[0];
       nextMenuName=parts[1];
      }
      rest=nextMenuName;
      
      if (rest.OpEq(null,empty)){
        menuBar.setHelpMenu(MenuRepository.getMenu(currentMenuName));
      }else{
        menuBar.add(MenuRepository.getMenu(currentMenuName));
      }
    }
    return menuBar;
  }
  private MenuBarRepository(){}//no instances
}
