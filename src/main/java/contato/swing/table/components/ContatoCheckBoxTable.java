/*
 * A checkbox bound to one table column. When it is built with a table and a column index, toggling
 * it writes its selected state as a Boolean into that column of every row. The other two
 * constructors bind nothing and register no listener, so toggling them changes no table.
 */
package contato.swing.table.components;

import contato.swing.ContatoCheckBox;
import contato.swing.ContatoTable;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JTable;

public class ContatoCheckBoxTable extends ContatoCheckBox {
    
    private JTable table;
    private int index;
    ItemListener itemListenerEvent;
    
    public ContatoCheckBoxTable(String text){
        super(text);
    }
    public ContatoCheckBoxTable(){
        super();
    }
    /**
     * index goes to JTable.setValueAt, so it is a view column index. The loop over getRowCount
     * covers every view row, for example rows 0 to 4 in a five-row table.
     */
    public ContatoCheckBoxTable(String text, ContatoTable table, int index) {
        super(text);
        this.table = table;
        this.index = index;
        itemListenerEvent = new CheckBoxTableItemListener();
        this.addItemListener(itemListenerEvent);
    }
    
    // Copies the checkbox state into every row of the bound column
    private class CheckBoxTableItemListener implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent e) {
            Boolean value = isSelected();
            for (int i = 0; i < table.getRowCount(); i++) {
                table.setValueAt(value, i, index);
            }
        }
    }
}
