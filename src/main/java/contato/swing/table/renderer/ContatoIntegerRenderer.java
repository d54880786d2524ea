/*
 * Renders Integer cells right-aligned with the formatter of the column's editor field, or of the
 * table's default Integer editor. Any exception while formatting falls back to the field's current
 * text without logging. The tooltip puts the bold header above the model's tooltip or the
 * displayed text.
 */
package contato.swing.table.renderer;

import contato.swing.table.edit.ContatoTableCellEditor;
import contato.swing.table.model.ContatoTableModel;

import java.awt.Component;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;
import javax.swing.text.JTextComponent;

public class ContatoIntegerRenderer extends ContatoTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {

        JLabel label =
                (JLabel) super.getTableCellRendererComponent(
                table, value, isSelected, hasFocus, row, column);

        TableColumn coluna =
                table.getColumnModel().getColumn(column);

        ContatoTableCellEditor editor =
                (ContatoTableCellEditor) table.getColumnModel()
                .getColumn(column).getCellEditor();

        // A column without its own editor uses the table's editor for Integer, which must be a
        // ContatoTableCellEditor or the cast throws.
        if (editor == null) {
            editor = (ContatoTableCellEditor) table.getDefaultEditor(Integer.class);
        }

        JTextComponent text =
                (JTextComponent) editor.getComponente();

        editor.setSaveTextField(text);

        // Any exception, including a component that is not a JFormattedTextField, ends in the
        // field's text and is not logged.
        try {
            label.setText(
                    ((JFormattedTextField) text)
                        .getFormatter().valueToString(value));
        } catch (Exception ex) {
            label.setText(text.getText());
        }

        String toolTip = null;

        if (table.getModel() instanceof ContatoTableModel) {
            ContatoTableModel model =
                    (ContatoTableModel) table.getModel();

            toolTip = model.getToolTipText(row, column);
        }

        // Without a model tooltip the tooltip repeats the formatted text.
        if (toolTip == null) {
            toolTip = label.getText();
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
