package contato.swing;

import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.InternationalFormatter;

/**
 * Campo inteiro (Short), sem separador de milhar como os demais campos inteiros.
 */
public class ContatoShortTextField extends ContatoFormattedTextField {

    public ContatoShortTextField() {
        super();
        NumberFormat format = NumberFormat.getIntegerInstance(Locale.forLanguageTag("pt-BR"));
        // Without grouping, 1234 shows and is typed as "1234" instead of "1.234" in the pt-BR
        // locale.
        format.setGroupingUsed(false);
        // Not a NumberFormatter: it narrows a number too large for Short into another number,
        // where this one refuses it.
        InternationalFormatter formatter = new InternationalFormatter(format);
        formatter.setValueClass(Short.class);
        setFormatterFactory(new DefaultFormatterFactory(formatter));
        setHorizontalAlignment(RIGHT);
    }

    @Override
    public void clear() {
        // Clearing leaves zero, not an empty field, so the value is still a Short.
        setValue((short) 0);
    }
}
