/*
 * Tests for the library's text field, text area and rotating label, with every Swing call run on
 * the event thread through onEdt. Keyboard input is simulated without a real keyboard: type
 * inserts characters one at a time, and press runs the action bound to a key stroke. The tests
 * check how typed text is filtered (spaces, upper case, length caps), the undo and redo bindings,
 * the popup menu's copy-all item, and that the label's animation stops once its window is
 * disposed.
 */
package contato.swing;

import static contato.SwingTestSupport.onEdt;
import static contato.SwingTestSupport.show;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

class ContatoTextFieldsTest {

    /** Types each character as the keyboard's key-typed action does. */
    static void type(JTextComponent field, String chars) {
        for (char c : chars.toCharArray()) {
            // Each character is inserted on its own at the caret, so per-character filters such as
            // the length cap and upper case see every keystroke separately, and each insertion can
            // become its own undo step.
            field.replaceSelection(String.valueOf(c));
        }
    }

    /** Runs the action bound to the key stroke, as pressing the keys does. */
    static void press(JTextComponent field, String keyStroke) {
        Object name = field.getInputMap().get(KeyStroke.getKeyStroke(keyStroke));
        // The action gets a null event. The name comes from the component's own input map, so the
        // test depends on the field binding the stroke.
        field.getActionMap().get(name).actionPerformed(null);
    }

    /** Typing in a text field, upper case, the right-click menu and clear. */
    @Test
    void textFieldTypesUpperCaseCopiesAllAndClears() throws Exception {
        onEdt(() -> {
            // Leading, repeated and trailing spaces in constructor text are dropped: "  Rua   das
            // Flores " becomes "Rua das Flores".
            assertEquals("Rua das Flores", new ContatoTextField("  Rua   das Flores ").getText());
            ContatoTextField field = new ContatoTextField();
            field.setAlwaysUpper(true);
            type(field, " nota  fiscal ");
            // The expected value shows that the typed leading space, the doubled space and the
            // trailing space were all dropped, and the letters were upper-cased.
            assertEquals("NOTA FISCAL", field.getText());

            List<String> menu = new ArrayList<>();
            for (Component item : field.getComponentPopupMenu().getComponents()) {
                menu.add(((JMenuItem) item).getText());
            }
            // Only the first five items are compared, so the menu may hold further entries after
            // them.
            assertEquals(List.of("Copiar", "Copiar Tudo", "Recortar", "Colar", "Selecionar tudo"), menu.subList(0, 5));
            ((JMenuItem) field.getComponentPopupMenu().getComponent(1)).doClick();
            assertEquals("NOTA FISCAL", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));

            field.clear();
            assertEquals("", field.getText());
            return null;
        });
    }

    /** The fixed length of the field and of the area refuses what is typed or set beyond it. */
    @Test
    void fixedLengthRefusesExtraCharacters() throws Exception {
        onEdt(() -> {
            ContatoTextField field = new ContatoTextField();
            field.setFixedSize(5);
            type(field, "123456");
            // With a cap of 5, the sixth character typed is refused.
            assertEquals("12345", field.getText());
            press(field, "control Z");
            // A single undo gives "1234", so the step undone is the last accepted "5".
            assertEquals("1234", field.getText());

            ContatoTextArea area = new ContatoTextArea();
            area.setColuns(3);
            area.setText("abcdef");
            // The area's cap also applies to setText: "abcdef" with a cap of 3 keeps "abc".
            assertEquals("abc", area.getText());
            return null;
        });
    }

    /** Ctrl+Z and Ctrl+Y undo and redo the typing in a text area under a length cap. */
    @Test
    void textAreaUndoesAndRedoes() throws Exception {
        onEdt(() -> {
            ContatoTextArea area = new ContatoTextArea(3, 20);
            area.setColuns(10);
            type(area, "abc");
            press(area, "control Z");
            assertEquals("ab", area.getText());
            press(area, "control Z");
            press(area, "control Z");
            press(area, "control Z");
            // From "ab", two undos empty the area, and the third undo has nothing left to undo,
            // yet the area stays empty.
            assertEquals("", area.getText());
            press(area, "control Y");
            press(area, "control Y");
            // Two redos give back "a" and then "ab".
            assertEquals("ab", area.getText());
            return null;
        });
    }

    /** The rotating label turns without holding the Swing thread, and stops with its window. */
    @Test
    void rotatingLabelLeavesTheSwingThreadFreeAndStopsWithItsWindow() throws Exception {
        AtomicInteger turns = new AtomicInteger();
        ContatoRotatingLabel label = onEdt(() -> new ContatoRotatingLabel() {
            @Override
            public void repaint() {
                turns.incrementAndGet();
            }
        });
        JFrame frame = onEdt(() -> show(label));
        onEdt(label::startRotate);
        long start = System.nanoTime();
        for (int i = 0; i < 20; i++) {
            onEdt(() -> { });
        }
        // Twenty empty round trips to the event thread must finish within 150 ms (150_000_000 ns).
        // They would be held up if the rotation kept the event thread busy.
        assertTrue(System.nanoTime() - start < 150_000_000L);
        onEdt(frame::dispose);
        int stopped = turns.get();
        Thread.sleep(200);
        // The count taken after dispose must not change during 200 ms, which shows the rotation
        // stopped with its window.
        assertEquals(stopped, turns.get());
    }
}
