/*
 * AWT menu item carrying a Rexx action, which Area's menu intersection compares instead of the
 * label.
 */
package brateRel;

import netrexx.lang.Rexx;

class ActionMenuItem extends java.awt.MenuItem {
    protected Rexx action;

    public ActionMenuItem(Rexx label, Rexx action) {
        super(label.toString());

        this.action = action;
    }

private static final String SOURCE_NAME="MenuBarRepository.nrx";
} // (of class)
