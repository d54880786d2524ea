package contato.swing;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * Campo inteiro (BigInteger) sem limite de dígitos, sem separador de milhar como os demais campos
 * inteiros.
 */
public class ContatoBigIntegerTextField extends ContatoFormattedTextField {

    public ContatoBigIntegerTextField() {
        super();
        // Pattern "0" has no grouping, so 1234567 shows as 1234567.
        DecimalFormat format = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.forLanguageTag("pt-BR")));
        // Any fractional part is not parsed.
        format.setParseIntegerOnly(true);
        // Parsed as BigDecimal, so numbers beyond the range of long keep every digit.
        format.setParseBigDecimal(true);
        NumberFormatter formatter = new NumberFormatter(format);
        // The parsed BigDecimal is turned into BigInteger as the field value.
        formatter.setValueClass(BigInteger.class);
        setFormatterFactory(new DefaultFormatterFactory(formatter));
        setHorizontalAlignment(RIGHT);
    }

    @Override
    public void clear() {
        // Clearing shows 0, not an empty field.
        setValue(BigInteger.ZERO);
    }
}
