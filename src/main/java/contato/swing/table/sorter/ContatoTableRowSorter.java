package contato.swing.table.sorter;

import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * Row sorter that ContatoTable installs on every model: a click on a column header sorts by that
 * column, and the search popup filters the rows through it.
 */
public class ContatoTableRowSorter extends TableRowSorter<TableModel> {

    public ContatoTableRowSorter(TableModel model) {
        // Inherits TableRowSorter's comparison and filtering unchanged for the model given.
        super(model);
    }
}
