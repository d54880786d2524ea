/*
 * Table model whose rows are the elements of a List instead of DefaultTableModel's own vector
 * data. With a ContatoTableColumnModel, each view column is a ContatoTableColumn whose attribute
 * name is a public field of the row object, read and written by reflection. Without one, values
 * and column count come from DefaultTableModel. Row mutators change the list and then fire table
 * events so views repaint. A read-only flag overrides per-column editability, and a string-keyed
 * map carries extra table attributes. Subclasses can override the tooltip and drag-and-drop hooks,
 * which return null and false here.
 */
package contato.swing.table.model;

import contato.swing.table.column.ContatoTableColumn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTable;
import javax.swing.TransferHandler;
import javax.swing.table.DefaultTableModel;

public abstract class ContatoTableModel extends DefaultTableModel {

    /**
     * Set only by the two-argument constructor; while null the model works in plain
     * DefaultTableModel mode for values and column count.
     */
    private ContatoTableColumnModel columnModel;
    /**
     * Each element is one row, addressed by its list index; the list is stored by reference, so
     * outside changes to it show up here after a refresh.
     */
    private List objects = null;
    private boolean readOnly = false;
    private HashMap attributes = new HashMap();

    public List getObjects() {
        return objects;
    }

    /**
     * A null list is replaced by an empty ArrayList, so the table starts with zero rows.
     */
    public ContatoTableModel(List objects) {
        if (objects != null) {
            setObjects(objects);
        } else {
            setObjects(new ArrayList());
        }
    }

    /**
     * The only constructor that sets a column model, which switches values and editability to the
     * reflection path.
     */
    public ContatoTableModel(List objects, ContatoTableColumnModel columnModel) {
        this.columnModel = columnModel;

        if (objects != null) {
            this.objects = objects;
        } else {
            this.objects = new ArrayList();
        }
    }

    @Override
    public int getRowCount() {
        // A null list counts as zero rows.
        return getObjects() != null ? getObjects().size() : 0;
    }

    @Override
    public int getColumnCount() {
        // Columns come from the column model when there is one, as the values do.
        return columnModel != null ? columnModel.getColumnCount() : super.getColumnCount();
    }

    /**
     * The column model holds the columns in view order, which differs from the model order when
     * columns are added in another order or moved, so the column is found by its model index.
     */
    private ContatoTableColumn getColumn(int columnIndex) {
        // Example: if the view holds columns with model indexes 2, 0, 1, asking for model index 0
        // returns view column 1. When no model index matches, the index is used as a view
        // position, and the cast throws ClassCastException for a column that is not a
        // ContatoTableColumn.
        for (int i = 0; i < columnModel.getColumnCount(); i++) {
            if (columnModel.getColumn(i).getModelIndex() == columnIndex) {
                return (ContatoTableColumn) columnModel.getColumn(i);
            }
        }
        return (ContatoTableColumn) columnModel.getColumn(columnIndex);
    }

    /**
     * Hook for subclasses; the renderers treat null as "use the displayed text".
     */
    public String getToolTipText(int row, int column) {
        return null;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Checked first so the read-only flag wins over any column's own editable flag.
        if (isReadOnly()) {
            return false;
        }

        if (columnModel != null) {
            ContatoTableColumn column = getColumn(columnIndex);
            return column.isIsEditable();
        }

        // Reached only when readOnly is false, so without a column model every cell is editable.
        return !readOnly;
    }

    /**
     * Overload resolution matters here: an argument whose static type is Object[] selects the
     * inherited addRow(Object[]), which writes to DefaultTableModel's data and not to this list.
     */
    public void addRow(Object o) {
        if (getObjects() == null) {
            setObjects(new ArrayList());
        }

        getObjects().add(o);
        super.fireTableDataChanged();
    }

    /**
     * A null list is ignored and fires no event; otherwise the given list replaces the current
     * rows.
     */
    public void addRows(List newObjects) {
        if (newObjects != null) {
            addRows(newObjects, false);
        }
    }

    public Object getObject(int row) {
        // An empty list gives null; on a non-empty list an out-of-range row throws from List.get.
        return getObjects() != null
                && !getObjects().isEmpty() ? getObjects().get(row) : null;
    }

    /**
     * With append the elements are copied into the current list; without it the given list itself
     * becomes the row list. A data-changed event fires even when the argument is null.
     */
    public void addRows(List objects, boolean append) {
        if (objects != null) {
            if (append) {
                getObjects().addAll(objects);
            } else {
                setObjects(objects);
            }
        }

        super.fireTableDataChanged();
    }

    public void delete(int row) {
        // Removes by position, then fires a rows-deleted event for that single row followed by a
        // full data-changed event.
        getObjects().remove(row);
        super.fireTableRowsDeleted(row, row);
        super.fireTableDataChanged();
    }

    public void delete(Object obj) {
        // indexOf and remove both use equals, so the first equal element is the one removed; if
        // none is found, nothing changes and no event fires.
        int index = getObjects().indexOf(obj);

        if (index > -1) {
            getObjects().remove(obj);
            super.fireTableRowsDeleted(index, index);
            super.fireTableDataChanged();
        }
    }

    /**
     * A new empty list is installed; the previous list object itself is left unchanged.
     */
    public void clear() {
        setObjects(new ArrayList());
        super.fireTableDataChanged();
    }

    public void refresh() {
        super.fireTableDataChanged();
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean aValue) {
        this.readOnly = aValue;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (columnModel != null) {
            return getColumnValue(rowIndex, columnIndex);
        } else {
            return super.getValueAt(rowIndex, columnIndex);
        }
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return super.getColumnClass(columnIndex);
    }

    // Reads the public field named by the column's attribute name via reflection
    private Object getColumnValue(int rowIndex, int columnIndex) {
        try {
            Object obj = getObject(rowIndex);
            ContatoTableColumn column = getColumn(columnIndex);
            return obj.getClass().getField(column.getAttributeName()).get(obj);
        } catch (NoSuchFieldException ex) {
            Logger.getLogger(ContatoTableModel.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SecurityException ex) {
            Logger.getLogger(ContatoTableModel.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalArgumentException ex) {
            Logger.getLogger(ContatoTableModel.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(ContatoTableModel.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Reached only after a logged reflection failure, returning whatever the inherited data
        // holds at that cell.
        return super.getValueAt(rowIndex, columnIndex);
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // With a column model the value goes to the row object's field; DefaultTableModel's own
        // data is used only without one, or when that write fails.
        if (columnModel != null) {
            setColumnValue(aValue, rowIndex, columnIndex);
        } else {
            super.setValueAt(aValue, rowIndex, columnIndex);
        }
    }

    /**
     * Field.set needs a public field whose type accepts the value; for example, a String going
     * into an int field raises IllegalArgumentException, which is logged before the value goes to
     * the inherited data instead. The reflection path fires no table event, whereas the inherited
     * setValueAt fires a cell-updated event.
     */
    private void setColumnValue(Object aValue, int row, int columnIndex) {
        try {
            Object obj = getObject(row);
            ContatoTableColumn column = getColumn(columnIndex);
            obj.getClass().getField(column.getAttributeName()).set(obj, aValue);
        } catch (NoSuchFieldException ex) {
            Logger.getLogger(ContatoTableModel.class.getName()).log(Level.SEVERE, null, ex);
            super.setValueAt(aValue, row, columnIndex);
        } catch (SecurityException ex) {
            Logger.getLogger(ContatoTableModel.class.getName()).log(Level.SEVERE, null, ex);
            super.setValueAt(aValue, row, columnIndex);
        } catch (IllegalArgumentException ex) {
            Logger.getLogger(ContatoTableModel.class.getName()).log(Level.SEVERE, null, ex);
            super.setValueAt(aValue, row, columnIndex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(ContatoTableModel.class.getName()).log(Level.SEVERE, null, ex);
            super.setValueAt(aValue, row, columnIndex);
        }
    }

    /**
     * Stores the reference without firing any event; callers such as clear and addRows fire
     * afterwards.
     */
    public void setObjects(List objects) {
        this.objects = objects;
    }

    /**
     * Returns false here; subclasses override it to handle a drop.
     */
    public boolean dragAndDropCell(
            JTable target,
            TransferHandler.TransferSupport info,
            Integer rowToDrag,
            Integer columnToDrag,
            int rowToDrop,
            int columnToDrop) {
        return false;
    }

    /**
     * Backed by a HashMap, so a null key or value is accepted and a missing key reads back as
     * null.
     */
    public void setTableAttribute(String key, Object value) {
        attributes.put(key, value);
    }

    public Object getTableAttribute(String key) {
        return attributes.get(key);
    }
}
