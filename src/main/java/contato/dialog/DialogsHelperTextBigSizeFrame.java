package contato.dialog;

import contato.swing.ContatoTextArea;

import javax.swing.JOptionPane;

/**
 * Input of a long text in a large text area.
 */
public class DialogsHelperTextBigSizeFrame {

    public static String showTextInput(String title) {
        return showTextInput(title, null);
    }

    /**
     * @return the text of the area on "OK", or null on "Cancelar" or when the window is closed
     */
    public static String showTextInput(String title, String content) {
        ContatoTextArea txtTexto = new ContatoTextArea();
        // A null content leaves the area empty.
        txtTexto.setText(content);
        txtTexto.setLineWrap(true);
        txtTexto.setWrapStyleWord(true);
        // No message label, so the scrolled area fills the dialog.
        DialogsHelperBaseFrame dialog = new DialogsHelperBaseFrame(title, null, DialogsHelperFrame.bigScroll(txtTexto), "OK", "Cancelar");
        return dialog.showOption() == JOptionPane.OK_OPTION ? txtTexto.getText() : null;
    }
}
