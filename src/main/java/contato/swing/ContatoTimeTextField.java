/*
 * Swing text field for time-of-day entry that holds its value as text formatted with maskPattern
 * and converts to and from Date at the edges. setValue turns a Date into that text. commitEdit
 * checks typed text by parsing it before committing. getDate commits, parses the text back and,
 * when setDate supplied a Date, puts the entered time onto that Date's day. The formatter factory
 * and maskPattern must agree, because commitEdit accepts only text exactly as long as the pattern.
 */
package contato.swing;

import contato.exception.ContatoInvalidValueException;

import contatocore.util.ContatoDateUtil;
import contatocore.util.ContatoMaskFactory;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTextField;
import javax.swing.text.DefaultFormatterFactory;

public class ContatoTimeTextField extends ContatoMaskTextField {

    /**
     * Date last passed to setDate; getDate takes its day from it, so a time edit keeps that day.
     */
    private Date original;
    /**
     * Pattern used for both formatting and parsing; its length is also the exact text length
     * commitEdit accepts, e.g. 8 for HH:mm:ss.
     */
    String maskPattern;

    public ContatoTimeTextField () {
        super();
        setFormatterFactory(ContatoMaskFactory.getMaskTime());
        setHorizontalAlignment(JTextField.CENTER);
        maskPattern = "HH:mm:ss";
    }
    
    public ContatoTimeTextField(DefaultFormatterFactory mask, String maskPattern) {
        super();
        setFormatterFactory(mask);
        this.maskPattern = maskPattern;
        setHorizontalAlignment(JTextField.CENTER);
    }
    @Override
    public void setValue(Object value){
        Object newValue = null;
        try {
            if(value != null){
                // A non-Date value lands in the catch below, so the field ends up empty rather
                // than holding another type.
                if( (!(value instanceof Date))){
                    throw new ContatoInvalidValueException("Invalid value: "+value.getClass()+" expected: java.util.Date");
                }
                newValue = ContatoDateUtil.dateToStr((Date)value, maskPattern);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.setValue(newValue);
    }
    @Override
    public void commitEdit() throws ParseException {
        String newValue = super.getText().trim();
        try {
            // Text shorter or longer than the pattern, such as a half-filled mask, clears the
            // value instead of failing.
            if( newValue!=null&& newValue.length()==maskPattern.length() ){
                try{
                    ContatoDateUtil.strToDate(newValue, maskPattern);
                }catch(Exception e){
                    e.printStackTrace();
                    throw new ParseException("Data inválida!",5);
                }
                try{
                    super.commitEdit();
                }catch(java.text.ParseException e){
                    e.printStackTrace();
                    throw new ParseException("Data Inválida!",5);
                }
            }else{
                super.setValue(null);
            }
        } catch (ParseException e) {
            super.setValue(null);
            requestFocus(); 
        }
    }
    public Date getDate() {
        try {
            commitEdit();
        } catch (ParseException ex) {
            Logger.getLogger(ContatoCPFTextField.class.getName()).log(Level.SEVERE, null, ex);
        }
        Object value = super.getValue();
        if(value!=null){
            try {
                value = ContatoDateUtil.strToDate((String)value, maskPattern);
                // Example: original at 09:00 on some day and typed 14:30:05 give that same day at
                // 14:30:05; without original the parsed time is returned as is.
                if (original != null && value != null) {
                    GregorianCalendar g = new GregorianCalendar();
                    g.setTime(original);

                    GregorianCalendar g1 = new GregorianCalendar();
                    g1.setTime((Date) value);
                    g.set(Calendar.HOUR_OF_DAY, g1.get(Calendar.HOUR_OF_DAY));
                    g.set(Calendar.MINUTE, g1.get(Calendar.MINUTE));
                    g.set(Calendar.SECOND, g1.get(Calendar.SECOND));
                    g.set(Calendar.MILLISECOND, g1.get(Calendar.MILLISECOND));

                    value = g.getTime();
                }
                return (Date)  value;
            } catch (Exception e) {
                 e.printStackTrace();
                 value = null;
                 return null;
            }
        }
        return null;
    }

    public Date getCurrentDate() {
        return getDate();
    }

    public void setCurrentDate(Date data) {
        setDate(data);
    }

    @Override
    public String getToolTipText(){
        String text = null;
        if(super.getToolTipText()!=null){
            text = "";
            text+="<html><b>"+super.getToolTipText();
            text+=  "</b>"+(( getValue()==null || getValue().toString().trim().length()<=0)?"":"<br>"+getValue() );
            text+="</html>";
        }
        return text;
    }

    
    public void setDate(Date data) {
        setValue(data);
        original = data;
    }

}
