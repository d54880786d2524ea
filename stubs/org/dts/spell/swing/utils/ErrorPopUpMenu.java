/*
 * Stand-in for org.dts.spell.swing.utils.ErrorPopUpMenu, which the served jmyspell-swing does not
 * have: hands on to the served org.dts.spell.swing.ErrorPopUpMenu, whose cleanErrorPopupMenu
 * removes the spelling entries it added to a component's menu and keeps the component's own.
 */
package org.dts.spell.swing.utils;

import javax.swing.JPopupMenu;

public class ErrorPopUpMenu extends org.dts.spell.swing.ErrorPopUpMenu {

    private ErrorPopUpMenu() {
        super(null);
    }

    public static JPopupMenu cleanErrorPopupMenu(JPopupMenu menu) {
        return menu == null ? null : org.dts.spell.swing.ErrorPopUpMenu.cleanErrorPopupMenu(menu);
    }
}
