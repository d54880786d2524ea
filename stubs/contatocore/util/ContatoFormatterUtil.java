/*
 * Stand-in for contatocore's ContatoFormatterUtil (the maker's core library, not available): the
 * CNPJ mask.
 */
package contatocore.util;

import java.text.ParseException;

import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

public class ContatoFormatterUtil {

    /**
     * Mask ##.###.###/####-## whose value is the 14 digits without separators, the same string
     * ContatoCNPJTextField.getValue gives back, so the field can show its own value again.
     */
    public static DefaultFormatterFactory getCNPJMask() {
        try {
            MaskFormatter mask = new MaskFormatter("##.###.###/####-##");
            mask.setValueContainsLiteralCharacters(false);
            return new DefaultFormatterFactory(mask);
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }
}
