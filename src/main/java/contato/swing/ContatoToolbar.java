/*
 * Plain JToolBar subclass whose four constructors pass name and orientation straight to the
 * matching JToolBar constructors.
 */
package contato.swing;

import javax.swing.JToolBar;

public class ContatoToolbar extends JToolBar {

    public ContatoToolbar(String name) {
        super(name);
    }

    public ContatoToolbar() {
        super();
    }

    public ContatoToolbar(int orientation) {
        super(orientation);
    }

    public ContatoToolbar(String name, int orientation) {
        super(name, orientation);
    }


}
