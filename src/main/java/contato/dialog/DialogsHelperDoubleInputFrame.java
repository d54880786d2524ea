package contato.dialog;

import contato.swing.ContatoDoubleTextField;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Input of a decimal number in a ContatoDoubleTextField, in Brazilian format.
 */
public class DialogsHelperDoubleInputFrame {

    /**
     * Same as below, with the field's two decimal places.
     */
    public static Double showDoubleInput(String msg, double initial) {
        return showDoubleInput(msg, initial, 2);
    }

    /**
     * @return the value typed on "OK", or null on "Cancelar" or when the window is closed
     */
    public static Double showDoubleInput(String msg, double initial, int decimals) {
        ContatoDoubleTextField txtValor = new ContatoDoubleTextField(decimals);
        txtValor.setDouble(initial);
        // Added before the dialog opens, so the first focus also selects the initial value.
        txtValor.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                // The field puts the caret at the start after this listener runs; selecting later
                // lets typing replace the initial value.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        txtValor.selectAll();
                    }
                });
            }
        });
        DialogsHelperBaseFrame dialog = new DialogsHelperBaseFrame("Entrada", msg, txtValor, "OK", "Cancelar");
        // A text that does not parse gives back the last committed value, here the initial one.
        return dialog.showOption() == JOptionPane.OK_OPTION ? txtValor.getDouble() : null;
    }
}
