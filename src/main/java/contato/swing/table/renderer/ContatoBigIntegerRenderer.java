/*
 * Shows BigInteger cells as text produced by the formatter of the column's editor field, so the
 * displayed text follows the same format used for editing. The editor is the column's own or,
 * failing that, the table's default editor for BigInteger; in either case it is cast to
 * ContatoTableCellEditor. Its component must be a JFormattedTextField for formatting to succeed.
 * The tooltip puts the bold header above the model's tooltip or the displayed text, and the text
 * is right-aligned.
 */
package contato.swing.table.renderer;

import contato.swing.table.edit.ContatoTableCellEditor;
import contato.swing.table.model.ContatoTableModel;

import java.awt.Component;
import java.math.BigInteger;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;
import javax.swing.text.JTextComponent;

public class ContatoBigIntegerRenderer extends ContatoTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {

        JLabel label =
                (JLabel) super.getTableCellRendererComponent(
                table, value, isSelected, hasFocus, row, column);

        TableColumn coluna = table.getColumnModel().getColumn(column);

        // A column without its own editor falls back to the table's editor for BigInteger; either
        // one must be a ContatoTableCellEditor, or this cast throws.
        ContatoTableCellEditor editor = (ContatoTableCellEditor) table.getColumnModel().getColumn(column).getCellEditor();

        if (editor == null) {
            editor = (ContatoTableCellEditor) table.getDefaultEditor(BigInteger.class);
        }

        JTextComponent text =
                (JTextComponent) editor.getComponente();

        editor.setSaveTextField(text);

        // Any failure here, including a component that is not a JFormattedTextField or a null
        // formatter, falls back to the field's current text without logging.
        try {
            label.setText(
                    ((JFormattedTextField) text)
                    .getFormatter()
                    .valueToString(value));
        } catch (Exception ex) {
            label.setText(text.getText());
        }

        String toolTip = null;

        if (table.getModel() instanceof ContatoTableModel) {
            ContatoTableModel model =
                    (ContatoTableModel) table.getModel();

            toolTip =
                    model.getToolTipText(row, column);
        }

        // Without a model tooltip the tooltip repeats the formatted cell text.
        if (toolTip == null) {
            toolTip =
                    label.getText();
        }

        setToolTipText(
                "<html><b>"
                + coluna.getHeaderValue()
                + "</b><br>"
                + toolTip
                + "</html>");

        label.setHorizontalAlignment(SwingConstants.RIGHT);

        return label;
    }
}
