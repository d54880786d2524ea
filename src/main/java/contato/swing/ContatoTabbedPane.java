package contato.swing;

import javax.swing.JTabbedPane;

/**
 * The library's JTabbedPane.
 */
public class ContatoTabbedPane extends JTabbedPane {
}
