/*
 * Tests the static dialog methods of ContatoDialogsHelper by opening each dialog on the Swing
 * event thread and answering it from the test thread. The answer helper starts the call with
 * startOnEdt, waits for the dialog window, hands it to a Drive that fills fields or clicks buttons
 * by their label, and then collects the call's result. Component access from the test thread goes
 * through onEdt. The flash message test instead shows a real frame and checks the message by
 * timing, with sleeps around its display period.
 */
package contato.dialog;

import static contato.SwingTestSupport.click;
import static contato.SwingTestSupport.findAll;
import static contato.SwingTestSupport.onEdt;
import static contato.SwingTestSupport.show;
import static contato.SwingTestSupport.startOnEdt;
import static contato.SwingTestSupport.waitForDialog;
import static contato.SwingTestSupport.waitForWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import contato.swing.ContatoDateTextField;
import contato.swing.ContatoDoubleTextField;
import contato.swing.ContatoPasswordField;
import contato.swing.ContatoTextArea;
import contato.swing.ContatoTextField;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class ContatoDialogsHelperTest {

    /**
     * A step that acts on the dialog once it is showing; it runs on the test thread, so reads and
     * writes of components inside it are wrapped in onEdt.
     */
    interface Drive {
        void run(Window w) throws Exception;
    }

    /** Opens the dialog of the call, drives it from the test thread and returns the call's result. */
    private static <T> T answer(Callable<T> call, Drive drive) throws Exception {
        // The dialog call does not return until its dialog closes, so it is started without
        // waiting, which leaves the test thread free to find and drive the dialog.
        var result = startOnEdt(call);
        drive.run(waitForDialog());
        // The ten-second limit turns a dialog that never closes into a TimeoutException instead of
        // a hung test.
        return result.get(10, TimeUnit.SECONDS);
    }

    /**
     * Takes the first component of the type in the window; with none, get(0) on the empty list
     * throws IndexOutOfBoundsException.
     */
    private static <T extends Component> T field(Window w, Class<T> type) {
        return findAll(w, type).get(0);
    }

    /** Types into the option pane's text field and presses its first button (OK). */
    private static Drive typeInPane(String text) {
        return w -> onEdt(() -> {
            field(w, JTextField.class).setText(text);
            // The first JButton inside the first JOptionPane is taken as OK, so this depends on
            // the pane's button order.
            findAll(findAll(w, JOptionPane.class).get(0), JButton.class).get(0).doClick();
        });
    }

    @Test
    void optionPaneDialogsReturnTheAnswer() throws Exception {
        // showQuestion returns the index of the chosen option: "Sim" gives 0 and "Não" gives 1.
        assertEquals(0, (int) answer(() -> ContatoDialogsHelper.showQuestion("Continuar?"), w -> click(w, "Sim")));
        assertEquals(1, (int) answer(() -> ContatoDialogsHelper.showQuestion("Continuar?", "T"), w -> click(w, "Não")));
        assertEquals(42, answer(() -> ContatoDialogsHelper.showInputInt("Quantidade", null), typeInPane("42")));
        // "12a" is not a whole number, so showInputInt returns null rather than the default 3 or a
        // partial parse.
        assertNull(answer(() -> ContatoDialogsHelper.showInputInt("Quantidade", 3), typeInPane("12a")));
        assertEquals("nome", answer(() -> ContatoDialogsHelper.showInputDialog("Nome", "T"), typeInPane("nome")));
        // The third argument is the initial text and the second becomes the title, so OK pressed
        // without typing returns "007".
        assertEquals("007", answer(() -> ContatoDialogsHelper.showInputDialog("Código do vendedor", "Vendas", "007"), w -> {
            assertEquals("Vendas", onEdt(() -> ((Dialog) w).getTitle()));
            click(w, "OK");
        }));
    }

    @Test
    void ownDialogsReturnWhatWasTypedOrChosen() throws Exception {
        assertEquals("segredo", answer(() -> ContatoDialogsHelper.showInputPassword("Senha"),
                w -> {
                    onEdt(() -> field(w, ContatoPasswordField.class).setText("segredo"));
                    click(w, "OK");
                }));
        // The text is set on the inner text field of the date field; OK returns a Date, which is
        // checked by formatting it back with the same pattern.
        Date date = answer(() -> ContatoDialogsHelper.showInputDate("Data"),
                w -> {
                    onEdt(() -> field(w, ContatoDateTextField.class).getComponentDateTextField().setText("15/03/2024"));
                    click(w, "OK");
                });
        assertEquals("15/03/2024", new SimpleDateFormat("dd/MM/yyyy").format(date));
        Date initial = new SimpleDateFormat("dd/MM/yyyy").parse("01/02/2020");
        assertEquals(initial, answer(() -> ContatoDialogsHelper.showInputDate("Data", initial), w -> click(w, "OK")));
        assertEquals(1234.5, answer(() -> ContatoDialogsHelper.showInputDouble("Valor", 0),
                w -> {
                    // "1.234,50" uses a dot for grouping and a comma for decimals, and must read
                    // back as 1234.5.
                    onEdt(() -> field(w, ContatoDoubleTextField.class).setText("1.234,50"));
                    click(w, "OK");
                }));
        // The field starts from 2.3456 with 3 as the last argument; OK without typing gives 2.346,
        // so the value comes back rounded to three decimals.
        assertEquals(2.346, answer(() -> ContatoDialogsHelper.showInputDouble("Valor", 2.3456, 3), w -> click(w, "OK")), 1e-9);
        assertEquals("texto longo", answer(() -> ContatoDialogsHelper.showInputDialogBig("Obs", "texto"),
                w -> {
                    // append adds to the initial "texto", so the expected result is "texto longo".
                    onEdt(() -> field(w, ContatoTextArea.class).append(" longo"));
                    click(w, "OK");
                }));
        assertNull(answer(() -> ContatoDialogsHelper.showInputDialogBig("Obs"), w -> click(w, "Cancelar")));
        assertEquals(1, (int) answer(() -> ContatoDialogsHelper.showQuestionNotFocusable("Continuar?"), w -> click(w, "Não")));
        assertEquals(0, (int) answer(() -> ContatoDialogsHelper.showBigInfo("msg", "detalhe", "T"),
                w -> {
                    assertEquals("detalhe", onEdt(() -> field(w, ContatoTextArea.class).getText()));
                    click(w, "OK");
                }));
        // Closing the window with WINDOW_CLOSING, without pressing any button, makes showBigInfo
        // return JOptionPane.CLOSED_OPTION.
        assertEquals(JOptionPane.CLOSED_OPTION, (int) answer(() -> ContatoDialogsHelper.showBigInfo("msg"),
                w -> onEdt(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)))));
    }

    @Test
    void limitedTextInputTakesAtMostMaxSize() throws Exception {
        // replaceSelection inserts each character the way typing does, so the size limit of 3
        // applies on every insertion: "abc" fits and "def" is dropped.
        assertEquals("abc", answer(() -> ContatoDialogsHelper.showInputTextValidSize("Código", 3),
                w -> {
                    onEdt(() -> {
                        ContatoTextField f = field(w, ContatoTextField.class);
                        for (char c : "abcdef".toCharArray()) {
                            f.replaceSelection(String.valueOf(c));
                        }
                    });
                    click(w, "OK");
                }));
    }

    @Test
    void flashMessageShowsAndClosesByItself() throws Exception {
        // The message belongs to the active window and closes when it loses focus, so each one
        // is shown over an active frame, as in a program.
        JFrame frame = onEdt(() -> show(new JLabel("Programa")));
        try {
            // A null size takes the two-argument overload; the Dimension takes the one that also
            // receives a size.
            for (Dimension size : Arrays.asList(null, new Dimension(300, 100))) {
                onEdt(() -> {
                    frame.toFront();
                    frame.requestFocus();
                });
                // The frame must be the active window before the message opens, or the message
                // could close at once on focus loss.
                waitForWindow(w -> w == frame && w.isActive());
                // The result is not awaited, because the message closes by itself and nothing is
                // clicked.
                startOnEdt(() -> {
                    if (size == null) {
                        ContatoDialogsHelper.showFlashMessage("Salvo!", 1500);
                    } else {
                        ContatoDialogsHelper.showFlashMessage("Salvo!", 1500, size);
                    }
                    return null;
                });
                // At 500 ms the message must be visible; at 3000 ms, well past its 1500 ms
                // duration, it must be gone.
                Thread.sleep(500);
                assertTrue(onEdt(() -> flashShowing("Salvo!")));
                Thread.sleep(2500);
                assertFalse(onEdt(() -> flashShowing("Salvo!")));
            }
        } finally {
            // Disposed in finally so that a failed assertion does not leave the frame open for
            // later tests.
            onEdt(frame::dispose);
        }
    }

    /**
     * True when any showing window holds a ContatoTextArea whose text equals the message.
     */
    private static boolean flashShowing(String text) {
        return Arrays.stream(Window.getWindows()).anyMatch(w -> w.isShowing()
                && findAll(w, ContatoTextArea.class).stream().anyMatch(a -> text.equals(a.getText())));
    }
}
