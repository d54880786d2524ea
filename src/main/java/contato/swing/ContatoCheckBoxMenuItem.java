/*
 * A thin subclass of JCheckBoxMenuItem whose constructors only forward to the superclass, two of
 * them with reordered parameters.
 */
package contato.swing;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;

/**
 * Classe para integração de checkbox do menu.
 *
 *
 */
public class ContatoCheckBoxMenuItem extends JCheckBoxMenuItem {
    
    public ContatoCheckBoxMenuItem() {
        super();
    }
    
    public ContatoCheckBoxMenuItem(Action action) {
        super(action);
    }
    
    public ContatoCheckBoxMenuItem(Icon icon) {
        super(icon);
    }
    
    public ContatoCheckBoxMenuItem(String text) {
        super(text);
    }
    
    /**
     * Takes icon before text and passes them to the superclass in its own text, icon order.
     */
    public ContatoCheckBoxMenuItem(Icon icon, String text) {
        super(text, icon);
    }
    
    /**
     * selected comes first here but is passed last, as the superclass expects.
     */
    public ContatoCheckBoxMenuItem(boolean selected, String text) {
        super(text, selected);
    }
    
    public ContatoCheckBoxMenuItem(boolean selected, String text, Icon icon) {
        super(text, icon, selected);
    }
    
}
