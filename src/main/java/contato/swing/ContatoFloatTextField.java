/*
 * Holds a Float shown with pt-BR symbols, dot grouping and exactly two decimals; clear resets it
 * to zero.
 */
package contato.swing;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * Campo decimal (Float) no formato brasileiro com duas casas, como 1.234,56.
 */
public class ContatoFloatTextField extends ContatoFormattedTextField {

    public ContatoFloatTextField() {
        super();
        // The pattern fixes two fraction digits, so 1234.5 shows as 1.234,50.
        DecimalFormat format = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.forLanguageTag("pt-BR")));
        NumberFormatter formatter = new NumberFormatter(format);
        formatter.setValueClass(Float.class);
        setFormatterFactory(new DefaultFormatterFactory(formatter));
        setHorizontalAlignment(RIGHT);
    }

    @Override
    public void clear() {
        // A float literal, so the value keeps the Float class the formatter is set to.
        setValue(0f);
    }
}
