/*
 * Formatted text field with a phone mask and centered text; getString commits pending input before
 * returning the value as a String.
 */
package contato.swing;

import contatocore.util.ContatoMaskFactory;

import java.text.ParseException;

import javax.swing.JTextField;

public class ContatoTelefoneTextField extends ContatoFormattedTextField {

    public ContatoTelefoneTextField() {
        super();
        this.setFormatterFactory(ContatoMaskFactory.getMaskPhone());
        this.setHorizontalAlignment(JTextField.CENTER);
    }

    /**
     * A ParseException from commitEdit is ignored, and getValue is read either way.
     */
    @Override
    public String getString() {
        try {
            commitEdit();
        } catch (ParseException ex) {
        }
        return (String) getValue();
    }
}
