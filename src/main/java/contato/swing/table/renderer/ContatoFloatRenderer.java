/*
 * Renders float cells right-aligned with the formatter of the column's editor field, or of the
 * table's default Float editor, passing the value unchanged. A ParseException falls back to the
 * field's current text and is logged under the ContatoIntegerRenderer logger name. The tooltip
 * puts the bold header above the model's tooltip or the displayed text.
 */
package contato.swing.table.renderer;

import contato.swing.table.edit.ContatoTableCellEditor;
import contato.swing.table.model.ContatoTableModel;

import java.awt.Component;
import java.text.ParseException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;
import javax.swing.text.JTextComponent;

public class ContatoFloatRenderer extends ContatoTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {

        JLabel label =
                (JLabel) super.getTableCellRendererComponent(
                    table, value, isSelected, hasFocus, row, column);

        // The column's editor is preferred; either it or the Float default must be a
        // ContatoTableCellEditor, or the cast throws.
        ContatoTableCellEditor editor = (ContatoTableCellEditor) table.getColumnModel().getColumn(column).getCellEditor();

        if (editor == null) {
            editor = (ContatoTableCellEditor) table.getDefaultEditor(Float.class);
        }

        TableColumn coluna = table.getColumnModel().getColumn(column);

        JTextComponent text =
                (JTextComponent) editor.getComponente();

        editor.setSaveTextField(text);

        // Only ParseException is caught here; other exceptions from the cast or a null formatter
        // propagate to the caller painting the table.
        try {
            label.setText(((JFormattedTextField) text)
                            .getFormatter().valueToString(value));
        } catch (ParseException ex) {
            label.setText(text.getText());

            Logger.getLogger(ContatoIntegerRenderer.class.getName()).log(Level.SEVERE, null, ex);
        }

        String toolTip = null;

        if (table.getModel() instanceof ContatoTableModel) {
            ContatoTableModel model =
                    (ContatoTableModel) table.getModel();

            toolTip =
                    model.getToolTipText(row, column);
        }

        // Without a model tooltip the tooltip repeats the formatted text.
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
