/*
 * Opens FtpDadosFrame.showDialog on the event thread and gets its DadosFTP through a Future. The
 * test thread meanwhile finds the dialog, fills its fields and presses Ok. The first test reads
 * back all four values. The second checks that a blank field is refused with a message, and that
 * closing the window gives null.
 */
package contato.util;

import static contato.SwingTestSupport.clickLater;
import static contato.SwingTestSupport.findAll;
import static contato.SwingTestSupport.onEdt;
import static contato.SwingTestSupport.startOnEdt;
import static contato.SwingTestSupport.waitForDialog;
import static contato.SwingTestSupport.waitForWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import contato.util.FtpDadosFrame.DadosFTP;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class FtpDadosFrameTest {

    /** Fills caminho, ftp, usuario and senha in that order and presses Ok without waiting. */
    private static void fillAndConfirm(Window w, String... values) throws Exception {
        onEdt(() -> {
            List<JTextField> fields = findAll(w, JTextField.class);
            for (int i = 0; i < values.length; i++) {
                fields.get(i).setText(values[i]);
            }
        });
        // Ok can open a modal message. A click that waited would block until that message closed,
        // so the test thread could not look for it.
        clickLater(w, "Ok");
    }

    @Test
    void returnsTheFourValues() throws Exception {
        Future<DadosFTP> result = startOnEdt(FtpDadosFrame::showDialog);
        Window w = waitForDialog();
        // JPasswordField extends JTextField, so findAll returns it too. Here it must be the fourth
        // field, the senha.
        assertTrue(onEdt(() -> findAll(w, JTextField.class).get(3) instanceof JPasswordField));
        fillAndConfirm(w, "/pub", "ftp.exemplo.com.br", "joao", "s3nha");
        DadosFTP d = result.get(10, TimeUnit.SECONDS);
        assertEquals(List.of("/pub", "ftp.exemplo.com.br", "joao", "s3nha"),
                List.of(d.getCaminho(), d.getFtp(), d.getUsuario(), d.getSenha()));
    }

    @Test
    void refusesAnEmptyFieldAndGivesNullWhenClosed() throws Exception {
        Future<DadosFTP> result = startOnEdt(FtpDadosFrame::showDialog);
        Window w = waitForDialog();
        // The ftp value is only spaces. It still counts as empty, so Ok shows "Informe o ftp." and
        // the dialog stays open.
        fillAndConfirm(w, "/pub", "  ", "joao", "s3nha");
        Window error = waitForWindow(e -> findAll(e, JOptionPane.class).stream()
                .anyMatch(p -> "Informe o ftp.".equals(p.getMessage())));
        onEdt(() -> error.dispose());
        // The dialog is closed as the window's close button would close it, not through Ok.
        // showDialog then returns null.
        onEdt(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
        assertNull(result.get(10, TimeUnit.SECONDS));
    }
}
