package contato.swing;

import javax.swing.JSeparator;

/**
 * The library's JSeparator.
 */
public class ContatoSeparator extends JSeparator {
}
