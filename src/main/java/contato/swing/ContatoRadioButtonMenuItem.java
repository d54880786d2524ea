/*
 * Plain JRadioButtonMenuItem subclass whose constructors only forward their arguments to the
 * matching superclass constructors, adding no state or behavior.
 */
package contato.swing;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JRadioButtonMenuItem;

public class ContatoRadioButtonMenuItem extends JRadioButtonMenuItem {

    /**
     * Relies on the implicit no-argument superclass constructor, giving an item with no text or
     * icon.
     */
    public ContatoRadioButtonMenuItem() {
        //super construtor padrao
    }

    public ContatoRadioButtonMenuItem(Action a) {
        super(a);
    }

    public ContatoRadioButtonMenuItem(Icon icon) {
        super(icon);
    }

    public ContatoRadioButtonMenuItem(String text) {
        super(text);
    }

    public ContatoRadioButtonMenuItem(Icon icon, boolean selected) {
        super(icon, selected);
    }

    public ContatoRadioButtonMenuItem(String text, Icon icon) {
        super(text, icon);
    }

    public ContatoRadioButtonMenuItem(String text, boolean selected) {
        super(text, selected);
    }

    public ContatoRadioButtonMenuItem(String text, Icon icon, boolean selected) {
        super(text, icon, selected);
    }
}
