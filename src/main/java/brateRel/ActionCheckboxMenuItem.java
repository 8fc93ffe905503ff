/*
 * AWT checkbox menu item that also carries a Rexx action, which Area's menu intersection compares
 * instead of labels.
 */
package brateRel;

import netrexx.lang.Rexx;

class ActionCheckboxMenuItem extends java.awt.CheckboxMenuItem {
    protected Rexx action;

    public ActionCheckboxMenuItem(Rexx label, Rexx action) {
        super(label.toString());

        this.action = action;
    }

private static final String SOURCE_NAME="MenuBarRepository.nrx";
} // (of class)
