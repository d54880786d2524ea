/*
 * Mask-based text field for a date with hours and minutes, stored as a "dd/MM/yyyy-HH:mm" string.
 * setDate and setValue format a Date into that pattern. commitEdit accepts only text of exactly
 * that length that also parses with it. getDate commits and parses the string back with the same
 * pattern, so invalid input ends as a cleared value rather than an exception.
 */
package contato.swing;

import contato.exception.ContatoInvalidValueException;

import contatocore.util.ContatoDateUtil;
import contatocore.util.ContatoMaskFactory;

import java.text.ParseException;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTextField;

public class ContatoTableDateTimeTextField extends ContatoMaskTextField {

    public ContatoTableDateTimeTextField() {
        super();
        this.setFormatterFactory(ContatoMaskFactory.getMaskDateTime());
        this.setHorizontalAlignment(JTextField.CENTER);

    }

    /**
     * Only a Date or null is accepted; 5 January 2024 at 14:30 becomes "05/01/2024-14:30". Any
     * other type raises ContatoInvalidValueException, which is printed, and the field is set to
     * null.
     */
    @Override
    public void setValue(Object value) {
        Object newValue = null;
        try {
            if (value != null) {
                if ((value instanceof Date) == false) {
                    throw new ContatoInvalidValueException("Invalid value: " + value.getClass() + " expected: java.util.Date");
                }
                newValue = ContatoDateUtil.dateToStr((Date) value, "dd/MM/yyyy-HH:mm");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.setValue(newValue);
    }

    /**
     * The trimmed text must be exactly 16 characters, the pattern's length. Anything else,
     * including a partly typed value, is stored as null. Sixteen-character text is parsed with the
     * pattern and then committed by the superclass; a failure at either step reaches the final
     * catch, which clears the value and requests focus.
     */
    @Override
    public void commitEdit() throws java.text.ParseException {
        String newValue = super.getText().trim();
        try {
            if (newValue != null && newValue.length() == "dd/MM/yyyy-HH:mm".length()) {
                try {
                    ContatoDateUtil.strToDate(newValue, "dd/MM/yyyy-HH:mm");
                } catch (Exception ex) {
                    ex.printStackTrace();
                    throw (new java.text.ParseException("Data inválida!", 5));
                }

                try {
                    super.commitEdit();
                } catch (java.text.ParseException ex) {
                    ex.printStackTrace();
                    throw (new java.text.ParseException("Data Inválida!", 5));
                }
            } else {
                super.setValue(null);
            }
        } catch (java.text.ParseException ex) {
            super.setValue(null);
            requestFocus();
        }
    }

    /**
     * Parses with the same pattern that setValue formats with, so a Date set through setDate comes
     * back equal to the minute. Returns null on a null value or any parse failure.
     */
    public Date getDate() {
        try {
            commitEdit();
        } catch (ParseException ex) {
            Logger.getLogger(ContatoCPFTextField.class.getName()).log(Level.SEVERE, null, ex);
        }
        Object value = super.getValue();
        if (value != null) {
            try {
                value = ContatoDateUtil.strToDate((String) value, "dd/MM/yyyy-HH:mm");
                return (Date) value;
            } catch (Exception ex) {
                ex.printStackTrace();
                value = null;
            }
        }
        return null;
    }

    /**
     * Same HTML layout as the date field: the tip in bold, then the value on a new line if it is
     * not blank; null when no tip is set.
     */
    @Override
    public String getToolTipText() {
        String text = null;
        if (super.getToolTipText() != null) {
            text = "";
            text += "<html><b>" + super.getToolTipText();
            text += "</b>" + (((getValue() != null) && (getValue().toString().trim().length() > 0)) ? "<br>" + getValue() : "");
            text += "</html>";
        }
        return text;
    }

    public void setDate(Date data) {
        this.setValue(data);
    }
}
