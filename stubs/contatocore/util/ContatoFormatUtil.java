/*
 * Stand-in for contatocore's ContatoFormatUtil (the maker's core library, not available): zero
 * padding.
 */
package contatocore.util;

public class ContatoFormatUtil {

    /** Zeros on the left up to tamanho characters; a longer value is returned as is. */
    public static String completaZerosEsquerda(String valor, int tamanho) {
        StringBuilder s = new StringBuilder(valor);
        while (s.length() < tamanho) {
            s.insert(0, '0');
        }
        return s.toString();
    }

    /** Zeros on the right up to tamanho characters; a longer value is returned as is. */
    public static String completaZerosDireita(String valor, int tamanho) {
        StringBuilder s = new StringBuilder(valor);
        while (s.length() < tamanho) {
            s.append('0');
        }
        return s.toString();
    }
}
