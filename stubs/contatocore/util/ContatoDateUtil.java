/*
 * Stand-in for contatocore's ContatoDateUtil (unavailable library): Date <-> text with a pattern,
 * dd/MM/yyyy by default. Null in gives null out; text that is not a valid date for the pattern
 * throws an unchecked exception, which the callers catch to refuse the input.
 */
package contatocore.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ContatoDateUtil {

    public static Date strToDate(String strDate) {
        return strToDate(strDate, "dd/MM/yyyy");
    }

    public static Date strToDate(String strDate, String pattern) {
        if (strDate == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        try {
            return format.parse(strDate);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Data inválida: " + strDate, e);
        }
    }

    public static String dateToStr(Date date) {
        return dateToStr(date, "dd/MM/yyyy");
    }

    public static String dateToStr(Date date, String pattern) {
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }
}
