/*
 * Formatted text field for two-letter state codes, checked against a fixed list of 27 uppercase
 * abbreviations. Losing focus clears any text not in the list. getValue commits the edit, reports
 * an unknown code only by printing a stack trace, and still returns the value; getString goes
 * through getValue.
 */
package contato.swing;

import contato.exception.ContatoUFException;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParseException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ContatoUfTextField extends ContatoFormattedTextField {
    String[] uf = new String[]{"AC","AL","AP","BA","CE",
                               "DF","ES","GO","AM","MA",
                               "MT","MS","MG","PA","PB",
                               "PR","PE","PI","RJ","RN",
                               "RS","RO","RR","SC","SP",
                               "SE","TO"};
    public ContatoUfTextField(){
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                String ufChega = getText();
                // Matching is exact and case-sensitive, so "sp" is cleared while "SP" is kept.
                if(existeUF(ufChega)==false){
                    setText(null);
                }
            }
        });
    }
    @Override
    public Object getValue() {
        try {
            // Commits the typed text so super.getValue sees it; on ParseException the error is
            // logged and the last committed value is returned.
            this.commitEdit();
        } catch (ParseException ex) {
            Logger.getLogger(ContatoCPFTextField.class.getName()).log(Level.SEVERE, null, ex);
        }
        Object value = super.getValue();
        if(value!=null){
            //Testa se é um uf valida
            if(!existeUF((String)value)){
                try {
                    // The exception is caught right where it is thrown, so an unknown code only
                    // produces a printed stack trace and is still returned.
                    throw new ContatoUFException();
                } catch (ContatoUFException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return (String) value;
    }

    private boolean existeUF(String ufChega){
        // Linear scan using equals; a null input never matches and yields false.
        for(String sigla: uf){
            if(sigla.equals(ufChega)){
                return true;
            }
        }
        return false;
    }

    @Override
    public String getString() {
        try {
            // Commits the edit, then getValue commits it again before returning the value as a
            // String.
            this.commitEdit();
        } catch (ParseException ex) {
            Logger.getLogger(ContatoCepTextField.class.getName()).log(Level.SEVERE, null, ex);
        }
        return (String) getValue();
    }
}
