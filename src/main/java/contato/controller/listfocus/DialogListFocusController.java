/*
 * Keyboard listener for a text field that moves the selection of a ContatoList with the up and
 * down arrows. The list is made unfocusable, so typing focus stays in the field. index remembers
 * the selected row and starts at -1 for none. Moving down past the last row hands index and the
 * field to the pagination listener, if there is one. Instances come only from buildInstance, and
 * updateList swaps in a new list and resets the position.
 */
package contato.controller.listfocus;

import contato.swing.ContatoList;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

public class DialogListFocusController implements KeyListener {

    private ContatoList list;
    private JTextField textField;
    private Integer index = -1;
    private DialogListPaginationListener dialogListPaginationListener;

    private DialogListFocusController() {
    }

    private DialogListFocusController(ContatoList list, JTextField textField) {
        this.list = list;
        this.textField = textField;
        if (this.list != null) {
            this.list.setFocusable(false);
        }
    }

    private DialogListFocusController(ContatoList list, JTextField textField, DialogListPaginationListener dialogListPaginationListener) {
        this.list = list;
        this.textField = textField;
        this.dialogListPaginationListener = dialogListPaginationListener;
        if (this.list != null) {
            this.list.setFocusable(false);
        }
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_DOWN) {
            processDownAction();
        } else if (e.getKeyCode() == KeyEvent.VK_UP) {
            processUpAction();
        }
    }

    public static DialogListFocusController buildInstance(ContatoList list, JTextField textField) {
        return new DialogListFocusController(list, textField);
    }

    public static DialogListFocusController buildInstance(ContatoList list, JTextField textField, DialogListPaginationListener dialogListPaginationListener) {
        return new DialogListFocusController(list, textField, dialogListPaginationListener);
    }

    /**
     * Call after replacing the list so the next down arrow starts again at row 0.
     */
    public void updateList(ContatoList list) {
        this.list = list;
        index = -1;
        if (list != null) {
            this.list.setFocusable(false);
        }
    }

    public void processDownAction() {
        if (list != null && textField != null) {
            // With 3 rows and index 2, 2+1 < 3 fails, so the listener is asked for more rows and
            // index stays 2.
            if (((index + 1) < list.getModel().getSize())) {
                index = index + 1;
                list.setSelectedIndex(index);
                // The true flag scrolls the list so the selected row is visible.
                list.setSelectedValue(list.getModel().getElementAt(index), true);
            } else if (dialogListPaginationListener != null) {
                dialogListPaginationListener.requestMoreObjects(index, textField);
            }
        }
    }

    public void processUpAction() {
        // Moves only when index is 1 or more, so up from row 0 or from -1 does nothing. Unlike
        // down, it does not scroll.
        if (list != null && textField != null && ((index - 1) <= list.getModel().getSize()) && ((index - 1) > -1)) {
            index = index - 1;
            list.setSelectedIndex(index);
        }
    }
}
