/*
 * Declares a callback that receives a table and the row and column of one cell.
 */
package contato.swing.table.column;

import javax.swing.JTable;

public interface ContatoButtonColumnListener {

    void action(JTable table, int linha, int coluna);
}
