/*
 * A formatted text field for Brazilian CPF numbers. It installs the CPF mask from
 * ContatoMaskFactory, centers the text and fixes a 130x18 preferred and minimum size. Validation
 * uses ContatoIsValid.testCPFCNPJ in two ways. validar checks the current value without
 * committing, and getValidValue commits pending text first, then checks and returns the refined
 * string. getString commits and refines without validating.
 */
package contato.swing;

import contato.exception.ContatoCPFException;

import contatocore.util.ContatoIsValid;
import contatocore.util.ContatoMaskFactory;
import contatocore.util.ContatoStringUtil;

import java.awt.Dimension;
import java.text.ParseException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingConstants;

/**
 * Classe para integração de campos de cpf.
 *
 *
 */
public class ContatoCPFTextField extends ContatoFormattedTextField {

    public ContatoCPFTextField() {
        this.setFormatterFactory(ContatoMaskFactory.getMaskCPF());
        setHorizontalAlignment(SwingConstants.CENTER);
        setPreferredSize(new Dimension(130, 18));
        setMinimumSize(new Dimension(130, 18));
    }

    /**
     * Returns false when there is no value, true when the value passes testCPFCNPJ, and throws
     * ContatoCPFException with "CPF inválido!" otherwise. It does not call commitEdit, so text
     * typed since the last commit is not checked.
     */
    public boolean validar() throws ContatoCPFException {
        Object value = this.getValue();
        if(value != null ){
            if (!ContatoIsValid.testCPFCNPJ((String) value)) {
                throw new ContatoCPFException("CPF inválido!");
            } else {
                return true;
            }
        }else{
            return false;
        }
    }

    /**
     * commitEdit runs first so typed text is validated. A ParseException is logged and the
     * previously committed value is checked instead. A null value is not rejected.
     */
    public String getValidValue() throws ContatoCPFException {
        try {
            commitEdit();
        } catch (ParseException ex) {
            Logger.getLogger(ContatoCPFTextField.class.getName()).log(Level.SEVERE, null, ex);
        }
        Object value = super.getValue();
        if(value != null && !ContatoIsValid.testCPFCNPJ((String)value)){
            throw new ContatoCPFException();
        }
        // This class does not override getValue, so the string comes from
        // ContatoFormattedTextField before refina is applied.
        return ContatoStringUtil.refina((String) this.getValue());
    }
    @Override
    public String getString() {
        try {
            commitEdit();
        } catch (ParseException ex) {
            Logger.getLogger(ContatoCepTextField.class.getName()).log(Level.SEVERE, null, ex);
        }
        return ContatoStringUtil.refina((String) this.getValue());
    }

    /**
     * Delegates unchanged to the superclass. getValidValue and getString call it before every
     * read.
     */
    @Override
    public void commitEdit() throws ParseException {
        super.commitEdit();
    }
}
