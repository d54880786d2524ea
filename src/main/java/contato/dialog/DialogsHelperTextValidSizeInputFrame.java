package contato.dialog;

import contato.swing.ContatoTextField;

import javax.swing.JOptionPane;

/**
 * Input of a text that takes at most a given number of characters. Despite the method name, the
 * text is shown as typed.
 */
public class DialogsHelperTextValidSizeInputFrame {

    /**
     * @return the text typed on "OK", or null on "Cancelar" or when the window is closed
     */
    public static String showHiddenTextInput(String msg, int maxSize) {
        ContatoTextField txtTexto = new ContatoTextField();
        // Limits typing to maxSize characters.
        txtTexto.setFixedSize(maxSize);
        DialogsHelperBaseFrame dialog = new DialogsHelperBaseFrame("Entrada", msg, txtTexto, "OK", "Cancelar");
        // On "OK" the text may be empty; null means only cancel or close.
        return dialog.showOption() == JOptionPane.OK_OPTION ? txtTexto.getText() : null;
    }
}
