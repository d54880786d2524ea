/*
 * Mask-based text field for a time of day stored as "HH:mm". Unlike the date fields, setValue
 * passes non-Date values through unchanged and formats only Dates. commitEdit accepts only
 * five-character text that parses as "HH:mm", and getDate turns the stored string back into a
 * Date. Invalid input clears the value.
 */
package contato.swing;

import contatocore.util.ContatoDateUtil;
import contatocore.util.ContatoMaskFactory;

import java.text.ParseException;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTextField;

public class ContatoTableTimeTextField extends ContatoMaskTextField {

    public ContatoTableTimeTextField() {
        super();
        this.setFormatterFactory(ContatoMaskFactory.getMaskTimeWithoutSeconds());
        this.setHorizontalAlignment(JTextField.CENTER);
    }

    /**
     * A Date at 14:05 becomes "14:05". Any other non-null value, such as an already formatted
     * string, goes to the superclass unchanged, and null clears the field.
     */
    @Override
    public void setValue(Object value) {
        Object newValue = null;
        try {
            if (value != null) {
                if ((value instanceof Date) == false) {
                    newValue = value;
                } else {
                    newValue = ContatoDateUtil.dateToStr((Date) value, "HH:mm");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.setValue(newValue);

    }

    /**
     * Five is the length of "HH:mm". Text of any other length is stored as null. Five-character
     * text is parsed with the pattern and then committed by the superclass. Any ParseException
     * from either step is caught at the end, which clears the value and requests focus.
     */
    @Override
    public void commitEdit() throws java.text.ParseException {
        String newValue = super.getText().trim();
        try {
            if (newValue != null && newValue.length() == 5) {
                try {
                    ContatoDateUtil.strToDate(newValue, "HH:mm");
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
     * Commits first, then casts the stored value to String and parses it as "HH:mm". Returns null
     * for a null value or any failure, including a non-String value that setValue let through,
     * because the catch covers every Exception.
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
                value = ContatoDateUtil.strToDate((String) value, "HH:mm");
                return (Date) value;
            } catch (Exception ex) {
                ex.printStackTrace();
                value = null;
            }
        }
        return null;
    }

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
