package contato.swing;

import javax.swing.JPopupMenu;

/**
 * JPopupMenu that only passes its constructors through.
 */
public class ContatoPopupMenu extends JPopupMenu {

    /** Creates a new instance of ContatoPopupMenu with a title.
     */
    public ContatoPopupMenu(String label) {
        super(label);
    }

    /** Creates new ContatoPopupMenu*/
    public ContatoPopupMenu() {
        super();
    }
}
