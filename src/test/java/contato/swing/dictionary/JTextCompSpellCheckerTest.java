package contato.swing.dictionary;

import static contato.SwingTestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import contato.swing.ContatoTextArea;
import contato.swing.ContatoTextField;

import java.awt.Component;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.text.Highlighter;

import org.junit.jupiter.api.Test;

class JTextCompSpellCheckerTest {

    private static void waitUntil(Callable<Boolean> condition, int seconds) throws Exception {
        // Polls every 100 ms, seconds × 10 times, then checks once more so a timeout fails with a
        // message.
        for (int i = 0; i < seconds * 10 && !onEdt(condition); i++) {
            Thread.sleep(100);
        }
        assertTrue(onEdt(condition), "condition not reached");
    }

    private static List<String> marks(ContatoTextArea area) throws Exception {
        return onEdt(() -> {
            List<String> words = new ArrayList<>();
            for (Highlighter.Highlight h : area.getHighlighter().getHighlights()) {
                words.add(area.getText().substring(h.getStartOffset(), h.getEndOffset()));
            }
            return words;
        });
    }

    private static List<String> entries(JPopupMenu menu) throws Exception {
        return onEdt(() -> {
            List<String> texts = new ArrayList<>();
            for (Component c : menu.getComponents()) {
                // Separators are recorded as "-" so positions still line up.
                texts.add(c instanceof JMenuItem ? ((JMenuItem) c).getText() : "-");
            }
            return texts;
        });
    }

    /**
     * A misspelt word is marked while the area has focus and unmarked when it leaves;
     * spelling entries left in the area's menu are removed on the next focus gain, keeping its own.
     */
    @Test
    void marksWhileFocusedAndCleansLeftMenuEntries() throws Exception {
        ContatoTextArea area = onEdt(() -> new ContatoTextArea());
        ContatoTextField other = onEdt(() -> new ContatoTextField());
        JFrame frame = onEdt(() -> {
            JFrame f = new JFrame();
            f.setLayout(new GridLayout(2, 1));
            f.add(area);
            f.add(other);
            f.setSize(400, 200);
            f.setVisible(true);
            area.replaceSelection("O menino foi para a escolla");
            area.requestFocusInWindow();
            return f;
        });
        JPopupMenu menu = area.getComponentPopupMenu();
        // The area's own entries are taken before any spelling entry is added.
        List<String> own = entries(menu);

        // The dictionary loads in the background on first use.
        waitUntil(() -> area.getHighlighter().getHighlights().length > 0, 120);
        assertEquals(List.of("escolla"), marks(area));

        // Right-click on the error adds the spelling entries after the area's own.
        onEdt(() -> {
            // In "O menino foi para a escolla", "escolla" spans offsets 20–26, so 22 lies inside
            // it.
            area.setCaretPosition(22);
            menu.show(area, 5, 5);
        });
        assertTrue(entries(menu).size() > own.size());
        assertEquals(own, entries(menu).subList(0, own.size()));

        // Focus leaves while the menu is open: marks go, and the entries stay behind.
        onEdt(() -> other.requestFocusInWindow());
        waitUntil(() -> other.isFocusOwner(), 10);
        assertEquals(List.of(), marks(area));
        onEdt(() -> menu.setVisible(false));
        assertTrue(entries(menu).size() > own.size());

        onEdt(() -> area.requestFocusInWindow());
        waitUntil(() -> area.isFocusOwner(), 10);
        // On regaining focus, the leftover spelling entries are gone and only the area's own
        // remain.
        assertEquals(own, entries(menu));
        waitUntil(() -> area.getHighlighter().getHighlights().length > 0, 10);
        assertEquals(List.of("escolla"), marks(area));
        onEdt(frame::dispose);
    }
}
