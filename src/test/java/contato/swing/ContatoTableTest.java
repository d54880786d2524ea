/*
 * Shows a ContatoTable of Item rows in a real frame and drives it on the event thread. It covers
 * the number, date and boolean renderers, footer totals for the selected rows and for all rows,
 * and cell editors that write back into the row objects. Ctrl+F filters by shown text, the Boolean
 * header toggles its column, and keys move, delete and add rows. Each column is built from the
 * Item field named in FIELDS, and ItemModel returns the class in CLASSES so the table picks the
 * matching renderer and editor. The table and items list are rebuilt before each test and the
 * frame disposed after; items is the list the model holds, so tests read edits straight from it.
 */
package contato.swing;

import static contato.SwingTestSupport.click;
import static contato.SwingTestSupport.findAll;
import static contato.SwingTestSupport.onEdt;
import static contato.SwingTestSupport.press;
import static contato.SwingTestSupport.show;
import static contato.SwingTestSupport.startOnEdt;
import static contato.SwingTestSupport.waitForDialog;
import static contato.SwingTestSupport.waitForWindow;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import contato.swing.table.SearchPopup;
import contato.swing.table.column.ContatoTableColumn;
import contato.swing.table.edit.ContatoTableCellEditor;
import contato.swing.table.footer.ContatoTableFooterPanel;
import contato.swing.table.model.ContatoTableColumnModel;
import contato.swing.table.model.ContatoTableModel;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.IntConsumer;
import java.util.stream.Collectors;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ContatoTableTest {

    /**
     * Row type: its field names match FIELDS and its boxed types match CLASSES, index for index.
     */
    public static class Item {
        public String nome;
        public Double valor;
        public Float peso;
        public Date data;
        public Boolean ok;

        Item(String nome, double valor, float peso, Date data, boolean ok) {
            this.nome = nome;
            this.valor = valor;
            this.peso = peso;
            this.data = data;
            this.ok = ok;
        }
    }

    /**
     * Parallel arrays: entry i gives the Item field and the Java class of model column i.
     */
    private static final String[] FIELDS = {"nome", "valor", "peso", "data", "ok"};
    private static final Class<?>[] CLASSES = {String.class, Double.class, Float.class, Date.class, Boolean.class};

    static class ItemModel extends ContatoTableModel {
        ItemModel(List objects, ContatoTableColumnModel columnModel) {
            super(objects, columnModel);
        }

        @Override
        public Class<?> getColumnClass(int column) {
            // Looked up by model index, so a moved column keeps its class; Boolean gets JTable's
            // checkbox renderer.
            return CLASSES[column];
        }
    }

    private JFrame frame;
    private ContatoTable table;
    private List<Item> items;

    @BeforeEach
    void showTable() throws Exception {
        onEdt(() -> {
            items = new ArrayList<>(Arrays.asList(
                    new Item("Arroz", 1234.5, 2.5f, new GregorianCalendar(2024, 0, 10).getTime(), true),
                    new Item("Feijão", 10.25, 1.25f, new GregorianCalendar(2024, 11, 31).getTime(), false),
                    new Item("Açúcar", 5, 0.5f, new GregorianCalendar(2023, 5, 1).getTime(), true)));
            ContatoTableColumnModel columns = new ContatoTableColumnModel();
            for (int i = 0; i < FIELDS.length; i++) {
                // Each column gets its field name and model index i.
                ContatoTableColumn column = new ContatoTableColumn(FIELDS[i], i, true);
                column.setHeaderValue(FIELDS[i]);
                columns.addColumn(column);
            }
            table = new ContatoTable();
            table.setModel(new ItemModel(items, columns));
            table.setColumnModel(columns);
            // Turns on the key handling used below: Ctrl+F, D to delete and A to add.
            table.setAutoKeyEventListener(true);
            // Run by the A key; it appends a Sal row through the table, which also adds it to
            // items.
            table.setAddObjectsToTable(() -> table.addRow(new Item("Sal", 2, 1f, new Date(), false)));
            ContatoScrollPane scroll = new ContatoScrollPane();
            scroll.setViewportView(table);
            // A displayed frame is needed for focus, popups and header clicks.
            frame = show(scroll);
        });
    }

    @AfterEach
    void close() throws Exception {
        onEdt(() -> frame.dispose());
    }

    private String shown(int row, int column) {
        // Runs the cell's renderer and reads the label text the user would see.
        return ((JLabel) table.prepareRenderer(table.getCellRenderer(row, column), row, column)).getText();
    }

    private List<String> names() {
        return items.stream().map(i -> i.nome).collect(Collectors.toList());
    }

    @Test
    void tableShowsRowsInTheirRenderersAndTotalsTheSelectionInTheFooter() throws Exception {
        onEdt(() -> {
            assertEquals("Arroz", shown(0, 0));
            // Double and Float cells show two decimals in Brazilian format, so 1234.5 becomes
            // 1.234,50.
            assertEquals("1.234,50", shown(0, 1));
            assertEquals("2,50", shown(0, 2));
            // GregorianCalendar months start at 0, so month 11 is December.
            assertEquals("31/12/2024", shown(1, 3));
            assertTrue(((JCheckBox) table.prepareRenderer(table.getCellRenderer(0, 4), 0, 4)).isSelected());
            table.setSelectRows(0, 1);
            ContatoTableFooterPanel footer = findAll(frame.getContentPane(), ContatoTableFooterPanel.class).get(0);
            // The footer shows selected rows over all rows: 2 of 3.
            assertTrue(findAll(footer, JLabel.class).stream().anyMatch(l -> "2 / 3".equals(l.getText())));
            List<ContatoDoubleTextField> sums = findAll(footer, ContatoDoubleTextField.class);
            // Footer sums cover the selected rows 0 and 1: 1234.5 + 10.25 = 1244.75 and 2.5 + 1.25
            // = 3.75.
            assertEquals(1244.75, sums.get(0).getDouble(), 1e-9);
            assertEquals(3.75, sums.get(1).getDouble(), 1e-9);
            // getValorTotalFromColumn sums every row, whatever the selection: 1244.75 + 5 =
            // 1249.75.
            assertEquals(1249.75, (Double) table.getValorTotalFromColumn(1), 1e-9);
            // a moved column keeps its values and total; a numeric first column puts the count
            // label in a row of its own, so the footer grows
            int oneRow = footer.getPreferredSize().height;
            // After the move, view column 0 holds valor, and both rendering and totals follow the
            // view index.
            table.moveColumn(1, 0);
            assertEquals("1.234,50", shown(0, 0));
            assertEquals(1249.75, (Double) table.getValorTotalFromColumn(0), 1e-9);
            assertTrue(footer.getPreferredSize().height > oneRow);
        });
    }

    @Test
    void editingACellWritesTheRowObjectAndClosesTheEditor() throws Exception {
        // The frame must be focused first, or the editor cannot take focus.
        waitForWindow(w -> w == frame && w.isFocused());
        onEdt(() -> {
            table.setSelectRows(0, 0);
            assertTrue(table.editCellAt(0, 1));
            table.getEditorComponent().requestFocus();
        });
        // requestFocus returns before focus arrives, so the test waits until the editor owns it.
        waitForWindow(w -> table.getEditorComponent().isFocusOwner());
        onEdt(() -> {
            // typed once the editor has focus, the number replaces the old value
            ((JTextField) table.getEditorComponent()).replaceSelection("99,5");
            // stopCellEditing parses the text and writes it into the Item; true means the value
            // was accepted.
            assertTrue(table.getCellEditor().stopCellEditing());
            assertEquals(99.5, items.get(0).valor, 1e-9);
            ContatoTableFooterPanel footer = findAll(frame.getContentPane(), ContatoTableFooterPanel.class).get(0);
            // The footer sum follows the edited value.
            assertEquals(99.5, findAll(footer, ContatoDoubleTextField.class).get(0).getDouble(), 1e-9);

            assertTrue(table.editCellAt(1, 0));
            ((JTextField) table.getEditorComponent()).setText("Feijão preto");
            assertTrue(table.getCellEditor().stopCellEditing());
            assertEquals("Feijão preto", items.get(1).nome);

            assertTrue(table.editCellAt(1, 3));
            ((JTextField) table.getEditorComponent()).setText("15/08/2026");
            assertTrue(table.getCellEditor().stopCellEditing());
            assertEquals(new GregorianCalendar(2026, 7, 15).getTime(), items.get(1).data);

            // A checkbox editor starts from the cell's value, true for Arroz.
            table.getColumnModel().getColumn(4).setCellEditor(new ContatoTableCellEditor(new JCheckBox()));
            assertTrue(table.editCellAt(0, 4));
            assertTrue(((JCheckBox) table.getEditorComponent()).isSelected());
        });
    }

    @Test
    void ctrlFFiltersRowsByTheirShownTextAndClearingShowsThemAll() throws Exception {
        // Ctrl+F opens a SearchPopup in another window, so the loop below looks for the one that
        // is showing.
        onEdt(() -> press(table, KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK));
        JTextField search = onEdt(() -> {
            for (Window w : Window.getWindows()) {
                for (SearchPopup popup : findAll(w, SearchPopup.class)) {
                    if (popup.isShowing()) {
                        return findAll(popup, JTextField.class).get(0);
                    }
                }
            }
            throw new AssertionError("no search popup");
        });
        onEdt(() -> {
            // Matching ignores case, since FEIJ finds Feijão, and totals count only the rows left
            // visible.
            search.setText("FEIJ");
            assertEquals(1, table.getRowCount());
            assertEquals("Feijão", shown(0, 0));
            assertEquals(10.25, (Double) table.getValorTotalFromColumn(1), 1e-9);
            // dates and numbers are searched as shown; Boolean cells have no text
            search.setText("/2024");
            // Only the two 2024 dates match as rendered; the 2023 one is hidden.
            assertEquals(2, table.getRowCount());
            search.setText("true");
            assertEquals(0, table.getRowCount());
            // Clearing the search text brings all three rows back.
            search.setText("");
            assertEquals(3, table.getRowCount());
        });
    }

    @Test
    void booleanHeaderChecksAndClearsTheEditableColumn() throws Exception {
        onEdt(() -> {
            JTableHeader header = table.getTableHeader();
            // Sends a left click 5 px inside the header cell straight to the header.
            IntConsumer clickHeader = column -> {
                Rectangle cell = header.getHeaderRect(column);
                header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED,
                        System.currentTimeMillis(), 0, cell.x + 5, cell.y + 5, 1, false, MouseEvent.BUTTON1));
            };
            // The test keeps this box and later renders the header again; its last check passes
            // only if the renderer hands back this same component.
            JCheckBox box = (JCheckBox) table.getColumnModel().getColumn(4).getHeaderRenderer()
                    .getTableCellRendererComponent(table, "ok", false, false, -1, 4);
            assertFalse(box.isSelected());
            // One click on the Boolean header sets every row true, and the next click clears them
            // all.
            clickHeader.accept(4);
            assertEquals(Arrays.asList(true, true, true), items.stream().map(i -> i.ok).collect(Collectors.toList()));
            table.getColumnModel().getColumn(4).getHeaderRenderer().getTableCellRendererComponent(table, "ok", false, false, -1, 4);
            assertTrue(box.isSelected());
            clickHeader.accept(4);
            assertEquals(Arrays.asList(false, false, false), items.stream().map(i -> i.ok).collect(Collectors.toList()));
            // While the table is disabled, the Boolean header click changes nothing.
            table.setEnabled(false);
            clickHeader.accept(4);
            assertEquals(Arrays.asList(false, false, false), items.stream().map(i -> i.ok).collect(Collectors.toList()));
            // A click on a non-Boolean header sorts by that column: valor ascending puts Açúcar
            // (5) first.
            clickHeader.accept(1);
            assertEquals("Açúcar", table.getValueAt(0, 0));
        });
    }

    @Test
    void rowsAreMovedDeletedAfterTheQuestionAndAddedWithA() throws Exception {
        onEdt(() -> {
            table.setSelectRows(1, 1);
            // A move reorders items itself and keeps the moved row selected.
            table.moveUpSelectedRow();
            assertEquals(Arrays.asList("Feijão", "Arroz", "Açúcar"), names());
            assertEquals(0, table.getSelectedRow());
            // Moving up from row 0 changes nothing; two moves down then take Feijão from top to
            // bottom.
            table.moveUpSelectedRow();
            table.moveDownSelectedRow();
            table.moveDownSelectedRow();
            assertEquals(Arrays.asList("Arroz", "Açúcar", "Feijão"), names());
            table.clearSelection();
            // With no row selected, moving down changes nothing.
            table.moveDownSelectedRow();
            table.setSelectRows(0, 0);
        });
        // Started without waiting, because D opens a modal confirmation: Não keeps the rows and
        // Sim deletes the selected Arroz.
        Future<Object> answer = startOnEdt(() -> {
            press(table, KeyEvent.VK_D, 0);
            return null;
        });
        click(waitForDialog(), "Não");
        answer.get(10, TimeUnit.SECONDS);
        assertEquals(3, items.size());
        answer = startOnEdt(() -> {
            press(table, KeyEvent.VK_D, 0);
            return null;
        });
        click(waitForDialog(), "Sim");
        answer.get(10, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("Açúcar", "Feijão"), names());

        // A button registered with addRemoveButton deletes the selected rows after the same
        // confirmation.
        ContatoButton delete = new ContatoButton("Excluir");
        onEdt(() -> {
            table.addRemoveButton(delete);
            table.setSelectRows(0, 1);
        });
        answer = startOnEdt(() -> {
            delete.doClick();
            return null;
        });
        click(waitForDialog(), "Sim");
        answer.get(10, TimeUnit.SECONDS);
        assertTrue(items.isEmpty());
        onEdt(() -> {
            assertEquals(0, table.getRowCount());
            // Each A press runs the add action and appends a Sal row; the newest row, index 1,
            // ends up selected.
            press(table, KeyEvent.VK_A, 0);
            press(table, KeyEvent.VK_A, 0);
            assertEquals(Arrays.asList("Sal", "Sal"), names());
            assertArrayEquals(new int[]{1}, table.getSelectedRows());
        });
    }
}
