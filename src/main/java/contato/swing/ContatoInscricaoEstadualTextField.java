/*
 * Text field for a state registration number, checked against the Brazilian state code held in uf,
 * which callers must set before validating. The text "ISENTO", in any letter case, is accepted as
 * exempt with no state check. validar reports the result as a boolean, while getValidValue throws
 * ContatoInscricaoEstadualException instead.
 */
package contato.swing;

import contato.exception.ContatoInscricaoEstadualException;

import contatocore.util.ContatoIsValid;

import java.text.ParseException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ContatoInscricaoEstadualTextField extends ContatoFormattedTextField {

    public ContatoInscricaoEstadualTextField() {
        super();
        setHorizontalAlignment(CENTER);
    }

    /**
     * Works on the committed value, so edits not yet committed are ignored; a null value gives
     * false.
     */
    public boolean validar() throws ContatoInscricaoEstadualException {
        Object value = getValue();
        if (value != null) {
            if (!((String) value).toUpperCase().equals("ISENTO")) {
                return ContatoIsValid.testUfInscricaoEstadual((String) value, getUf());
            }
            return true;
        } else {
            return false;
        }
    }

    public String getValidValue() throws ContatoInscricaoEstadualException {
        try {
            // A failed commit is only logged, and the check below reads the raw text, which is
            // also what gets returned.
            super.commitEdit();
        } catch (ParseException ex) {
            Logger.getLogger(ContatoCPFTextField.class.getName()).log(Level.SEVERE, null, ex);
        }
        Object value = getText();
        if (value != null && !((String) value).toUpperCase().equals("ISENTO")) {
            if (!ContatoIsValid.testUfInscricaoEstadual((String) value, getUf())) {
                throw new ContatoInscricaoEstadualException();
            }
        }
        return (String) value;
    }
    /**
     * ATRIBUTOS
     */
    private String uf;

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    @Override
    public String getString() {
        try {
            commitEdit();
        } catch (ParseException ex) {
            Logger.getLogger(ContatoCepTextField.class.getName()).log(Level.SEVERE, null, ex);
        }
        return (String) getValue();
    }
}
