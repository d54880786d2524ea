/*
 * Renders Date cells as centered text from ContatoDateUtil.dateToStr, with the placeholder "  /  /
 * " for null or non-Date values. It still looks up the column's ContatoTableCellEditor, or the
 * table's default editor for Float, and passes that editor's component to setSaveTextField. The
 * component's text is the fallback when formatting throws. The tooltip puts the bold header above
 * the model's tooltip or the displayed text.
 */
package contato.swing.table.renderer;

import contato.swing.table.edit.ContatoTableCellEditor;
import contato.swing.table.model.ContatoTableModel;

import contatocore.util.ContatoDateUtil;

import java.awt.Component;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;
import javax.swing.text.JTextComponent;

public class ContatoDateRenderer extends ContatoTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {

        JLabel label =
                (JLabel) super.getTableCellRendererComponent(
                    table, value, isSelected, hasFocus, row, column);

        ContatoTableCellEditor editor = (ContatoTableCellEditor) table.getColumnModel().getColumn(column).getCellEditor();

        if (editor == null) {
            // The default editor is looked up under Float.class, not Date.class, so a column
            // without its own editor needs a ContatoTableCellEditor registered for Float, or this
            // cast throws.
            editor = (ContatoTableCellEditor) table.getDefaultEditor(Float.class);
        }

        JTextComponent text =
                (JTextComponent) editor.getComponente();

        TableColumn coluna = table.getColumnModel().getColumn(column);

        editor.setSaveTextField(text);

        try {
            // Any value that is not a Date, such as a String, gets the same placeholder as null.
            if (value != null && value instanceof Date) {
                label.setText(
                        ContatoDateUtil.dateToStr((Date) value));
            } else {
                label.setText("  /  /   ");
            }
        } catch (Exception ex) {
            label.setText(text.getText());

            // Log records from here appear under the ContatoIntegerRenderer logger name.
            Logger.getLogger(ContatoIntegerRenderer.class.getName()).log(Level.SEVERE, null, ex);
        }

        String toolTip = null;

        if (table.getModel() instanceof ContatoTableModel) {
            ContatoTableModel model =
                    (ContatoTableModel) table.getModel();

            toolTip =
                    model.getToolTipText(row, column);
        }

        // Without a model tooltip the tooltip repeats the displayed date or placeholder.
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

        label.setHorizontalAlignment(SwingConstants.CENTER);

        return label;
    }
}
