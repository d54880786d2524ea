/*
 * Stand-in for contatocore's ContatoStringUtil (the maker's core library, not available).
 */
package contatocore.util;

public class ContatoStringUtil {

    /**
     * Removes the mask separators / . - space , and :, so "123.456.789-09" becomes "12345678909";
     * null stays null.
     */
    public static String refina(String valor) {
        return valor == null ? null : valor.replaceAll("[/.\\- ,:]", "");
    }
}
