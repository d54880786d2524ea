/*
 * JPanel subclass whose constructors forward to JPanel's; only the no-argument one also installs a
 * GridBagLayout, so the others keep the layout they are passed or JPanel's default.
 */
package contato.swing;

import java.awt.GridBagLayout;
import java.awt.LayoutManager;

import javax.swing.JPanel;

public class ContatoPanelController extends JPanel {

    public ContatoPanelController(LayoutManager layout) {
        super(layout);
    }

    public ContatoPanelController(boolean isDoubleBuffered) {
        super(isDoubleBuffered);
    }

    public ContatoPanelController(boolean isDoubleBuffered, LayoutManager layout) {
        super(layout, isDoubleBuffered);
    }

    public ContatoPanelController() {
        super();
        setLayout(new GridBagLayout());
    }

}
