/*
 * Stand-in for contatocore's ContatoMaskFactory (the maker's core library, not available): the
 * formatter factories of the formatted fields, in Brazilian formats. Masked values keep their
 * separators ("123.456.789-09", "05/03/2024"); numbers use the pt-BR locale.
 */
package contatocore.util;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.InternationalFormatter;
import javax.swing.text.MaskFormatter;

public class ContatoMaskFactory {

    private static final Locale BRASIL = Locale.forLanguageTag("pt-BR");

    public static DefaultFormatterFactory getMaskCPF() {
        return getMask("###.###.###-##");
    }

    public static DefaultFormatterFactory getMaskCEP() {
        return getMask("#####-###");
    }

    public static DefaultFormatterFactory getMaskDate() {
        return getMask("##/##/####");
    }

    /** Mask of the dd/MM/yyyy-HH:mm pattern. */
    public static DefaultFormatterFactory getMaskDateTime() {
        return getMask("##/##/####-##:##");
    }

    /** Mask of the MM/yyyy pattern. */
    public static DefaultFormatterFactory getMaskPeriod() {
        return getMask("##/####");
    }

    public static DefaultFormatterFactory getMaskTime() {
        return getMask("##:##:##");
    }

    public static DefaultFormatterFactory getMaskTimeWithoutSeconds() {
        return getMask("##:##");
    }

    /**
     * Phone with area code, 8 or 9 digit number: the typed digits become "(11) 3456-7890" or
     * "(11) 98765-4321"; empty text gives null and any other count of digits is refused.
     */
    public static DefaultFormatterFactory getMaskPhone() {
        DefaultFormatter phone = new DefaultFormatter() {
            @Override
            public Object stringToValue(String text) throws ParseException {
                String digits = text == null ? "" : text.replaceAll("\\D", "");
                if (digits.isEmpty()) {
                    return null;
                }
                if (digits.length() != 10 && digits.length() != 11) {
                    throw new ParseException("Telefone inválido: " + text, 0);
                }
                int split = digits.length() - 4;
                return "(" + digits.substring(0, 2) + ") " + digits.substring(2, split) + "-" + digits.substring(split);
            }
        };
        phone.setOverwriteMode(false);
        return new DefaultFormatterFactory(phone);
    }

    public static DefaultFormatterFactory getDefaultIntegerFormatter() {
        return getNumber(Integer.class, 0);
    }

    /** Integer of at most integerDigits digits; a longer number is refused on commit. */
    public static DefaultFormatterFactory getIntegerFormatterDigits(int integerDigits) {
        return getNumber(Integer.class, integerDigits);
    }

    public static DefaultFormatterFactory getDefaultLongFormatter() {
        return getNumber(Long.class, 0);
    }

    /** Long of at most integerDigits digits; a longer number is refused on commit. */
    public static DefaultFormatterFactory getDefaultLongFormatter(int integerDigits) {
        return getNumber(Long.class, integerDigits);
    }

    private static DefaultFormatterFactory getMask(String mask) {
        try {
            return new DefaultFormatterFactory(new MaskFormatter(mask));
        } catch (ParseException e) {
            throw new IllegalArgumentException(mask, e);
        }
    }

    /**
     * Whole numbers without thousands separators (codes and quantities), of the given class; digits
     * above 0 limits the number of digits.
     */
    private static DefaultFormatterFactory getNumber(Class<?> valueClass, int digits) {
        NumberFormat format = NumberFormat.getIntegerInstance(BRASIL);
        format.setGroupingUsed(false);
        // Not a NumberFormatter: it narrows a number too large for the value class into another
        // number, where this one refuses it.
        InternationalFormatter formatter = new InternationalFormatter(format);
        formatter.setValueClass(valueClass);
        if (digits > 0) {
            long max = digits >= 18 ? Long.MAX_VALUE : (long) Math.pow(10, digits) - 1;
            if (valueClass == Integer.class) {
                int intMax = (int) Math.min(max, Integer.MAX_VALUE);
                formatter.setMinimum(-intMax);
                formatter.setMaximum(intMax);
            } else {
                formatter.setMinimum(-max);
                formatter.setMaximum(max);
            }
        }
        return new DefaultFormatterFactory(formatter);
    }
}
