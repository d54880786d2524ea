/*
 * Formatted text field for a month period in the "MM/yyyy" form. Its underlying value is stored as
 * that string: setValue converts a Date or a string into it, and getPeriod commits any pending
 * edit and parses the string back into a Date. getInitialDate and getFinalDate derive the first
 * day and the last millisecond of that month from getPeriod. commitEdit accepts only
 * seven-character text that parses; anything else clears the value.
 */
package contato.swing;

import contato.exception.ContatoInvalidValueException;

import contatocore.util.ContatoDateUtil;
import contatocore.util.ContatoMaskFactory;

import java.text.ParseException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ContatoPeriodTextField extends ContatoFormattedTextField {

    public ContatoPeriodTextField() {
        super();

        setFormatterFactory(ContatoMaskFactory.getMaskPeriod());
        setHorizontalAlignment(ContatoFormattedTextField.CENTER);

    }

    /**
     * Moves the parsed date to day 1, leaving the time fields as getPeriod returned them; returns
     * null when no valid period is set.
     */
    public Date getInitialDate() {
        if (getPeriod() != null) {
            GregorianCalendar g = new GregorianCalendar();
            g.setTime(getPeriod());
            g.set(GregorianCalendar.DAY_OF_MONTH, 1);
            return g.getTime();
        }

        return null;
    }

    /**
     * Pushes every field to its maximum for that month: a 30-day month ends on day 30 at
     * 23:59:59.999, and a leap-year February ends on day 29.
     */
    public Date getFinalDate() {
        if (getPeriod() != null) {
            GregorianCalendar g = new GregorianCalendar();
            g.setTime(getPeriod());
            g.set(GregorianCalendar.DAY_OF_MONTH, g.getActualMaximum(GregorianCalendar.DAY_OF_MONTH));
            g.set(GregorianCalendar.HOUR_OF_DAY, g.getActualMaximum(GregorianCalendar.HOUR_OF_DAY));
            g.set(GregorianCalendar.MINUTE, g.getActualMaximum(GregorianCalendar.MINUTE));
            g.set(GregorianCalendar.SECOND, g.getActualMaximum(GregorianCalendar.SECOND));
            g.set(GregorianCalendar.MILLISECOND, g.getActualMaximum(GregorianCalendar.MILLISECOND));
            return g.getTime();
        }

        return null;
    }

    public Date getPeriod() {

        // The commit makes text typed but not yet committed part of the value. The overridden
        // commitEdit handles its own parse failures, so this catch only covers its declared
        // signature.
        try {
            this.commitEdit();
        } catch (ParseException ex) {
            Logger.getLogger(ContatoPeriodTextField.class.getName()).log(Level.SEVERE, null, ex);
        }

        Object value = super.getValue();
        if (value != null) {
            try {
                // A stored string that fails to parse is reported and treated as no period.
                value = ContatoDateUtil.strToDate((String) value, "MM/yyyy");
                return (Date) value;

            } catch (Exception e) {
                e.printStackTrace();
                value = null;
                return null;
            }
        }

        return null;
    }

    public void setPeriod(Date data) {
        setValue(data);
    }

    @Override
    public void setValue(Object value) {

        // Stays null unless the input can be turned into a Date, so bad input clears the field
        // rather than keeping the old value.
        Object newValue = null;

        try {

            if (value != null) {

                // Strings are first parsed as "MM/yyyy" and then re-formatted below like any Date.
                if (value instanceof String) {
                    value = ContatoDateUtil.strToDate((String) value, "MM/yyyy");
                }

                if (value instanceof Date) {
                    newValue = ContatoDateUtil.dateToStr((Date) value, "MM/yyyy");
                } else {
                    // Any other type, e.g. an Integer, lands in the catch below and the field is
                    // cleared.
                    throw new ContatoInvalidValueException("Invalid value: " + value.getClass() + " expected: java.util.Date");
                }

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        super.setValue(newValue);
    }

    @Override
    public void commitEdit()
            throws ParseException {

        // Trimmed text must be exactly seven characters, the length of "MM/yyyy"; anything shorter
        // or longer clears the value instead of being committed.
        String newValue = super.getText().trim();

        try {
            if (newValue != null && newValue.length() == 7) {
                try {
                    // The text is validated by parsing before the parent commit, so a malformed
                    // month never becomes the value.
                    ContatoDateUtil.strToDate(newValue, "MM/yyyy");
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new ParseException("Data inválida!", 5);
                }
                try {
                    super.commitEdit();
                } catch (ParseException ex) {
                    ex.printStackTrace();
                    throw new ParseException("Data Inválida!", 5);
                }
            } else {
                super.setValue(null);
            }

        } catch (ParseException ex) {
            super.setValue(null);
            this.requestFocus();
        }
    }

}
