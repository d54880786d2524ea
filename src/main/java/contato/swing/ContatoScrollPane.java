package contato.swing;

import javax.swing.JScrollPane;

/**
 * The library's JScrollPane.
 */
public class ContatoScrollPane extends JScrollPane {
}
