/*
 * JLabel subclass whose constructors pass their arguments straight to JLabel and add no behaviour,
 * giving the project its own label type next to the other Contato components.
 */
package contato.swing;

import javax.swing.Icon;
import javax.swing.JLabel;

public class ContatoLabel extends JLabel {

    public ContatoLabel() {
        super();
    }

    public ContatoLabel(Icon image) {
        super(image);
    }

    public ContatoLabel(String text) {
        super(text);
    }

    public ContatoLabel(Icon image, int horizontalAligment) {
        super(image, horizontalAligment);
    }

    public ContatoLabel(String text, int horizontalAligment) {
        super(text, horizontalAligment);
    }

    public ContatoLabel(String text, Icon icon, int horizontalAligment) {
        super(text, icon, horizontalAligment);
    }
}
