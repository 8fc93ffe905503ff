package brateRel;

import java.awt.CheckboxMenuItem;
import java.awt.MenuItem;
import java.util.Hashtable;

import netrexx.lang.Rexx;
import netrexx.lang.RexxParse;

class PopupMenuRepository extends Repository {
  // cache of the popup menus already built
  protected static Hashtable hash = new Hashtable() ;
  // splits off the next entry
  private static final char[] ENTRY_TEMPLATE = "first ':' rest".toCharArray() ;
  // simple constants
  private static final Rexx EMPTY = new Rexx("") ;
  private static final char[] SPLIT_TEMPLATE = "command ',' label".toCharArray() ;
  private static final Rexx SEPARATOR = new Rexx('-') ;
  private static final Rexx DISABLED_PREFIX = new Rexx('*') ;
  private static final Rexx ONE = new Rexx(1) ;
  // Source file
  private static final String SOURCE_FILE = "MenuBarRepository.nrx" ;



/**
 * Not to be instantiated.
 *
 */
  private PopupMenuRepository() {
    return;}

/**
 * Retrieves a Popup menu from the application repository.
 *
 * @param  s  the shortcut to define the menu
 */
  public static PopupMenu getPopupMenu(Rexx s) {
    Rexx aString, p, command, label, rest ;
    Rexx[] parts ;
    ActionCheckboxMenuItem check ;
    ActionMenuItem menu ;
    PopupMenu popup ;

    // 1. If the key is in the hash, then return it directly ...
    popup = (PopupMenu) hash.get(s); 
    if (popup == null) {
	// 2. Makes a new empty menu
        popup = new PopupMenu() ;
        // 3. Retrieves String ...
        p = SettingRepository.getProperty(s, new Rexx("")) ; 
        parts = new Rexx[2] ;
        RexxParse.parse(p, ENTRY_TEMPLATE, parts); 
        aString = parts[0] ;
        rest = parts[1] ;
    
        while (rest.OpNotEq(null, EMPTY)) {
          parts = new Rexx[2] ;
          RexxParse.parse(rest, ENTRY_TEMPLATE, parts); 
          aString = parts[0] ;
          rest = parts[1] ;
          parts = new Rexx[2] ;
          RexxParse.parse(aString, SPLIT_TEMPLATE, parts);
          command = parts[0] ;
          label = parts[1] ;
          
          if (aString.OpEq(null, SEPARATOR))
            // 3.2.1 and add a separator
	    popup.addSeparator();

          else
            // 3.2.2 a label starting with @ refers to a menu of the Menu repository
            if (label.left(new Rexx((byte) 0x1)).OpEq(null, new Rexx('@')))
              popup.add(
                MenuRepository.getMenu(label.substr(new Rexx((byte) 2)).strip())) ;

            else
	      if (command.left(new Rexx((byte) 1)).OpEq(null, DISABLED_PREFIX))
	        {
                  // A command starting with * gives a disabled menuitem
	          menu = new ActionMenuItem(
                               label, command.substr(new Rexx((byte) 2))) ;
		  menu.disable();
                  popup.add(menu) ;}			

              else
                if (command.right(new Rexx((byte) 1)).OpEq(null, new Rexx('!')))
                  // 3. Make a checked checkbox out of this one
		  {
                  check = new ActionCheckboxMenuItem(
                                   label, 
                                   command.left(command.length().OpSub(
                                      null, ONE)));
                  check.setState(true);
                  popup.add(check);}
                        
                else
                  if (command.right(new Rexx((byte) 1)).OpEq(null, new Rexx('?')))
                    // 3. Make a checkbox out of this one
                    {
                    check = new ActionCheckboxMenuItem(
                                         label, 
                                         command.left(command.length().OpSub(
                                           null, ONE))) ;
                    popup.add(check);}
                            
	          else {
                    // Now a creating of a ActionMenuItem
                    popup.add(
                      new ActionMenuItem(label, command));}}

        // 4. put the return value in the hashtable
        hash.put(s, popup);}
    
    return popup;}
}
