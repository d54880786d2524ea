package contato.swing.table.column;

import contato.swing.ContatoTable;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Header of a Boolean column: a check box with the column title, checked when every row of the
 * column is checked. A click on it checks every editable row of the column, or clears them all
 * when they were all checked.
 */
public class ContatoBooleanColumnHeader extends JCheckBox implements TableCellRenderer {

    private final ContatoTable table;

    /**
     * The column given is its index when the header is built; the clicked column is found by its
     * header renderer, so this also works after the columns are moved.
     */
    public ContatoBooleanColumnHeader(ContatoTable table, int column) {
        this.table = table;
        setHorizontalAlignment(SwingConstants.CENTER);
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        setBorderPainted(true);
        // Each instance adds its own listener to the header. The renderer test below lets only the
        // one drawing the clicked column act.
        table.getTableHeader().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                JTableHeader header = (JTableHeader) e.getSource();
                int viewColumn = header.columnAtPoint(e.getPoint());
                // Compared by identity with this renderer, not by index, because the index changes
                // when columns move.
                if (viewColumn > -1 && header.getColumnModel().getColumn(viewColumn).getHeaderRenderer() == ContatoBooleanColumnHeader.this) {
                    toggleColumn(viewColumn);
                    header.repaint();
                }
            }
        });
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        JTableHeader header = table.getTableHeader();
        if (header != null) {
            setFont(header.getFont());
            setForeground(header.getForeground());
            setBackground(header.getBackground());
        }
        setText(value == null ? "" : value.toString());
        // column is the view index here, which is what isColumnChecked expects.
        setSelected(isColumnChecked(column));
        return this;
    }

    private boolean isColumnChecked(int viewColumn) {
        for (int row = 0; row < table.getRowCount(); row++) {
            // A null cell counts as unchecked.
            if (!Boolean.TRUE.equals(table.getValueAt(row, viewColumn))) {
                return false;
            }
        }
        // An empty table is shown unchecked, although no row fails the test.
        return table.getRowCount() > 0;
    }

    private void toggleColumn(int viewColumn) {
        // Decided once before any write: all checked clears them, otherwise all are checked.
        // Non-editable rows keep their value, so the header can stay unchecked after a click.
        Boolean value = !isColumnChecked(viewColumn);
        for (int row = 0; row < table.getRowCount(); row++) {
            if (table.isCellEditable(row, viewColumn)) {
                table.setValueAt(value, row, viewColumn);
            }
        }
        table.repaint();
    }
}
