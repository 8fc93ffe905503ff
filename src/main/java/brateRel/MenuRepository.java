package brateRel;

import java.awt.Menu;
import java.awt.MenuItem;

import netrexx.lang.Rexx;
import netrexx.lang.RexxParse;

/** the MenuRepository allows to retrieve menus out of the
  * settings. The menus are created from ActionMenuItems.
  * <p> The menus can contain submenus as well. A special format is used
  * to signal a menu item shall be a submenu.
  * @see java.awt.Menu */
class MenuRepository extends Repository{
  /** used in netrexx internally */
  private static final char[] nameTemplate="first ':' rest".toCharArray();
  /** used by netrexx as an indicator of the string "" */
  private static final Rexx empty=new Rexx("");
  /** used in netrexx internally */
  private static final char[] itemTemplate="command ',' label".toCharArray();
  /** used by netrexx as an indicator of the character ''-'' */
  private static final Rexx separator=new Rexx('-');
  /** used by netrexx as an indicator of the character ''*'' */
  private static final Rexx disabledPrefix=new Rexx('*');
  /** used by netrexx as an indicator of the number 1 */
  private static final Rexx one=new Rexx(1);
  private static final String sourceName="MenuBarRepository.nrx";
  
  /** Allows to create a java.awt.Menu from a definition
      in the settings of brateRel. The first entry of the definition
      is the menu name, the following entries are the items.
      <p> Each item is split into a caption and a description.
      <p> An item consisting of the dash is a menu-separator.
      A description starting with an at sign names another menu
      entry, which is added as a submenu.
      <p> A caption starting with an asterisk denotes a disabled item.
      <p> For checkboxes a caption ending with /bangbang/ denotes a checked
      state, with /questionmark/ an unchecked state of the item. */
  public static Menu getMenu(Rexx aMenuIdentifier){
    Rexx rest=null;
    Rexx itemName=null;
    MenuItem mi=null;
    rest=SettingRepository.getProperty(aMenuIdentifier,new Rexx(""));
    Rexx[] nameParts=new Rexx[2];
    {RexxParse.parse(rest,nameTemplate,nameParts
            );
    }
    Rexx menuName=nameParts[0], rest2=nameParts[1];
    rest=rest2;
    Menu menu=new Menu(menuName.toString());
    while (rest.OpNotEq(null,empty)){
      // get next item
      Rexx[] itemParts=new Rexx[2];
      {RexxParse.parse(rest,nameTemplate,itemParts
              );
      }
      itemName=itemParts[0];
      rest=itemParts[1];
      Rexx[] captionParts=new Rexx[2];
      {RexxParse.parse(itemName,itemTemplate,captionParts
              );
      }
      Rexx caption=captionParts[0], description=captionParts[1];
      if (itemName.OpEq(null,separator)){
        menu.addSeparator();
      }else{
        if (description.left(new Rexx(1)).OpEq(null,new Rexx('@'))){
          // it's a submenu
          menu.add(getMenu(description.substr(new Rexx(2)).strip()));
        }else{
          if (caption.left(new Rexx(1)).OpEq(null,disabledPrefix)){
            mi=new ActionMenuItem(description,caption.substr(new Rexx(2)));
            mi.disable();
            menu.add(mi);
          }else if (caption.right(new Rexx(1)).OpEq(null,new Rexx('!'))){
            // it's a checkbox item and checked in default
            // remove the '!' at the end of the definition
            mi=new ActionCheckboxMenuItem(
                  description,
                  caption.left(caption.length().OpSub(null,one))
                  );
            ((ActionCheckboxMenuItem)mi).setState(true);
            menu.add(mi);
          }else if (caption.right(new Rexx(1)).OpEq(null,new Rexx('?'))){
            // it's a checkbox item and unchecked in default
            // remove the '?' at the end of the definition
            mi=new ActionCheckboxMenuItem(
                    description,
                    caption.left(caption.length().OpSub(null,one))
                    );
            menu.add(mi);
          }else{
            mi=new ActionMenuItem(description,caption);
            menu.add(mi);
          }
        }
      }
    }
    return menu;
  }
  private MenuRepository(){}//no instances
}
