/*
 * JMenu subclass whose constructors forward to JMenu without adding behaviour.
 */
package contato.swing;

import javax.swing.Action;
import javax.swing.JMenu;

public class ContatoMenu extends JMenu {

    public ContatoMenu(Action a) {
        super(a);
    }

    public ContatoMenu(String text) {
        super(text);
    }

    public ContatoMenu(String text, boolean b) {
        super(text, b);
    }

    public ContatoMenu() {
    }
}
