package contato.swing.table;

import contato.swing.ContatoLabel;
import contato.swing.ContatoPopupMenu;
import contato.swing.ContatoTable;
import contato.swing.ContatoTextField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.util.Enumeration;

import javax.swing.DefaultRowSorter;
import javax.swing.JLabel;
import javax.swing.RowFilter;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableColumn;

/**
 * Search box opened by Ctrl+F on a ContatoTable. While text is typed, only the rows that show it
 * in some column, as the cell renderer writes it and ignoring case, stay visible; an empty text
 * shows every row again. The filter stays after the box closes, and its text comes back when the
 * box opens again.
 */
public class SearchPopup extends ContatoPopupMenu implements DocumentListener {

    private final ContatoTable table;
    private final ContatoTextField txt = new ContatoTextField(20);

    public SearchPopup(ContatoTable table) {
        this.table = table;
        setLayout(new BorderLayout());
        add(new ContatoLabel(" Pesquisar: "), BorderLayout.WEST);
        add(txt, BorderLayout.CENTER);
        // The old text is refilled before the listener is added, so the refill does not filter
        // again.
        RowFilter filter = getSorter().getRowFilter();
        if (filter instanceof TextFilter) {
            txt.setText(((TextFilter) filter).text);
        }
        txt.getDocument().addDocumentListener(this);
        // Enter closes the box and keeps the filter.
        txt.addActionListener(e -> setVisible(false));
    }

    /**
     * Shows the box at the top left of the visible part of the table, ready for typing.
     */
    public void showPopup() {
        Rectangle visible = table.getVisibleRect();
        show(table, visible.x, visible.y);
        txt.requestFocusInWindow();
    }

    private DefaultRowSorter<?, ?> getSorter() {
        return (DefaultRowSorter<?, ?>) table.getRowSorter();
    }

    private void filter() {
        String text = txt.getText();
        // An empty text sets a null filter, which shows every row without testing each one.
        getSorter().setRowFilter(text.isEmpty() ? null : new TextFilter(text));
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        filter();
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        filter();
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        // Attribute changes also refilter; the text is the same then, so the rows are too.
        filter();
    }

    /**
     * Keeps a row when the text of one of the table's columns, as its renderer shows it, contains
     * the searched text.
     */
    private class TextFilter extends RowFilter<Object, Object> {

        private final String text;

        TextFilter(String text) {
            this.text = text;
        }

        @Override
        public boolean include(Entry<?, ?> entry) {
            // Both sides are lowered with the default locale.
            String searched = text.toLowerCase();
            // With a TableRowSorter the identifier is the model row index.
            int row = (Integer) entry.getIdentifier();
            Enumeration<TableColumn> columns = table.getColumnModel().getColumns();
            // Only the view's columns are searched, so columns removed from the column model are
            // skipped. viewColumn counts them to ask each one's renderer.
            for (int viewColumn = 0; columns.hasMoreElements(); viewColumn++) {
                Object value = entry.getValue(columns.nextElement().getModelIndex());
                if (value == null) {
                    // Null cells never match and are not passed to the renderer.
                    continue;
                }
                Component shown = table.getCellRenderer(row, viewColumn)
                        .getTableCellRendererComponent(table, value, false, false, row, viewColumn);
                // Cells drawn by other components, such as the Boolean check box, have no text.
                if (shown instanceof JLabel && ((JLabel) shown).getText() != null
                        && ((JLabel) shown).getText().toLowerCase().contains(searched)) {
                    return true;
                }
            }
            return false;
        }
    }
}
