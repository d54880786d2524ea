/*
 * Renders date-time cells as centered text from ContatoDateUtil.dateToStr with the pattern
 * "dd/MM/yyyy-HH:mm", and shows a slotted placeholder for null. The editor lookup, the
 * setSaveTextField call and the tooltip follow the same steps as the date renderer. Log records go
 * under the ContatoIntegerRenderer logger name.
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

public class ContatoDateTimeRenderer extends ContatoTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {

        JLabel label =
                (JLabel) super.getTableCellRendererComponent(
                    table, value, isSelected, hasFocus, row, column);

        ContatoTableCellEditor editor = (ContatoTableCellEditor) table.getColumnModel().getColumn(column).getCellEditor();

        if (editor == null) {
            // As in the date renderer, the fallback editor comes from Float.class and must be a
            // ContatoTableCellEditor.
            editor = (ContatoTableCellEditor) table.getDefaultEditor(Float.class);
        }

        JTextComponent text =
                (JTextComponent) editor.getComponente();

        TableColumn coluna = table.getColumnModel().getColumn(column);

        editor.setSaveTextField(text);

        try {
            // Any non-null value is cast to Date; a value of another type throws
            // ClassCastException. The catch below turns that into the editor field's text plus a
            // log entry.
            if (value != null) {
                label.setText(
                        ContatoDateUtil.dateToStr((Date) value, "dd/MM/yyyy-HH:mm" ));
            } else {
                // The placeholder keeps slots for hour, minute and second, though the pattern
                // above prints no seconds.
                label.setText("  /  /   :  :  ");
            }
        } catch (Exception ex) {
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

        // Without a model tooltip the tooltip repeats the displayed text.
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
