/*
 * Renders decimal cells right-aligned, using the formatter of the column's editor field, or of the
 * table's default Float editor. Float values pass through their decimal string into a Double
 * before formatting. Other non-null values go to the formatter unchanged, while null and Object[]
 * values show as empty. Anything thrown, errors included, falls back to the editor field's text
 * and is logged under the ContatoIntegerRenderer logger name. The tooltip puts the bold header
 * above the model's tooltip or the displayed text.
 */
package contato.swing.table.renderer;

import contato.swing.table.edit.ContatoTableCellEditor;
import contato.swing.table.model.ContatoTableModel;

import java.awt.Component;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;
import javax.swing.text.JTextComponent;

public class ContatoDecimalRenderer extends ContatoTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {

        JLabel label =
                (JLabel) super.getTableCellRendererComponent(
                    table, value, isSelected, hasFocus, row, column);

        ContatoTableCellEditor editor =
                (ContatoTableCellEditor) table.getColumnModel().getColumn(column).getCellEditor();

        if (editor == null) {
            editor = (ContatoTableCellEditor) table.getDefaultEditor(Float.class);
        }

        JTextComponent text =
                (JTextComponent) editor.getComponente();

        TableColumn coluna = table.getColumnModel().getColumn(column);

        editor.setSaveTextField(text);

        try {
            // Going through toString keeps the Float's short decimal form: 1.1f becomes the string
            // "1.1" and then the Double 1.1, whereas widening the float directly gives
            // 1.100000023841858.
            if (value != null && value instanceof Float) {
                label.setText(
                        ((JFormattedTextField) text).getFormatter()
                            .valueToString(Double.valueOf(value.toString())));
            } else if (value != null && !value.getClass().equals(Object[].class)) {
                label.setText(((JFormattedTextField) text)
                            .getFormatter().valueToString(value));
            } else {
                label.setText("");
            }
        } catch (Throwable ex) {
            label.setText(text.getText());

            Logger.getLogger(ContatoIntegerRenderer.class.getName())
                    .log(Level.SEVERE, null, ex);
        }

        String toolTip = null;

        if (table.getModel() instanceof ContatoTableModel) {
            ContatoTableModel model =
                    (ContatoTableModel) table.getModel();

            toolTip =
                    model.getToolTipText(row, column);
        }

        // Without a model tooltip the tooltip repeats the formatted text, which is empty for null
        // values.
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
