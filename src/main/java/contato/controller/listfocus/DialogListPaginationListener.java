/*
 * Asked for more rows when the down arrow passes the list's end.
 */
package contato.controller.listfocus;

import javax.swing.JTextField;

public interface DialogListPaginationListener {

    public void requestMoreObjects(Integer index, JTextField textField);
}
