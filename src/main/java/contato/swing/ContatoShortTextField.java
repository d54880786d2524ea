package contato.swing;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * Campo inteiro (Short), sem separador de milhar como os demais campos inteiros.
 */
public class ContatoShortTextField extends ContatoFormattedTextField {

    public ContatoShortTextField() {
        super();
        NumberFormat format = NumberFormat.getIntegerInstance(Locale.forLanguageTag("pt-BR"));
        format.setGroupingUsed(false);
        NumberFormatter formatter = new NumberFormatter(format);
        formatter.setValueClass(Short.class);
        setFormatterFactory(new DefaultFormatterFactory(formatter));
        setHorizontalAlignment(RIGHT);
    }

    /**
     * Retorna o short presente no campo, fazendo o parse caso seja preciso.
     */
    public Short getShort() {
        try {
            // A parse failure is ignored, so the last committed value (possibly null) is returned.
            commitEdit();
        } catch (ParseException e) {
        }
        return (Short) getValue();
    }

    /**
     * Configura o short no campo.
     */
    public void setShort(Short s) {
        setValue(s);
    }

    @Override
    public void clear() {
        setValue((short) 0);
    }
}
