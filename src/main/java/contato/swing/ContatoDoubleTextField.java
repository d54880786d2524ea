package contato.swing;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * Campo decimal (Double) no formato brasileiro, como 1.234,56.
 */
public class ContatoDoubleTextField extends ContatoFormattedTextField {

    /**
     * Cria ContatoDoubleTextField com duas casas decimais.
     */
    public ContatoDoubleTextField() {
        this(2);
    }

    /**
     * Cria ContatoDoubleTextField com casasDecimais casas decimais.
     */
    public ContatoDoubleTextField(int casasDecimais) {
        super();
        // pt-BR symbols use '.' for thousands and ',' for decimals. Minimum and maximum are equal,
        // so 1234.5 with 2 places shows "1.234,50".
        DecimalFormat format = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.forLanguageTag("pt-BR")));
        format.setMinimumFractionDigits(casasDecimais);
        format.setMaximumFractionDigits(casasDecimais);
        NumberFormatter formatter = new NumberFormatter(format);
        formatter.setValueClass(Double.class);
        setFormatterFactory(new DefaultFormatterFactory(formatter));
        setHorizontalAlignment(RIGHT);
    }

    /**
     * Retorna o double presente no campo, fazendo o parse caso seja preciso.
     */
    public Double getDouble() {
        try {
            // A parse failure is ignored, so the last committed value (possibly null) is returned.
            commitEdit();
        } catch (ParseException e) {
        }
        // May be null when no value was ever committed.
        return (Double) getValue();
    }

    /**
     * Configura o double no campo.
     */
    public void setDouble(Double d) {
        setValue(d);
    }

    @Override
    public void clear() {
        // Clearing sets 0.0, so the field shows zero ("0,00" with two places) instead of being
        // empty.
        setValue(0.0);
    }
}
