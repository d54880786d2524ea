/*
 * Extends JTable into a grid backed by ContatoTableModel. It registers type-specific renderers and
 * editors, installs a ContatoTableRowSorter on every model, and offers add, delete, move and
 * select helpers that act on the model. Navigation overrides changeSelection so that, while
 * getOutTableLastCell is on, moves skip non-editable cells, and wrapping from the last row to the
 * first hands focus to the next component. When the table is first added under a scroll pane with
 * totals shown, ancestorAdded rebuilds that pane: the table moves into an inner scroll pane above
 * a ContatoTableFooterPanel, which setValueAt recalculates. Right-clicking an editable String cell
 * opens a shared text dialog, and closing it writes the text back.
 */
package contato.swing;

import contato.constants.ContatoConstants;
import contato.dialog.ContatoDialogsHelper;
import contato.interfaces.ContatoClearComponent;
import contato.interfaces.ContatoControllerComponent;
import contato.swing.table.SearchPopup;
import contato.swing.table.column.ContatoBooleanColumnHeader;
import contato.swing.table.column.ContatoTableColumn;
import contato.swing.table.edit.ContatoTableCellEditor;
import contato.swing.table.footer.ContatoTableFooterPanel;
import contato.swing.table.model.ContatoTableModel;
import contato.swing.table.renderer.ContatoBigIntegerRenderer;
import contato.swing.table.renderer.ContatoBooleanTableCellRenderer;
import contato.swing.table.renderer.ContatoDateRenderer;
import contato.swing.table.renderer.ContatoDecimalRenderer;
import contato.swing.table.renderer.ContatoFloatRenderer;
import contato.swing.table.renderer.ContatoIntegerRenderer;
import contato.swing.table.renderer.ContatoShortRenderer;
import contato.swing.table.renderer.ContatoTableCellRenderer;
import contato.swing.table.sorter.ContatoTableRowSorter;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultListSelectionModel;
import javax.swing.FocusManager;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.plaf.UIResource;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

/**
 * The table is its own listener for several events: action events from registered delete buttons,
 * ancestor events that build the footer view once, and mouse clicks that open the text dialog.
 */
public class ContatoTable extends JTable implements ContatoControllerComponent, ContatoClearComponent, ActionListener, AncestorListener, MouseListener {

    /**
     * Callback run by the A key in KeyPressed. It may be null, in which case that key does
     * nothing.
     */
    private AddObjectsToTableKeyEvent addObjectsToTable;
    /**
     * Holds the listener installed by setAutoKeyEventListener so that a later call can remove it.
     */
    private KeyListener keyPressed;
    /**
     * When true, gaining focus with no selection selects cell (0,0).
     */
    private boolean processFocusFirstCell = true;
    /**
     * Last view row reached by navigation, or -1 after focus is lost. processInternalFocus
     * compares it with the last row to detect the wrap that moves focus out of the table.
     */
    private int lastFocusableRow = -1;
    /**
     * Chooses between plain JTable selection (false) and processInternalFocus (true). The latter
     * both skips non-editable cells and lets focus leave on a wrap.
     */
    private boolean getOutTableLastCell = true;
    /**
     * Buttons whose action events trigger a confirmed delete in actionPerformed.
     */
    private List<ContatoButton> deleteButtons = new ArrayList<ContatoButton>();

    /**
     * Set by the first ancestorAdded that builds the footer view, so the view is built only once.
     */
    private boolean flagTotalCreated = false;
    /**
     * Mirrors the last setEnabled argument. isCellEditable reads it because, with a
     * ContatoTableModel, setEnabled leaves the component's own enabled state unchanged.
     */
    private boolean enabledFlag = true;
    private ContatoDialog dialogSetText;
    /**
     * Read by ancestorAdded and buildView, so it must be set before the table is first added to a
     * scroll pane to have any effect.
     */
    private boolean exibirTotalizadores = true;
    /**
     * Null until buildView runs, and it stays null when totals are hidden.
     */
    private ContatoTableFooterPanel footer;

    /**
     * JTable picks a renderer and editor by getColumnClass, falling back to the Object entries for
     * classes without their own. Long shares the Integer renderer but has its own editor. Boolean
     * gets a renderer only, so it keeps the editor JTable already registers for it.
     */
    public ContatoTable(boolean autoCreateRowSorter, AddObjectsToTableKeyEvent addObjectsToTable) {
        // Renderers
        ContatoIntegerRenderer integerRenderer = new ContatoIntegerRenderer();
        ContatoBigIntegerRenderer bigIntegerRenderer= new ContatoBigIntegerRenderer();
        ContatoShortRenderer shortRenderer = new ContatoShortRenderer();
        ContatoDecimalRenderer decimalRenderer = new ContatoDecimalRenderer();
        ContatoFloatRenderer floatRenderer = new ContatoFloatRenderer();
        ContatoDateRenderer dateRenderer = new ContatoDateRenderer();
        ContatoTableCellRenderer defaultRenderer = new ContatoTableCellRenderer();
        ContatoBooleanTableCellRenderer booleanRenderer = new ContatoBooleanTableCellRenderer();

        // Editors
        ContatoIntegerTextField integerTextField = new ContatoIntegerTextField();
        // Numeric editors are right-aligned and the date editor is centred. The short, float, text
        // and big-integer fields keep their default alignment.
        integerTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        ContatoDoubleTextField numericTextField = new ContatoDoubleTextField();
        numericTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        ContatoTableDateTextField dateTextField = new ContatoTableDateTextField();
        ContatoTextField textField = new ContatoTextField();
        ContatoBigIntegerTextField bigTextField = new ContatoBigIntegerTextField();
        dateTextField.setHorizontalAlignment(SwingConstants.CENTER);

        ContatoShortTextField shortTextField = new ContatoShortTextField();
        ContatoFloatTextField floatTextField = new ContatoFloatTextField();

        ContatoTableCellEditor integerEditor = new ContatoTableCellEditor(integerTextField);
        ContatoTableCellEditor longEditor = new ContatoTableCellEditor(new ContatoLongTextField());
        ContatoTableCellEditor floatEditor = new ContatoTableCellEditor(floatTextField);
        ContatoTableCellEditor decimalEditor = new ContatoTableCellEditor(numericTextField);
        ContatoTableCellEditor dateEditor = new ContatoTableCellEditor(dateTextField);
        ContatoTableCellEditor shortEditor = new ContatoTableCellEditor(shortTextField);
        ContatoTableCellEditor defaultEditor = new ContatoTableCellEditor(textField);
        ContatoTableCellEditor bigTextFieldEditor = new ContatoTableCellEditor(bigTextField);

        // Define os Renderers
        setDefaultRenderer(Date.class, dateRenderer);
        setDefaultRenderer(Long.class, integerRenderer);
        setDefaultRenderer(Integer.class, integerRenderer);
        setDefaultRenderer(Double.class, decimalRenderer);
        setDefaultRenderer(Float.class, floatRenderer);
        setDefaultRenderer(String.class, defaultRenderer);
        setDefaultRenderer(Short.class, shortRenderer);
        setDefaultRenderer(Object.class, defaultRenderer);
        setDefaultRenderer(BigInteger.class, bigIntegerRenderer);
        setDefaultRenderer(Boolean.class, booleanRenderer);

        // Define os Editors
        setDefaultEditor(Date.class, dateEditor);
        setDefaultEditor(Long.class, longEditor);
        setDefaultEditor(Integer.class, integerEditor);
        setDefaultEditor(Double.class, decimalEditor);
        setDefaultEditor(Float.class, floatEditor);
        setDefaultEditor(String.class, defaultEditor);
        setDefaultEditor(Short.class, shortEditor);
        setDefaultEditor(BigInteger.class, bigTextFieldEditor);
        setDefaultEditor(Object.class, defaultEditor);

        // Seta o resizemode
        setAutoResizeMode(AUTO_RESIZE_ALL_COLUMNS);

        this.addObjectsToTable = addObjectsToTable;
        // The default access mode is read-only; setReadWrite or setReadWriteDontUpdate change it
        // later.
        setReadOnly();
        initProperties();
    }

    /**
     * JTable calls this when the table joins a container. It acts only when this table is the
     * enclosing scroll pane's view: it places the header there, then applies the look-and-feel
     * border and corner.
     */
    @Override
    protected void configureEnclosingScrollPane() {
        Container parent = SwingUtilities.getUnwrappedParent(this);
        if (parent instanceof JViewport) {
            JViewport port = (JViewport) parent;
            Container gp = port.getParent();
            if (gp instanceof JScrollPane) {
                JScrollPane scrollPane = (JScrollPane) gp;
                JViewport viewport = scrollPane.getViewport();
                if (viewport == null || SwingUtilities.
                        getUnwrappedView(viewport) != this) {
                    // Only configure the scroll pane this table is the view of
                    return;
                }
                // If this table is the viewportView of an enclosing scrollpane,
                // set the columnHeaderView of the scrollPane
                // to be this tables JTableHeader instance.
                scrollPane.setColumnHeaderView(getTableHeader());

                configureEnclosingScrollPaneUI();

            }
        }
    }

    private void configureEnclosingScrollPaneUI() {
        Container parent = SwingUtilities.getUnwrappedParent(this);
        if (parent instanceof JViewport) {
            JViewport port = (JViewport) parent;
            Container gp = port.getParent();
            if (gp instanceof JScrollPane) {
                JScrollPane scrollPane = (JScrollPane) gp;
                JViewport viewport = scrollPane.getViewport();
                if (viewport == null || SwingUtilities.
                        getUnwrappedView(viewport) != this) {
                    // Only configure the scroll pane this table is the view of
                    return;
                }

                // Use the look and feel's table scroll pane border
                // unless a custom border has been set
                Border border = scrollPane.getBorder();
                // An application border (not a UIResource) is kept. A missing or look-and-feel
                // border is replaced only when the look and feel supplies one.
                if (border == null || border instanceof UIResource) {
                    Border scrollPaneBorder =
                            UIManager.getBorder("Table.scrollPaneBorder");
                    if (scrollPaneBorder != null) {
                        scrollPane.setBorder(scrollPaneBorder);
                    }
                }

                Component corner = scrollPane.getCorner(ScrollPaneConstants.UPPER_TRAILING_CORNER);

                // If the look and feel gives no corner, the corner is cleared to null. A value
                // that is not a Component fails the cast, the exception is ignored, and the corner
                // is cleared as well.
                if (corner == null || corner instanceof UIResource) {
                    corner = null;
                    try {
                        corner = (Component) UIManager.get(
                                "Table.scrollPaneCornerComponent");
                    } catch (Exception e) {
                    }
                    scrollPane.setCorner(ScrollPaneConstants.UPPER_TRAILING_CORNER, corner);
                }
            }
        }
    }

    @Override
    protected void processFocusEvent(FocusEvent e) {
        super.processFocusEvent(e);
        boolean focusGained = e.getID() == FocusEvent.FOCUS_GAINED;
        if (focusGained && isEnabled()) {
            // Acts only with no selection and at least one row. An existing selection is kept, so
            // focus coming back does not jump to the top.
            if (getSelectedRow() == -1 && getRowCount() > 0 && processFocusFirstCell) {
                setSelectRows(0, 0);
                // This goes through the overridden changeSelection, so with getOutTableLastCell
                // on, a non-editable (0,0) is skipped to the next editable cell. lastFocusableRow
                // is still set to 0 afterwards.
                changeSelection(0, 0, false, true);
                lastFocusableRow = 0;
            }
        } else {
            // Also runs for a focus gained while disabled, not only for focus lost.
            lastFocusableRow = -1;
        }
    }

    @Override
    protected void processKeyEvent(KeyEvent e) {
        super.processKeyEvent(e);
    }

    /**
     * Move a linha selecionada uma posição a baixo.
     */
    public void moveDownSelectedRow() {
        int row = getSelectedRow();
        ContatoTableModel m = (ContatoTableModel) getModel();
        // Indices are used straight on the model list without converting the view row, so this
        // matches only an unsorted view. No move when nothing is selected (-1) or the last row is.
        if (row > -1 && row < m.getRowCount() - 1) {
            List list = m.getObjects();
            // Removing and then inserting one index later swaps the row with the one below it; for
            // example, row 2 of [a,b,c,d] gives [a,b,d,c].
            Object o = list.remove(row);
            list.add(row + 1, o);
            // Clearing first matters because setSelectRows adds to the current selection instead
            // of replacing it.
            clearSelection();
            setSelectRows(row + 1, row + 1);
        }
    }

    /**
     * Move a linha selecionada uma posição a cima.
     */
    public void moveUpSelectedRow() {
        int row = getSelectedRow();
        ContatoTableModel m = (ContatoTableModel) getModel();
        // Row 0 cannot move up, and -1 means nothing is selected. As in moveDownSelectedRow, the
        // index is used on the model list unconverted.
        if (row > 0) {
            List list = m.getObjects();
            // For example, row 1 of [a,b,c] becomes [b,a,c] after the remove and insert.
            Object o = list.remove(row);
            list.add(row - 1, o);
            clearSelection();
            setSelectRows(row - 1, row - 1);
        }
    }

    /**
     * Passing false removes the current listener. removeKeyListener does nothing for a null
     * listener, so calling this with false before any true has no effect.
     */
    public void setAutoKeyEventListener(boolean allow) {
        // A call with true replaces any listener added before, so only one runs.
        if (allow) {
            removeKeyListener(keyPressed);
            keyPressed = new KeyPressed();
            addKeyListener(keyPressed);
        } else {
            removeKeyListener(keyPressed);
        }
    }

    /**
     * This variant has no Ctrl+F search binding; only the no-argument constructor installs it.
     */
    public ContatoTable(AddObjectsToTableKeyEvent addObjectsToTableKeyEvent) {
        this(false, addObjectsToTableKeyEvent);
        initProperties();
    }

    /**
     * The only constructor that binds Ctrl+F to the search popup. It has no add callback, so the A
     * key does nothing until setAddObjectsToTable is called.
     */
    public ContatoTable() {
        this(true, null);
        putRowFilterAction();
        initProperties();
    }

    /**
     * terminateEditOnFocusLost makes JTable stop editing when focus leaves the table. Registering
     * the table as its own ancestor and mouse listener is what makes ancestorAdded and
     * mouseClicked run.
     */
    private void initProperties() {
        putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        setRowHeight(30);
        addAncestorListener(this);
        addMouseListener(this);
    }

    /**
     * Encontra a linha selecionada
     *
     * @return Object
     */
    public Object getSelectedObject() {
        // getSelectedRow is a view index. It is converted through the row sorter before the model
        // is indexed, so a sorted or filtered view still returns the right object.
        if (getSelectedRow() > -1) {
            try {
                int row = convertRowIndexToModel(getSelectedRow());
                if (row <= -1)
                    return null;
                ContatoTableModel m = (ContatoTableModel) getModel();
                return m.getObject(row);
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        } else
            return null;
    }

    public Component prepareEditor(TableCellEditor editor, int row, int column) {
        Component comp = super.prepareEditor(editor, row, column);
        // Selecting all the text makes typing replace the old value instead of appending to it.
        if (comp instanceof JTextComponent) {
            ((JTextComponent) comp).selectAll();
        }
        return comp;
    }

    /**
     * Lista as linhas selecionadas na Tabela
     *
     * @return List
     */
    public List getSelectedObjects() {
        // Returns an empty list, never null, when nothing is selected. Objects follow the order of
        // the selected view rows, each converted to its model index.
        List aux = new ArrayList();
        int[] rows = getSelectedRows();
        if (rows.length > 0) {
            // The cast happens only when rows are selected, so another model type fails with
            // ClassCastException only then.
            ContatoTableModel m = (ContatoTableModel) getModel();
            for (int i = 0; i < rows.length; i++) {
                Integer j = convertRowIndexToModel(rows[i]);
                aux.add(m.getObject(j));
            }
        }
        return aux;
    }

    /**
     * Define linhas na Tabela como selecionadas
     *
     * @param begin int
     * @param end   int
     */
    public void setSelectRows(int begin, int end) {
        // The fallback model is used only when no selection model is installed.
        ListSelectionModel listSelection = getSelectionModel();
        if (listSelection == null) {
            listSelection = new DefaultListSelectionModel();
        }
        // addSelectionInterval extends the existing selection rather than replacing it.
        listSelection.addSelectionInterval(begin, end);
        setSelectionModel(listSelection);
        // Scrolls to the first selected row, which makes the new selection visible.
        scrollRectToVisible(getCellRect(getSelectedRow(), 0, true));
    }

    /**
     * The width is the larger of the title length and charQuantity, each measured in widths of the
     * digit 0 in a plain JLabel font and scaled by two thirds. Integer arithmetic divides before
     * it multiplies. With a 7-pixel digit, a 10-character title gives 10*7/3*2 = 46 and
     * charQuantity 20 gives 140/3*2 = 92, so the column prefers 92 pixels.
     */
    public void addColumn(String fieldName, String title, int charQuantity, int index, boolean isEditable) {
        JLabel l = new JLabel();
        FontMetrics fm = l.getFontMetrics(l.getFont());
        int titleSize = title.length() * fm.stringWidth("0") / 3 * 2;
        int contentSize = charQuantity * fm.stringWidth("0") / 3 * 2;
        if (titleSize > contentSize) {
            contentSize = titleSize;
        }
        ContatoTableColumn column = new ContatoTableColumn(fieldName, index, isEditable);
        column.setPreferredWidth(contentSize);
        addColumn(column);
    }

    /**
     * Delete as linhas selecionada de um modelo padrão
     */
    public void deleteSelectedRowsFromStandardTableModel() {
        // Deletes without asking for confirmation.
        deleteSelectedRowsFromStandardTableModel(false);
    }

    /**
     * Asks first only when showMessage is true. If the answer is not yes, it returns before
     * touching the rows or the selection.
     */
    public void deleteSelectedRowsFromStandardTableModel(boolean showMessage) {
        int[] rows = getSelectedRows();
        if (getModel() instanceof ContatoTableModel) {
            ContatoTableModel model = (ContatoTableModel) getModel();
            if (rows.length > 0) {
                if (showMessage && JOptionPane.YES_OPTION != ContatoDialogsHelper.showQuestion("Remover itens?")) {
                    return;
                }
                // Walks the selected view rows from the highest index down. In an unsorted view,
                // each deletion then leaves the lower indices still waiting to be deleted
                // unchanged.
                for (int i = rows.length - 1; i >= 0; i--) {
                    if (rows[i] < model.getRowCount()) {
                        // Each view row is converted to its model index right before it is
                        // deleted.
                        model.delete(convertRowIndexToModel(rows[i]));
                    }
                }
                // refresh runs once, after all deletions.
                model.refresh();
                repaint();
            }
        }
        // Selects the last remaining row after any deletion attempt, except a cancelled one.
        if (getRowCount() > 0) {
            setSelectRows(getRowCount() - 1, getRowCount() - 1);
        }
    }

    /**
     * Adiciona linhas em Modelo padrão
     *
     * @param newObjects List
     */
    public void addRowsToStandardTableModel(List newObjects) {
        // Objects are initialised and added only when the model is a ContatoTableModel; otherwise
        // the call does nothing.
        if (getModel() instanceof ContatoTableModel) {
            // getIdentificador is invoked on each object before the model receives it.
            processInitializeObjects(newObjects);
            ContatoTableModel model = (ContatoTableModel) getModel();
            model.addRows(newObjects);
            model.refresh();
            repaint();
        }
    }

    public AddObjectsToTableKeyEvent getAddObjectsToTable() {
        return addObjectsToTable;
    }

    public void setAddObjectsToTable(AddObjectsToTableKeyEvent addObjectsToTable) {
        this.addObjectsToTable = addObjectsToTable;
    }

    /**
     * Stores DONT_CONTROLLER_COMPONENT under both access keys, which overwrites any mode set by
     * setReadOnly or setReadWrite under ACCESS_KEY.
     */
    public void setDontController() {
        putClientProperty(ContatoConstants.ACCESS_KEY, ContatoConstants.DONT_CONTROLLER_COMPONENT);
        putClientProperty(ContatoConstants.ACCESS_KEY_TABLE, ContatoConstants.DONT_CONTROLLER_COMPONENT);
    }

    @Override
    public void setEnabled(boolean enabled) {
        enabledFlag = enabled;
        // With a ContatoTableModel, enabling maps to the model's read-only flag and
        // super.setEnabled is skipped. isEnabled, which processFocusEvent and KeyPressed check,
        // therefore keeps its earlier value. Other models get the normal component enable.
        if (getModel() instanceof ContatoTableModel && !enabled) {
            ((ContatoTableModel) getModel()).setReadOnly(true);
        } else if (getModel() instanceof ContatoTableModel && enabled) {
            ((ContatoTableModel) getModel()).setReadOnly(false);
        } else {
            super.setEnabled(enabled);
        }
    }

    /**
     * After setEnabled(false) on a ContatoTableModel, the answer is the negation of the model's
     * read-only flag, which that call set to true, so no cell is editable. Otherwise the view row
     * and column are converted, so sorting, filtering and column moves are respected. The
     * navigation searches also rely on this method.
     */
    public boolean isCellEditable(int row, int column) {
        if (!enabledFlag && getModel() instanceof ContatoTableModel) {
            return !((ContatoTableModel) getModel()).isReadOnly();
        }
        return getModel().isCellEditable(convertRowIndexToModel(row), convertColumnIndexToModel(column));
    }

    public boolean isProcessFocusFirstCell() {
        return processFocusFirstCell;
    }

    public void setProcessFocusFirstCell(boolean processFocusFirstCell) {
        this.processFocusFirstCell = processFocusFirstCell;
    }

    /**
     * The binding goes in the WHEN_FOCUSED input map, so Ctrl+F works only while the table has
     * focus. Each press builds a new SearchPopup for this table.
     */
    private void putRowFilterAction() {
        AbstractAction filterAction = new AbstractAction("filter") {
            public void actionPerformed(ActionEvent e) {
                new SearchPopup(ContatoTable.this).showPopup();
            }
        };
        // The accelerator value is only a property of the action; the key itself works through the
        // input and action maps below.
        filterAction.putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK));
        getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK), "filter");
        getActionMap().put("filter", filterAction);
    }

    public boolean isGetOutTableLastCell() {
        return getOutTableLastCell;
    }

    public void setGetOutTableLastCell(boolean getOutTableLastCell) {
        this.getOutTableLastCell = getOutTableLastCell;
    }

    /**
     * Row and col are view indices; the editability check converts them to the model's.
     */
    private void processInternalFocus(int row, int col, boolean toggle, boolean expand) {
        // ao passar da ultima linha para a primeira, o foco sai da tabela.
        if (lastFocusableRow == getRowCount() - 1 && row == 0 && isGetOutTableLastCell()) {
            // focusNextComponent only moves focus. The selection below still changes to the target
            // cell as usual.
            FocusManager.getCurrentManager().focusNextComponent();
        }
        // An editable target is selected as it is. Otherwise a direction is worked out from the
        // current cell, and the search starts from the target.
        if (!isCellEditable(row, col)) {
            // The cell being edited is preferred as the origin, with the selection as fallback
            // when nothing is being edited.
            int curRow = getEditingRow();
            int curCol = getEditingColumn();
            if (curRow == -1)
                curRow = getSelectedRow();
            if (curCol == -1)
                curCol = getSelectedColumn();
            int nRows = getRowCount();
            int nCols = getColumnCount();
            int nextRow = row;
            int nextCol = col;
            // Moving horizontal or vertical?
            if (col == curCol) {
                int direction = row - curRow;
                // Clamping turns a jump of several rows into a single step; for example, going
                // from row 1 to row 5 gives direction 1, and the search walks down from row 5.
                if (direction > 1) {
                    direction = 1;
                }
                if (direction < -1) {
                    direction = -1;
                }
                nextRow = findNextEditableRow(row, col, direction, nRows, nCols);
            } else if (row == curRow) {
                int direction = col - curCol;
                if (direction > 1) {
                    direction = 1;
                }
                if (direction < -1) {
                    direction = -1;
                }
                int[] nextCell = findNextEditableCell(row, col, direction, nRows, nCols);
                nextRow = nextCell[0];
                nextCol = nextCell[1];
            } else {
                // Both row and column changed, so the sign of the row change decides the search
                // direction.
                int direction = row - curRow;
                if (direction > 1) {
                    direction = 1;
                }
                if (direction < -1) {
                    direction = -1;
                }
                // wrapping from the last row to the top
                if (row == 0 && curRow == nRows - 1) {
                    // With 5 rows, going from row 4 to row 0 gives -4, which clamps to -1 and
                    // would search upward from the top; forcing 1 makes the search continue
                    // forward.
                    direction = 1;
                }
                int[] nextCell = findNextEditableCell(row, col, direction, nRows, nCols);
                nextRow = nextCell[0];
                nextCol = nextCell[1];
            }
            super.changeSelection(nextRow, nextCol, toggle, expand);
        } else {
            super.changeSelection(row, col, toggle, expand);
        }
        // Records the requested row, not the row finally selected after skipping.
        lastFocusableRow = row;
    }

    public void actionPerformed(ActionEvent ae) {
        // Events from any other source are ignored.
        if (deleteButtons.contains(ae.getSource())) {
            this.deleteSelectedRowsFromStandardTableModel(true);
        }
    }

    public void addRemoveButton(ContatoButton deleteButton) {
        // A null button is ignored.
        if (deleteButton != null) {
            deleteButton.addActionListener(this);
            deleteButtons.add(deleteButton);
        }
    }

    public void mouseClicked(MouseEvent e) {
        // Right button only; it opens the text dialog for the cell under the pointer.
        if (e.getButton() == MouseEvent.BUTTON3) {
            showDialogSetText(e);
        }
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    private void showDialogSetText(MouseEvent e) {
        int row = rowAtPoint(e.getPoint());
        int column = columnAtPoint(e.getPoint());
        // Right-click editing is allowed only for editable String columns. Column here is a view
        // index, and -1 outside the cells.
        if (row < 0 || column < 0 || !isCellEditable(row, column))
            return;
        Class cl = getColumnClass(column);
        if (cl.equals(String.class)) {
            // getValueAt takes view indices, and the dialog later writes back with setValueAt
            // through the same view indices.
            String value = (String) getValueAt(row, column);
            showDialog(value, row, column);
        }
    }

    private void showDialog(String value, int row, int column) {

        // The dialog is shared by every table. While it is open for one cell, right-clicks on any
        // other cell are ignored.
        if (ContatoTableTextDialog.get().isVisible())
            return;

        ContatoTableTextDialog.get().updateData(value, row, column, this);

    }

    /**
     * A single text-area window for editing long String values. It keeps the table and cell from
     * the last updateData and copies the text back when the user closes the window.
     */
    static class ContatoTableTextDialog extends ContatoDialog {

        private int row;
        private int column;
        final ContatoTextArea txt = new ContatoTextArea();
        private JTable table;
        private static ContatoTableTextDialog INSTANCE;

        private ContatoTableTextDialog() {

            setContentPane(txt);
            setSize(600, 400);
            setLocationRelativeTo(null);
            addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    try {
                        // This goes through the table's setValueAt, so for a ContatoTable the
                        // footer totals are recalculated too. On any failure the trace is printed
                        // and the value is not stored.
                        table.setValueAt(txt.getText(), row, column);
                        table.repaint();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }

        /**
         * Created on first use; every later call returns the same instance.
         */
        public static ContatoTableTextDialog get() {
            if (INSTANCE == null)
                INSTANCE = new ContatoTableTextDialog();
            return INSTANCE;
        }

        /**
         * The fields are set before setVisible so that the closing handler writes to this cell.
         */
        void updateData(String text, int row, int column, JTable table) {
            this.txt.setText(text);
            this.row = row;
            this.column = column;
            this.table = table;
            setVisible(true);
        }
    }

    /**
     * Checks only the key code, so D and A act with or without modifiers. Nothing happens while
     * isEnabled is false.
     */
    class KeyPressed extends KeyAdapter {

        public void keyPressed(KeyEvent e) {
            if (isEnabled()) {
                if (e.getKeyCode() == KeyEvent.VK_D) {
                    deleteSelectedRowsFromStandardTableModel(true);
                } else if (e.getKeyCode() == KeyEvent.VK_A) {
                    if (getAddObjectsToTable() != null) {
                        // After the callback adds objects, the last row is selected. Any earlier
                        // selection stays, because setSelectRows adds to it.
                        getAddObjectsToTable().addObjects();
                        if (getRowCount() > 0) {
                            setSelectRows(getRowCount() - 1, getRowCount() - 1);
                        }
                    }
                } else
                    super.keyPressed(e);
            }
        }
    }

    /**
     * Supplied by the caller to add rows when the A key is pressed. The table only invokes it and
     * then selects the last row.
     */
    public interface AddObjectsToTableKeyEvent {

        public void addObjects();
    }

    public void clearTable() {
        // Tables with other model types are left untouched.
        if (getModel() instanceof ContatoTableModel) {
            ((ContatoTableModel) getModel()).clear();
        }
    }

    public void addRows(List objects, boolean append) {
        // processInitializeObjects runs whatever the model type, and the append flag is passed to
        // the model unchanged.
        processInitializeObjects(objects);
        if (getModel() instanceof ContatoTableModel) {
            ((ContatoTableModel) getModel()).addRows(objects, append);
        }
    }

    /**
     * Calls getIdentificador on each object by reflection and discards the result.
     * getDeclaredMethod sees only methods declared by the object's own class, so an object whose
     * class inherits the method or lacks it is skipped through the ignored exception. A null list
     * does nothing, and a null element throws inside the try and is skipped too.
     */
    private void processInitializeObjects(List objects) {
        if (objects != null) {
            for (Object object : objects) {
                try {
                    Method method = object.getClass().getDeclaredMethod("getIdentificador", (Class[]) null);
                    if (method != null) {
                        method.invoke(object, (Object[]) null);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    public void addRow(Object object) {
        if (getModel() instanceof ContatoTableModel) {
            ((ContatoTableModel) getModel()).addRow(object);
        }
    }

    public void removeRow(Object object) {
        if (getModel() instanceof ContatoTableModel) {
            ((ContatoTableModel) getModel()).delete(object);
        }
    }

    /**
     * The index goes to the model unconverted, so it must be a model row index, not a view row.
     */
    public void removeRow(int row) {
        if (getModel() instanceof ContatoTableModel) {
            ((ContatoTableModel) getModel()).delete(row);
        }
    }

    /**
     * Sums the visible rows only, meaning rows left after filtering, for Float, Double, Integer
     * and Long columns. The column is a view index. Any other column type gives 0.0. A null cell
     * throws NullPointerException, and an empty table gives 0 of the column's type.
     */
    public Object getValorTotalFromColumn(int column) {
        ContatoTableModel model = (ContatoTableModel) getModel();
        Class classe = model.getColumnClass(convertColumnIndexToModel(column));
        if (classe == Float.class) {
            float valorTotal = 0;
            for (int i = 0; i < getRowCount(); i++) {
                valorTotal += ((Float) getValueAt(i, column)).floatValue();
            }

            return valorTotal;
        } else if (classe == Double.class) {
            double valorTotal = 0;
            for (int i = 0; i < getRowCount(); i++) {
                valorTotal += ((Double) getValueAt(i, column)).doubleValue();
            }

            return valorTotal;

        } else if (classe == Integer.class) {
            // Integer and Long totals wrap on overflow; for example, Integer.MAX_VALUE plus 1
            // gives Integer.MIN_VALUE.
            Integer valorTotal = 0;
            for (int i = 0; i < getRowCount(); i++) {
                valorTotal += ((Integer) getValueAt(i, column)).intValue();
            }

            return valorTotal;
        } else if (classe == Long.class) {
            Long valorTotal = 0L;
            for (int i = 0; i < getRowCount(); i++) {
                valorTotal += ((Long) getValueAt(i, column)).longValue();
            }

            return valorTotal;
        }
        // This is returned as a Double, so callers cannot tell it apart from a Double column that
        // sums to zero.
        return 0.0;
    }

    public List getObjects() {
        // With any other model type the result is a new empty list.
        if (getModel() instanceof ContatoTableModel) {
            return ((ContatoTableModel) getModel()).getObjects();
        }
        return new ArrayList();
    }

    public Object getObject(int index) {
        // index is a model index, used without view conversion; other model types give null.
        if (getModel() instanceof ContatoTableModel) {
            return ((ContatoTableModel) getModel()).getObject(index);
        }
        return null;
    }

    /**
     * These three setters share ACCESS_KEY, and each overwrites the value left by the others.
     */
    public void setReadOnly() {
        putClientProperty(ContatoConstants.ACCESS_KEY, ContatoConstants.READ_ONLY);
    }

    public void setReadWrite() {
        putClientProperty(ContatoConstants.ACCESS_KEY, ContatoConstants.READ_WRITE);
    }

    public void setReadWriteDontUpdate() {
        putClientProperty(ContatoConstants.ACCESS_KEY, ContatoConstants.READ_WRITE_DONT_UPDATE);
    }

    /**
     * Clearing through ContatoClearComponent empties the model's rows.
     */
    public void clear() {
        clearTable();
    }

    /**
     * Every model gets a new ContatoTableRowSorter, replacing any earlier sorter. The
     * convertRowIndexToModel calls throughout this class go through it.
     */
    public void setModel(TableModel dataModel) {
        super.setModel(dataModel);
        super.setRowSorter(new ContatoTableRowSorter(dataModel));
    }


    @Override
    public void changeSelection(int row, int col, boolean toggle, boolean expand) {
        if (!isGetOutTableLastCell()) {
            super.changeSelection(row, col, toggle, expand);
        } else {
            processInternalFocus(row, col, toggle, expand);
        }
    }

    /**
     * Steps one cell at a time in reading order, wrapping the column first, then the row, and
     * finally around the table. With 3 rows and 4 columns, stepping forward from (0,3) reaches
     * (1,0), and stepping back from (0,0) reaches (2,3). If it comes back to the start without
     * finding an editable cell, the start is returned; with direction 0 the start is checked once
     * and returned.
     */
    int[] findNextEditableCell(int row, int col, int direction, int nRows, int nCols) {
        int origRow = row;
        int origCol = col;
        do {
            col += direction;
            if (col >= nCols) {
                col = 0;
                row += direction;
            }
            if (col < 0) {
                col = nCols - 1;
                row += direction;
            }
            if (row >= nRows) {
                row = 0;
            }
            if (row < 0) {
                row = nRows - 1;
            }
            if (isCellEditable(row, col)) {
                return new int[]{row, col};
            }
        } while (row != origRow || col != origCol);

        return new int[]{origRow, origCol};
    }

    /**
     * The same search along a single column. With 5 rows, stepping forward from row 4 tries row 0
     * next. If no row in the column is editable, the start row is returned.
     */
    int findNextEditableRow(int row, int col, int direction, int nRows, int nCols) {
        int origRow = row;
        do {
            row += direction;
            if (row < 0) {
                row = nRows - 1;
            }
            if (row >= nRows) {
                row = 0;
            }
            if (isCellEditable(row, col)) {
                return row;
            }
        } while (row != origRow);
        return origRow;
    }

    /**
     * For each Boolean column, installs a ContatoBooleanColumnHeader that gets the column's
     * position i in this column model. Any exception leaves the headers unchanged and the column
     * model is still installed; examples are a ClassCastException for a model that is not a
     * DefaultTableColumnModel, or a null data model.
     */
    public void setColumnModel(TableColumnModel columnModel) {
        try {
            for (int i = 0; i < ((DefaultTableColumnModel) columnModel).getColumnCount(); i++) {
                if (Boolean.class.equals(getModel().getColumnClass(columnModel.getColumn(i).getModelIndex())))
                    ((DefaultTableColumnModel) columnModel).getColumn(i).setHeaderRenderer(new ContatoBooleanColumnHeader(this, i));
            }
        } catch (Exception e) {
        }
        super.setColumnModel(columnModel);
    }

    /**
     * The table moves into a new inner scroll pane placed in a GridBag panel above the footer, and
     * that panel becomes the outer pane's view. The inner pane takes all extra space while the
     * footer only stretches across. The outer pane's preferred size is read before the swap and
     * restored after it, so the pane keeps the size it had.
     */
    private void buildView(final JScrollPane scrollPanel) {

        if (isExibirTotalizadores()) {
            JViewport viewPort = scrollPanel.getViewport();
            final ContatoTable table = (ContatoTable) viewPort.getView();
            footer = new ContatoTableFooterPanel(scrollPanel);
            // The footer listens to this table's row selection changes.
            this.getSelectionModel().addListSelectionListener(footer);
            final ContatoPanel host = buildPanel();
            Dimension dimension = scrollPanel.getPreferredSize();
            host.add(buildTable(table, dimension), buildGridBagLayout(0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.FIRST_LINE_START));
            host.add(footer, buildGridBagLayout(0, 1, 0, 0, GridBagConstraints.HORIZONTAL, GridBagConstraints.PAGE_END));
            scrollPanel.setPreferredSize(dimension);
            scrollPanel.getViewport().setView(host);
        }
    }


    private static ContatoScrollPane buildTable(ContatoTable table, Dimension dimension) {
        return buildScrollPanel(table, dimension);
    }

    private static ContatoScrollPane buildScrollPanel(ContatoTable table, Dimension dimension) {
        // A zero preferred size leaves sizing to the host panel's GridBag weights.
        // fillsViewportHeight lets the table fill the pane even when it has few rows.
        ContatoScrollPane scroll = new ContatoScrollPane();
        table.setFillsViewportHeight(true);
        scroll.setPreferredSize(new Dimension(0, 0));
        scroll.setViewportView(table);
        return scroll;
    }

    /**
     * The Integer weights are widened to the double weightx and weighty fields; fill and anchor
     * take GridBagConstraints constants.
     */
    private static GridBagConstraints buildGridBagLayout(Integer gridX, Integer gridY, Integer weightX, Integer weightY, Integer fill, Integer anchor) {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = gridX;
        gridBagConstraints.gridy = gridY;
        gridBagConstraints.weightx = weightX;
        gridBagConstraints.weighty = weightY;
        gridBagConstraints.anchor = anchor;
        gridBagConstraints.fill = fill;
        return gridBagConstraints;
    }

    private static ContatoPanel buildPanel() {
        ContatoPanel host = new ContatoPanel();
        host.setLayout(new GridBagLayout());
        return host;
    }

    @Override
    public void ancestorAdded(AncestorEvent ancestorEvent) {
        // Runs only once. Without the flag, moving the table into the inner scroll pane would fire
        // ancestorAdded again and nest another footer. With totals shown, the cast assumes the
        // first parent is a JViewport inside a JScrollPane, so adding the table anywhere else
        // throws ClassCastException.
        if (!flagTotalCreated && isExibirTotalizadores()) {
            flagTotalCreated = true;
            JViewport viewport = (JViewport) getParent();
            buildView((JScrollPane) viewport.getParent());
        }
    }

    @Override
    public void ancestorMoved(AncestorEvent ancestorEvent) {
    }

    @Override
    public void ancestorRemoved(AncestorEvent ancestorEvent) {
    }

    public boolean isExibirTotalizadores() {
        return exibirTotalizadores;
    }

    public void setExibirTotalizadores(boolean exibirTotalizadores) {
        this.exibirTotalizadores = exibirTotalizadores;
    }

    @Override
    public void setValueAt(Object aValue, int row, int column) {
        // Row and column are view indices. The footer is recalculated only after the value is
        // stored, so the totals include it.
        super.setValueAt(aValue, row, column);
        // O rodape so existe quando os totalizadores sao exibidos
        if (footer != null) {
            footer.recalcularValores();
        }
    }

}
