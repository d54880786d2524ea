package contato.dialog;

import contato.swing.ContatoDateTextField;

import java.util.Date;

import javax.swing.JOptionPane;

/**
 * Input of a date in a ContatoDateTextField.
 */
public class DialogsHelperDateInputFrame {

    public static Date showDateInput(String msg) {
        return showDateInput(msg, null);
    }

    /**
     * @return the date typed or picked on "OK" (null if the field is empty), or null on
     * "Cancelar" or when the window is closed
     */
    public static Date showDateInput(String msg, Date initial) {
        ContatoDateTextField txtData = new ContatoDateTextField();
        txtData.setCurrentDate(initial);
        DialogsHelperBaseFrame dialog = new DialogsHelperBaseFrame("Entrada", msg, txtData, "OK", "Cancelar");
        // "OK" is button 0, and JOptionPane.OK_OPTION is also 0.
        return dialog.showOption() == JOptionPane.OK_OPTION ? txtData.getCurrentDate() : null;
    }
}
