package contato.swing;

import javax.swing.JPopupMenu;

/**
 * JPopupMenu that only passes its constructors through.
 */
public class ContatoPopup extends JPopupMenu {

    /** Creates a new instance of ContatoPopup with a title.
     */
    public ContatoPopup(String label) {
        super(label);
    }

    /** Creates new ContatoPopup*/
    public ContatoPopup() {
        super();
    }
}
