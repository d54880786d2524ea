/*
 * Checks that showInfo opens a modal dialog titled Informação with the message and an icon, and
 * that OK ends the call.
 */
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
import contato.swing.ContatoLabel;

import java.awt.Window;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;

import org.junit.jupiter.api.Test;

/**
 * The fixed-size information dialog opens with its attention icon.
 */
class BaseComponentsTest {

    @Test
    void showInfoWithoutFocusOnOkOpensTheAttentionDialog() throws Exception {
        // showInfo blocks on its modal dialog, so it starts on the Swing thread without waiting,
        // and the test thread finds the dialog by polling.
        Future<Object> call = startOnEdt(() -> {
            ContatoDialogsHelper.showInfo("Registro salvo", false);
            return null;
        });
        Window dialog = waitForDialog();
        // The label is read on the Swing thread; the first ContatoLabel in the content pane is the
        // one holding the message.
        ContatoLabel label = onEdt(() -> findAll(((JDialog) dialog).getContentPane(), ContatoLabel.class).get(0));
        assertEquals("Informação", ((JDialog) dialog).getTitle());
        assertEquals("Registro salvo", label.getText());
        assertNotNull(label.getIcon());
        click(((JDialog) dialog).getContentPane(), "OK");
        // Clicking OK closes the dialog and lets the started call return null; get fails if that
        // takes over five seconds.
        assertNull(call.get(5, TimeUnit.SECONDS));
    }
}
