/*
 * A formatted text field for Brazilian postal codes (CEP). It uses the CEP mask from
 * ContatoMaskFactory and centered text, and leaves the size to the superclass. getValidObject
 * commits pending text and then checks it with ContatoIsValid.testCep. validar checks the current
 * value without committing. Unlike the CPF and CNPJ fields, values are returned as stored, with no
 * refina step.
 */
package contato.swing;

import contato.exception.ContatoCEPException;

import contatocore.util.ContatoIsValid;
import contatocore.util.ContatoMaskFactory;

import java.text.ParseException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingConstants;

/**
 * Classe para integração de campos de cep.
 *
 *
 */
public class ContatoCepTextField extends ContatoFormattedTextField {

    public ContatoCepTextField() {
        this.setFormatterFactory(ContatoMaskFactory.getMaskCEP());
        setHorizontalAlignment(SwingConstants.CENTER);

    }

    /**
     * Returns the committed string unchanged, or null when empty. A value failing testCep throws
     * ContatoCEPException. A parse error is only logged.
     */
    public String getValidObject() throws ContatoCEPException{
        try {
            commitEdit();
        } catch (ParseException ex) {
            Logger.getLogger(ContatoCPFTextField.class.getName()).log(Level.SEVERE, null, ex);
        }
        Object value = super.getValue();
        if(value != null && !ContatoIsValid.testCep((String)value)){
            throw new ContatoCEPException();
        }
        return (String)value;
    }

    /**
     * Returns false for no value and true for a value that passes testCep. It throws
     * ContatoCEPException("CEP inválido!") otherwise. No commit is done first.
     */
    public boolean validar() throws ContatoCEPException {
        Object value = this.getValue();
        if(value != null ){
            if (!ContatoIsValid.testCep((String) value)) {
                throw new ContatoCEPException("CEP inválido!");
            } else {
                return true;
            }
        }else{
            return false;
        }
    }

    @Override
    public String getString() {
        try {
            commitEdit();
        } catch (ParseException e) {
        }
        return (String) this.getValue();
    }
}
