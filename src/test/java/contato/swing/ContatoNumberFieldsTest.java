/*
 * Checks the numeric fields. Brazilian-formatted text is parsed into Double, Integer, Long and
 * Short values, and values are written back with thousands dots and a decimal comma. Refused input
 * keeps the previous value, and negatives are checked on focus loss. The second test splits work
 * between threads: the focus loss starts on the event thread without waiting, because it opens a
 * modal dialog that blocks until the test thread clicks OK.
 */
package contato.swing;

import static contato.SwingTestSupport.click;
import static contato.SwingTestSupport.onEdt;
import static contato.SwingTestSupport.startOnEdt;
import static contato.SwingTestSupport.waitForDialog;
import static contato.swing.ContatoTextFieldsTest.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.event.FocusEvent;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class ContatoNumberFieldsTest {

    /** Typed numbers become values of each field's type; values show in Brazilian format. */
    @Test
    void typedNumbersBecomeTypedValuesShownInBrazilianFormat() throws Exception {
        onEdt(() -> {
            ContatoDoubleTextField dbl = new ContatoDoubleTextField();
            // Dot groups thousands and comma marks decimals, so 1.234,5 parses to 1234.5.
            type(dbl, "1.234,5");
            assertEquals(1234.5, dbl.getDouble());
            dbl.setDouble(-9876.5);
            // The value is shown with grouping and two decimals: -9876.5 becomes -9.876,50.
            assertEquals("-9.876,50", dbl.getText());

            ContatoIntegerTextField integer = new ContatoIntegerTextField();
            type(integer, "1234");
            assertEquals(1234, integer.getInteger());
            // Integer text is shown without grouping.
            assertEquals("1234", integer.getText());

            ContatoLongTextField lng = new ContatoLongTextField();
            // setText also sets the value; 12345678901 needs a Long, being past Integer's range.
            lng.setText("12345678901");
            assertEquals(12345678901L, lng.getLong());

            // Text that is no number, beyond the type's range or longer than the digit limit keeps the last value.
            dbl.setText("abc");
            assertEquals(-9876.5, dbl.getDouble());
            // 5000000000 exceeds Integer.MAX_VALUE (2147483647), so 1234 stays.
            integer.setText("5000000000");
            assertEquals(1234, integer.getInteger());
            ContatoShortTextField shrt = new ContatoShortTextField();
            // 40000 exceeds Short.MAX_VALUE (32767); with no earlier value, getString stays null.
            shrt.setText("40000");
            assertNull(shrt.getString());
            // The constructor argument caps input at 3 digits, so four digits are refused and the
            // value stays at 0.
            ContatoIntegerTextField limited = new ContatoIntegerTextField(3);
            limited.setText("1234");
            assertEquals(0, limited.getInteger());
            return null;
        });
    }

    /** A negative integer is refused with an error when the field loses focus; verifyValor off lets it stay. */
    @Test
    void negativeIntegerIsRefusedOnFocus() throws Exception {
        ContatoIntegerTextField field = onEdt(() -> new ContatoIntegerTextField());
        onEdt(() -> type(field, "-5"));
        // Run without waiting, because the focus loss opens a modal dialog that would block a
        // waiting onEdt call.
        Future<Object> leaving = startOnEdt(() -> {
            field.processFocusEvent(new FocusEvent(field, FocusEvent.FOCUS_LOST));
            return null;
        });
        // Clicking OK lets the focus handler return; get then waits up to 10 seconds for it to
        // finish.
        click(waitForDialog(), "OK");
        leaving.get(10, TimeUnit.SECONDS);
        // The refused -5 is replaced by 0.
        assertEquals(0, onEdt(field::getInteger));

        onEdt(() -> {
            // With verifyValor off, no dialog appears, so this block can run and wait normally,
            // and -5 stays.
            field.setVerifyValor(false);
            field.setInteger(-5);
            field.processFocusEvent(new FocusEvent(field, FocusEvent.FOCUS_LOST));
            assertEquals(-5, field.getInteger());
        });
    }
}
