package contato.swing;

import static contato.SwingTestSupport.onEdt;
import static contato.swing.ContatoTextFieldsTest.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;

import org.junit.jupiter.api.Test;

class ContatoMaskFieldsTest {

    /** Calls the field's focus listeners as leaving the field does. */
    static void leave(JComponent field) {
        FocusEvent e = new FocusEvent(field, FocusEvent.FOCUS_LOST);
        for (FocusListener l : field.getFocusListeners()) {
            l.focusLost(e);
        }
    }

    /** Job 3: a masked field padded with zeros on leaving, and code fields in groups of digits. */
    @Test
    void maskedFieldPadsAndCodeFieldGroupsDigits() throws Exception {
        onEdt(() -> {
            ContatoMaskTextField mask = new ContatoMaskTextField("#####");
            mask.setQtdCaracteres(5);
            mask.setCompletaZerosEsquerda(true);
            type(mask, "123");
            leave(mask);
            assertEquals("00123", mask.getText());
            assertEquals("00123", mask.getString());

            ContatoCodigoTextField code = new ContatoCodigoTextField();
            type(code, "123456789");
            assertEquals("123.456.789", code.getString());

            ContatoCodigoTextField pairs = new ContatoCodigoTextField();
            pairs.initField(2, 4);
            type(pairs, "12345678");
            assertEquals("1234.5678", pairs.getString());
            return null;
        });
    }

    /** Zeros go on the chosen side up to qtdCaracteres; blank text clears the value. */
    @Test
    void zerosArePaddedOnEachSide() throws Exception {
        onEdt(() -> {
            ContatoMaskTextField field = new ContatoMaskTextField("#####");
            field.setQtdCaracteres(5);
            field.setCompletaZerosDireita(true);
            type(field, "12");
            leave(field);
            assertEquals("12000", field.getValue());

            field.setCompletaZerosEsquerda(true);
            field.setValue(null);
            type(field, "12");
            leave(field);
            assertEquals("00012", field.getValue());

            field.setText("");
            leave(field);
            assertNull(field.getValue());
            return null;
        });
    }
}
