package contato.swing.table.renderer;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Base renderer of the library tables: shows String and Object cells as text, and is the parent
 * of the renderers that format dates and numbers.
 */
public class ContatoTableCellRenderer extends DefaultTableCellRenderer {
}
