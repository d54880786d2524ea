/*
 * Adds an attribute name and an editable flag to a Swing table column. Only the three-argument
 * constructor and the setters assign them. The other constructors pass straight to TableColumn and
 * leave the name null and the flag false.
 */
package contato.swing.table.column;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class ContatoTableColumn extends TableColumn {

    private String attributeName;
    private boolean isEditable;

    /**
     * modelIndex chooses which model column this view column shows, and attributeName is kept as
     * given. This is the one constructor that sets both extra fields.
     */
    public ContatoTableColumn(String attributeName, int modelIndex, boolean isEditable) {
        super(modelIndex);
        this.attributeName = attributeName;
        this.isEditable = isEditable;
    }

    public ContatoTableColumn(int modelIndex, int width) {
        super(modelIndex, width);
    }

    public ContatoTableColumn(int modelIndex, int width, TableCellRenderer cellRenderer, TableCellEditor cellEditor) {
        super(modelIndex, width, cellRenderer, cellEditor);
    }

    public ContatoTableColumn(int modelIndex) {
        super(modelIndex);
    }

    public ContatoTableColumn() {
        super();
    }

    
    
    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public boolean isIsEditable() {
        return isEditable;
    }

    public void setIsEditable(boolean isEdittable) {
        this.isEditable = isEdittable;
    }
}
