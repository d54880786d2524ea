/*
 * A formatted text field for Brazilian CNPJ numbers. The constructor clears the value, centers the
 * text, fixes a 150x18 preferred and minimum size and installs the CNPJ mask from
 * ContatoFormatterUtil. Reads call commitEdit first so typed text reaches the value. getValidValue
 * then checks the raw value with ContatoIsValid.testCPFCNPJ, while getValue and getString return
 * the value passed through ContatoStringUtil.refina. A failed parse is only logged, so a read then
 * sees the last committed value.
 */
package contato.swing;

import contato.exception.ContatoCNPJException;

import contatocore.util.ContatoFormatterUtil;
import contatocore.util.ContatoIsValid;
import contatocore.util.ContatoStringUtil;

import java.awt.Dimension;
import java.text.ParseException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingConstants;

/**
 * Classe para integração de campos de cnpj.
 *
 *
 */
public class ContatoCNPJTextField extends ContatoFormattedTextField {

    public ContatoCNPJTextField() {
        setValue(null);
        setHorizontalAlignment(SwingConstants.CENTER);
        setPreferredSize(new Dimension(150, 18));
        setMinimumSize(new Dimension(150, 18));
        this.setFormatterFactory(ContatoFormatterUtil.getCNPJMask());
    }

    /**
     * A null value skips validation and goes straight to the return. A non-null value that fails
     * testCPFCNPJ raises ContatoCNPJException.
     */
    public String getValidValue() throws ContatoCNPJException {
        try {
            commitEdit();
        } catch (ParseException ex) {
            Logger.getLogger(ContatoCPFTextField.class.getName()).log(Level.SEVERE, null, ex);
        }
        // super.getValue is used so the check sees the value as the formatter stored it, not the
        // refined form that the getValue override below returns.
        Object value = super.getValue();
        if(value != null && !ContatoIsValid.testCPFCNPJ((String)value)){
            throw new ContatoCNPJException();
        }
        // this.getValue is the override, so refina is applied there and again here.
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
     * Every reader of the value, including getValidValue and getString, gets the refined string.
     * The cast requires the formatter to store Strings.
     */
    @Override
    public Object getValue() {
        return ContatoStringUtil.refina((String) super.getValue());
    }
}
