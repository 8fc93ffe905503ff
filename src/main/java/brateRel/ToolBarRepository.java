/*
 * Builds toolbars and menus from named settings. getToolBar passes the setting name straight to
 * ToolBar. createsubmenu reads a setting whose first part is the menu title and whose other
 * entries become menu items, recursing for nested menus.
 */
package brateRel;

import java.awt.Menu;
import java.awt.MenuItem;

import netrexx.lang.Rexx;

public
class ToolBarRepository extends Repository {

  private static final char[] PARSE_NEXT=new char[] {
    };
  private static final Rexx EMPTY=new Rexx("");
  private static final char[] PARSE_ITEM=new char[] {
    };
  private static final Rexx DASH=new Rexx('-');
  private static final Rexx STAR=new Rexx('*');
  private static final Rexx ONE=new Rexx(1);
  private static final String $SOURCEFILE="ToolBarRepository.nrx";

  /**
   * Creates the tool bar described by the given setting.
   */
  public static ToolBar getToolBar(Rexx item) {
    return new ToolBar(item);
  }

  private static Menu createsubmenu(Rexx item) {
    Rexx lmenu;
    Menu result;
    Rexx commswitch[];
    Rexx head;
    MenuItem actionmenuitem;
    MenuItem actioncheckboxmenuitem;
    Rexx title;
    lmenu=SettingRepository.getProperty(item,new Rexx(""));
    Rexx headparmlmenu[];
    headparmlmenu=new Rexx[2];
    netrexx.lang.RexxParse.parse(lmenu,PARSE_NEXT,headparmlmenu);
    head=headparmlmenu[0];
    lmenu=headparmlmenu[1];
    // The first parsed part names the menu, and the rest is consumed one entry at a time until
    // nothing is left.
    result=new Menu(head.toString());
    while (EMPTY.OpNotEq(null,lmenu)) {
      // I am interested in the first element of menu...
      Rexx commswitch_2[];
      commswitch_2=new Rexx[2];
      netrexx.lang.RexxParse.parse(lmenu,PARSE_NEXT,commswitch_2);
      commswitch=commswitch_2;
      head=commswitch[0];
      lmenu=commswitch[1];
      Rexx headparmtitle[];
      headparmtitle=new Rexx[2];
      netrexx.lang.RexxParse.parse(head,PARSE_ITEM,headparmtitle);
      head=headparmtitle[0];
      title=headparmtitle[1];
      // The separator test uses the whole entry before it is split into command and title.
      if (commswitch[0].OpEq(null,DASH)) {
        result.addSeparator();
      }
      else if (title.left(ONE).OpEq(null,new Rexx('@'))) {
  	result.add(createsubmenu(title.substr(new Rexx(2)).strip()));
      }
      else if (head.left(ONE).OpEq(null,STAR)) {
        // I have a disabled MenuItem
        actionmenuitem=new ActionMenuItem(title,head.substr(new Rexx(2)));
        // The leading '*' is dropped from the command, and the item is created disabled.
        actionmenuitem.disable();
  	result.add(actionmenuitem);
      }
      else if (head.right(ONE).OpEq(null,new Rexx('?'))) {
        // I have a checkbox
        actioncheckboxmenuitem=new ActionCheckboxMenuItem(title,head.left(head.length().OpSub(null,ONE)));
	result.add(actioncheckboxmenuitem);
      }
      else {
        // I have a menuitem
        actionmenuitem=new ActionMenuItem(title,head);
	result.add(actionmenuitem);
      }
    }
    return result;
  }

  private ToolBarRepository() {
  }
}
