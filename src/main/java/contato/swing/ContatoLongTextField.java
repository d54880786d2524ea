package contato.swing;

import contato.dialog.ContatoDialogsHelper;
import contato.exception.ContatoInvalidValueException;

import contatocore.util.ContatoMaskFactory;

import java.awt.event.FocusEvent;
import java.text.ParseException;

/**
 * Long field; setValue keeps only Long values and turns anything else into null, so setLong(0L)
 * needs the L suffix.
 */
public class ContatoLongTextField extends ContatoFormattedTextField {

    public ContatoLongTextField() {
        super();
        setFormatterFactory(ContatoMaskFactory.getDefaultLongFormatter());
        setValue(new Long(0));
        setHorizontalAlignment(RIGHT);
    }

    public ContatoLongTextField(int integerDigits) {
        super();
        setFormatterFactory(ContatoMaskFactory.getDefaultLongFormatter(integerDigits));
        setValue(new Long(0));
        setHorizontalAlignment(RIGHT);
    }

    /**
     * Retorna o long presente no ContatoLongTextField, fazendo o parse caso seja
     * preciso.
     */
    public Long getLong() {
        try {
            // A parse failure is ignored, so the last committed value (possibly null) is returned.
            commitEdit();
        } catch (ParseException e) {
        }
        return (Long) getValue();
    }

    /**
     * Configura o long no ContatoLongTextField
     */
    public void setLong(Long i) {
        setValue(i);
    }

    @Override
    public void setValue(Object value) {
        Long newValue = null;
        if (value != null) {
            try {
                if (value instanceof Long) {
                    newValue = (Long) value;
                } else {
                    // An Integer value counts as invalid and is stored as null.
                    throw new ContatoInvalidValueException("Invalid value: " + value.getClass() + " expected: java.util.Long");
                }
            } catch (ContatoInvalidValueException ex) {
                ex.printStackTrace();
            }
        }
        super.setValue(newValue);
    }

    public void clear() {
        setValue(new Long(0));
    }
    /**
     * Off by default, so negative values are accepted unless setVerifyValor(true) is called.
     */
    private boolean verifyValor;

    @Override
    protected void processFocusEvent(FocusEvent e) {
        super.processFocusEvent(e);
        // Runs on focus gained and lost; a negative value is reset to 0 after the error dialog.
        if (isVerifyValor() && getLong() != null && getLong() < 0) {
            ContatoDialogsHelper.showError("Valor inválido!");
            setLong(0L);
        }
    }

    /**
     * Se true, o componente verifica se o valor é inválido. este componente não
     * tem como aceitar valores negativos. Quando setado o componente verifica
     * nos eventos de foco.
     */
    public boolean isVerifyValor() {
        return verifyValor;
    }

    /**
     * @see isVerifyValor
     */
    public void setVerifyValor(boolean verifyValor) {
        this.verifyValor = verifyValor;
    }
}
