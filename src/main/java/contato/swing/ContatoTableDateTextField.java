/*
 * Text field for a day/month/year date that holds its value as a "dd/MM/yyyy" string and converts
 * to and from java.util.Date only at its edges. setDate and setValue format an incoming Date into
 * that string. commitEdit checks the typed text, expands an eight-character entry, and clears the
 * value on any failure. getDate commits first and then parses the stored string back. Pressing ALT
 * opens a date chooser seeded with the current date, and the chosen date comes back in through
 * setDate.
 */
package contato.swing;

import contato.exception.ContatoInvalidValueException;
import contato.swing.datechooser.ContatoDateChooserFrame;

import contatocore.util.ContatoDateUtil;
import contatocore.util.ContatoMaskFactory;

import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTextField;
import javax.swing.Popup;

public class ContatoTableDateTextField extends ContatoFormattedTextField {

    Popup popup;

    public ContatoTableDateTextField() {
        super();
        this.setFormatterFactory(ContatoMaskFactory.getMaskDate());
        this.setHorizontalAlignment(JTextField.CENTER);
        // The listener is built in the constructor, so each instance gets its own. pesquisarData
        // reaches the field through getInstance because inside the anonymous adapter "this" is the
        // adapter, not the field.
        addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ALT) {
                    pesquisarData();
                }
                super.keyPressed(e);
            }

            private void pesquisarData() {
                // The chooser receives the current date, read through getDate, which commits
                // pending text first, and the field's screen position; whatever it returns is
                // formatted back in through setDate.
                getInstance().setDate(ContatoDateChooserFrame.getDateForChoice(getInstance().getDate(), getInstance().getLocationOnScreen()));
            }
        });
        buildCalendarIcon();

    }

    /**
     * Same setup as the no-argument constructor, except that buildCalendarIcon runs only when
     * showCalendarIcon is true.
     */
    public ContatoTableDateTextField(Boolean showCalendarIcon) {
        super();
        this.setFormatterFactory(ContatoMaskFactory.getMaskDate());
        this.setHorizontalAlignment(JTextField.CENTER);
        addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ALT) {
                    pesquisarData();
                }
                super.keyPressed(e);
            }

            private void pesquisarData() {
                getInstance().setDate(ContatoDateChooserFrame.getDateForChoice(getInstance().getDate(), getInstance().getLocationOnScreen()));
            }
        });
        if (showCalendarIcon) {
            buildCalendarIcon();
        }
    }

    private void buildCalendarIcon() {
    }

    public ContatoTableDateTextField getInstance() {
        return this;
    }

    /**
     * Accepts only a Date or null; a Date for 5 January 2024 becomes "05/01/2024". Any other type
     * raises ContatoInvalidValueException, which the catch below prints, leaving newValue null, so
     * a wrong type clears the field instead of propagating.
     */
    @Override
    public void setValue(Object value) {
        Object newValue = null;
        try {
            if (value != null) {
                if ((value instanceof Date) == false) {
                    throw new ContatoInvalidValueException("Invalid value: " + value.getClass() + " expected: java.util.Date");
                }
                newValue = ContatoDateUtil.dateToStr((Date) value, "dd/MM/yyyy");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.setValue(newValue);
    }

    /**
     * Decides by trimmed length. Ten characters are checked with strToDate's one-argument form.
     * Eight characters, such as "05/01/24", are read as "dd/MM/yy" and rewritten with dateToStr's
     * one-argument form before committing. Nine characters skip both checks and go straight to the
     * superclass commit. Seven or fewer store null. Every ParseException raised inside is caught
     * at the end, so none leaves the method.
     */
    @Override
    public void commitEdit() throws java.text.ParseException {
        String newValue = super.getText().trim();
        try {
            if (newValue != null && newValue.length() > 7) {
                if (newValue.length() == 10) {
                    try {
                        ContatoDateUtil.strToDate(newValue);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        throw (new java.text.ParseException("Data inválida!", 5));
                    }
                } else if (newValue.length() == 8) {
                    try {
                        newValue = ContatoDateUtil.dateToStr(ContatoDateUtil.strToDate(newValue, "dd/MM/yy"));
                        super.setText(newValue);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        throw (new java.text.ParseException("Data inválida!", 5));
                    }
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
            // Common exit for all three failed checks: the value is cleared and focus is requested
            // back on the field.
            super.setValue(null);
            requestFocus();
        }
    }

    /**
     * Commits pending text first so that typed input is included, then parses the stored string
     * with strToDate's one-argument form. Returns null when the value is null or cannot be parsed;
     * the parse error is printed, not thrown.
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
                value = ContatoDateUtil.strToDate((String) value);
                return (Date) value;
            } catch (Exception ex) {
                ex.printStackTrace();
                value = null;
            }


        }
        return null;
    }

    @Override
    protected void processFocusEvent(FocusEvent e) {
        super.processFocusEvent(e);
    }

    /**
     * Wraps the configured tip in bold HTML and adds the value on a second line when it is not
     * blank. A tip of "Vencimento" with value "05/01/2024" gives
     * "<html><b>Vencimento</b><br>05/01/2024</html>". With no tip set, null is returned.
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

    /**
     * Goes through setValue, so a null Date clears the field.
     */
    public void setDate(Date data) {
        this.setValue(data);
    }
}
