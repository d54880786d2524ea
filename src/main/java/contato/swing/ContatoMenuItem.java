/*
 * JMenuItem subclass whose constructors only delegate to JMenuItem, giving the project its own
 * menu item type with no added behaviour.
 */
package contato.swing;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;

public class ContatoMenuItem extends JMenuItem {

    public ContatoMenuItem(Action a) {
        super(a);
    }

    public ContatoMenuItem(Icon icon) {
        super(icon);
    }

    public ContatoMenuItem(String text) {
        super(text);
    }

    public ContatoMenuItem(String text, Icon icon) {
        super(text, icon);
    }

    public ContatoMenuItem(String text, int mnemonic) {
        super(text, mnemonic);
    }

    public ContatoMenuItem() {
    }
}
