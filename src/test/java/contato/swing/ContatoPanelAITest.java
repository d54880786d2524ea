/*
 * Opens ContatoPanelAI from a ContatoTextArea's popup menu and follows the prompt flow. Choosing a
 * prompt sends the area's text; the answer is appended to the answer area and handed to a
 * listener. The Usar Resposta menu then copies a chosen answer back into the calling area. Answers
 * can arrive after the selection returns, so the listener feeds a blocking queue that the test
 * thread polls with timeouts. openFromMenu must run first in each test, because it fills the
 * panel, list and text-area fields the tests use.
 */
package contato.swing;

import static contato.SwingTestSupport.button;
import static contato.SwingTestSupport.click;
import static contato.SwingTestSupport.findAll;
import static contato.SwingTestSupport.onEdt;
import static contato.SwingTestSupport.startOnEdt;
import static contato.SwingTestSupport.waitForDialog;
import static contato.SwingTestSupport.waitForWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.touchcomp.basementorai.model.OutputAIModel;

import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Window;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

class ContatoPanelAITest {

    /**
     * Filled by the panel's listener; polling with a timeout lets the test wait for each answer or
     * prove that none came.
     */
    private final BlockingQueue<OutputAIModel> answers = new LinkedBlockingQueue<>();
    private ContatoPanelAI panel;
    private JList<?> prompts;
    private JTextArea answerArea;
    private JTextArea inputArea;

    /** Opens the panel from the area's "Usar Inteligencia Artificial" menu entry. */
    private Window openFromMenu(ContatoTextArea area) throws Exception {
        onEdt(() -> button(area.getComponentPopupMenu(), "Usar Inteligencia Artificial").doClick());
        // The menu action opens the window without returning it, so the test waits for any window
        // holding a ContatoPanelAI.
        Window window = waitForWindow(w -> !findAll(w, ContatoPanelAI.class).isEmpty());
        onEdt(() -> {
            panel = findAll(window, ContatoPanelAI.class).get(0);
            panel.setListener(answers::add);
            prompts = findAll(panel, JList.class).get(0);
            // By component order, the first JTextArea holds the answers and the second the input
            // text.
            answerArea = findAll(panel, JTextArea.class).get(0);
            inputArea = findAll(panel, JTextArea.class).get(1);
        });
        return window;
    }

    /** Prompt chosen, answer appended, answer used in the calling text area. */
    @Test
    void promptAnswerIsAppendedAndUsed() throws Exception {
        ContatoTextArea area = onEdt(() -> {
            ContatoTextArea a = new ContatoTextArea();
            a.setText("o menino foi para a escola");
            return a;
        });
        Window window = openFromMenu(area);
        // The window's top-left corner is expected in the upper-left quarter of the screen.
        Point centre = GraphicsEnvironment.getLocalGraphicsEnvironment().getCenterPoint();
        assertTrue(onEdt(() -> window.getX() < centre.x && window.getY() < centre.y));
        // The calling area's text is copied into the panel's input area.
        assertEquals("o menino foi para a escola", onEdt(() -> inputArea.getText()));

        // Selecting a list entry sends the prompt; the answer comes back through the listener.
        onEdt(() -> prompts.setSelectedIndex(0));
        OutputAIModel answer = answers.poll(10, TimeUnit.SECONDS);
        assertNotNull(answer);
        // Each answer is appended as the question, a newline, then the response.
        assertTrue(onEdt(() -> answerArea.getText()).contains(answer.getResQuestion() + "\n" + answer.getResponse()));

        // Started without waiting, because the menu action opens a modal dialog to choose which
        // answer to use.
        startOnEdt(() -> {
            button(answerArea.getComponentPopupMenu(), "Usar Resposta").doClick();
            return null;
        });
        Window choice = waitForDialog();
        onEdt(() -> findAll(choice, JComboBox.class).get(0).setSelectedItem(answer));
        click(choice, "OK");
        // The response reaches the area only after the dialog closes, so the test polls up to 50
        // times at 100 ms, about 5 seconds.
        for (int i = 0; i < 50 && !answer.getResponse().equals(onEdt(() -> area.getText())); i++) {
            Thread.sleep(100);
        }
        assertEquals(answer.getResponse(), onEdt(() -> area.getText()));
        onEdt(window::dispose);
    }

    /** An empty text shows a dialog and no answer, the panel stays usable; clicks within 3 s are ignored. */
    @Test
    void emptyTextErrorAndClicksWithinThreeSecondsIgnored() throws Exception {
        Window window = openFromMenu(onEdt(() -> new ContatoTextArea()));

        // With no input text, the selection opens an error dialog, and no answer must follow.
        onEdt(() -> prompts.setSelectedIndex(0));
        click(waitForDialog(), "OK");
        assertNull(answers.poll(500, TimeUnit.MILLISECONDS));

        // Sleeps past the 3-second window, so the next selection counts as a new click.
        Thread.sleep(3100);
        onEdt(() -> {
            inputArea.setText("Primeira frase. Segunda frase.");
            prompts.setSelectedIndex(1);
            // Second click within 3 seconds of the first: ignored.
            prompts.setSelectedIndex(0);
        });
        // Selecting 1 then 0 gives one answer only, and the second poll times out empty.
        assertNotNull(answers.poll(10, TimeUnit.SECONDS));
        assertNull(answers.poll(1500, TimeUnit.MILLISECONDS));
        // Once the answer is in, the label shows its prompt text again.
        assertEquals("Me pergunte algo!", onEdt(() -> findAll(panel, JLabel.class).get(0).getText()));
        onEdt(window::dispose);
    }
}
