package contato.controller;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document que não aceita mais caracteres que o tamanho informado; de um texto maior só entra a
 * parte que cabe.
 */
public class ContatoFixedLengthDocument extends PlainDocument {

    private final int size;

    public ContatoFixedLengthDocument(int size) {
        this.size = size;
    }

    @Override
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        // A null insert adds nothing and throws nothing.
        if (str == null) {
            return;
        }
        // Example: with size 10 and 8 characters present, inserting "abcd" keeps "ab". A full
        // document inserts nothing.
        int free = size - getLength();
        if (free > 0) {
            super.insertString(offs, str.length() > free ? str.substring(0, free) : str, a);
        }
    }
}
