package contato.swing;

import static contato.SwingTestSupport.leave;
import static contato.SwingTestSupport.onEdt;
import static contato.swing.ContatoTextFieldsTest.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class ContatoMaskFieldsTest {

    /** A masked field padded with zeros on leaving, and code fields in groups of digits. */
    @Test
    void maskedFieldPadsAndCodeFieldGroupsDigits() throws Exception {
        onEdt(() -> {
            ContatoMaskTextField mask = new ContatoMaskTextField("###.###");
            // Padding fills up to this count, so "123" becomes "000.123".
            mask.setQtdCaracteres(6);
            mask.setCompletaZerosEsquerda(true);
            // Left empty, the mask's "." alone is no input to pad.
            leave(mask);
            assertNull(mask.getValue());
            type(mask, "123");
            leave(mask);
            assertEquals("000.123", mask.getText());
            assertEquals("000.123", mask.getString());

            ContatoCodigoTextField code = new ContatoCodigoTextField();
            type(code, "123456789");
            // Nine digits come out in groups of three, split by dots.
            assertEquals("123.456.789", code.getString());
            return null;
        });
    }

    /** Zeros go on the chosen side up to qtdCaracteres; blank text clears the value. */
    @Test
    void zerosArePaddedOnEachSide() throws Exception {
        onEdt(() -> {
            ContatoMaskTextField field = new ContatoMaskTextField("#####");
            field.setQtdCaracteres(5);
            // Zeros go on the right, so "12" becomes "12000", five characters.
            field.setCompletaZerosDireita(true);
            type(field, "12");
            leave(field);
            assertEquals("12000", field.getValue());

            // Blank text gives a null value on leaving, not five zeros.
            field.setText("");
            leave(field);
            assertNull(field.getValue());
            return null;
        });
    }
}
