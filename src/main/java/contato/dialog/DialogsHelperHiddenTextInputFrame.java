package contato.dialog;

import contato.swing.ContatoPasswordField;

import javax.swing.JOptionPane;

/**
 * Input of a hidden text, such as a password, in a ContatoPasswordField.
 */
public class DialogsHelperHiddenTextInputFrame {

    /**
     * @return the text typed on "OK", or null on "Cancelar" or when the window is closed
     */
    public static String showHiddenTextInput(String msg) {
        ContatoPasswordField txtSenha = new ContatoPasswordField();
        DialogsHelperBaseFrame dialog = new DialogsHelperBaseFrame("Entrada", msg, txtSenha, "OK", "Cancelar");
        // getPassword gives a char array, turned into a String only on "OK".
        return dialog.showOption() == JOptionPane.OK_OPTION ? new String(txtSenha.getPassword()) : null;
    }
}
