package contato;

import static contato.SwingTestSupport.click;
import static contato.SwingTestSupport.findAll;
import static contato.SwingTestSupport.onEdt;
import static contato.SwingTestSupport.startOnEdt;
import static contato.SwingTestSupport.waitForDialog;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import contato.dialog.ContatoDialogsHelper;
import contato.swing.ContatoIntegerTextField;
import contato.swing.ContatoLabel;
import contato.swing.ContatoTextField;

import java.awt.Window;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;

import org.junit.jupiter.api.Test;

/**
 * The base components read back what is typed, and the fixed-size information dialog opens with
 * its attention icon.
 */
class BaseComponentsTest {

    @Test
    void textAndFormattedFieldsReadBackTheirValues() throws Exception {
        onEdt(() -> {
            ContatoTextField text = new ContatoTextField("  Rua   das Flores ");
            assertEquals("Rua das Flores", text.getText());

            ContatoIntegerTextField number = new ContatoIntegerTextField();
            number.setText("1234");
            assertEquals(1234, number.getInteger());
            assertEquals("1234", number.getString());
            number.setReadOnly();
            assertEquals(0, number.getClientProperty("ACCESS"));
            number.clear();
            assertEquals(0, number.getInteger());
        });
    }

    @Test
    void showInfoWithoutFocusOnOkOpensTheAttentionDialog() throws Exception {
        Future<Object> call = startOnEdt(() -> {
            ContatoDialogsHelper.showInfo("Registro salvo", false);
            return null;
        });
        Window dialog = waitForDialog();
        ContatoLabel label = onEdt(() -> findAll(((JDialog) dialog).getContentPane(), ContatoLabel.class).get(0));
        assertEquals("Informação", ((JDialog) dialog).getTitle());
        assertEquals("Registro salvo", label.getText());
        assertNotNull(label.getIcon());
        click(((JDialog) dialog).getContentPane(), "OK");
        assertNull(call.get(5, TimeUnit.SECONDS));
    }
}
