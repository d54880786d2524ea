/*
 * Draws boolean cells with one shared ContatoCheckBox centered in the cell, returned in place of
 * the label this class inherits. The same check box is reconfigured for each cell it paints, and
 * null values show as unchecked.
 */
package contato.swing.table.renderer;

import contato.swing.ContatoCheckBox;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class ContatoBooleanTableCellRenderer extends DefaultTableCellRenderer {

    /**
     * Created once in the constructor; if creation throws, the stack trace is printed and the
     * field stays null.
     */
    JCheckBox chekBox;

    public ContatoBooleanTableCellRenderer() {
        try {
            chekBox = new ContatoCheckBox();
            chekBox.setHorizontalAlignment(SwingConstants.CENTER);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        if (value == null) {
            value = Boolean.FALSE;
        }

        // A value that is not a Boolean throws ClassCastException; isSelected and hasFocus are not
        // used, so no selection colours are applied.
        chekBox.setSelected(((Boolean) value).booleanValue());
        // The check box is returned, not this renderer, so the tooltip is set on the check box.
        Component comp = chekBox;

        TableColumn coluna = table.getColumnModel().getColumn(column);

        if (value != null) {
            chekBox.setToolTipText("<html><b>" + coluna.getHeaderValue() + "</b><br>" + value.toString() + "</html>");
        }

        return comp;
    }
}
