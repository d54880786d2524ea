/*
 * JMenuBar subclass with only a default constructor and no added behaviour.
 */
package contato.swing;

import javax.swing.JMenuBar;

public class ContatoMenuBar extends JMenuBar {

    public ContatoMenuBar() {
        super();
    }
}
