/*
 * Tests the wizard dialog and WizardPanel with three Step panels: a, b and c. closePanel returns a
 * map whose "from" value joins the step's name and the direction code. showPanel records the
 * incoming "from" value and direction in shown, so each list traces which step handed over to
 * which. As the traces show, direction 1 means forward or finish and 0 means back. open starts
 * showWizard with startOnEdt, because the dialog blocks until it closes. The Future then yields
 * the final map, or null on cancel.
 */
package contato.swing.wizard;

import static contato.SwingTestSupport.button;
import static contato.SwingTestSupport.click;
import static contato.SwingTestSupport.onEdt;
import static contato.SwingTestSupport.startOnEdt;
import static contato.SwingTestSupport.waitForDialog;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import contato.swing.ContatoPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class WizardFrameTest {

    /** A step whose closePanel map says which step closed and in which direction. */
    static class Step extends ContatoPanel implements WizardInterface {
        final String name;
        /**
         * When validNext is false, the wizard refuses Next on this step. When failShow is true,
         * showPanel throws.
         */
        boolean validNext = true, failShow;
        final List<String> shown = new ArrayList<>();

        Step(String name) {
            this.name = name;
        }

        @Override
        public void showPanel(HashMap oldValues, int comingFrom) throws ContatoWizardException {
            if (failShow) {
                throw new ContatoWizardException("Etapa indisponível");
            }
            // On the first step the incoming map has no "from" key, so the entry would begin with
            // "null".
            shown.add(oldValues.get("from") + "/" + comingFrom);
        }

        @Override
        public HashMap closePanel(int comingFrom) {
            HashMap m = new HashMap();
            m.put("from", name + comingFrom);
            return m;
        }

        @Override
        public boolean isValidNext() {
            return validNext;
        }

        @Override
        public boolean isValidPrior() {
            return true;
        }

        @Override
        public String getDescription() {
            return name;
        }

        @Override
        public Component getViewComponent() {
            return this;
        }
    }

    /**
     * JUnit creates a new instance for each test, so each test starts with fresh steps.
     */
    private final Step a = new Step("a"), b = new Step("b"), c = new Step("c");

    private Future<HashMap> open() {
        return startOnEdt(() -> WizardFrame.showWizard(List.of(a, b, c), new Dimension(400, 300)));
    }

    @Test
    void goesNextAndBackAndFinishesWithTheLastStepsMap() throws Exception {
        Future<HashMap> result = open();
        Window w = waitForDialog();
        click(w, "Próximo");
        click(w, "Próximo");
        assertTrue(onEdt(() -> c.isShowing()));
        click(w, "Anterior");
        click(w, "Próximo");
        click(w, "Finalizar");
        // Finishing on c returns c's map, closed with direction 1, so "from" is "c1".
        assertEquals("c1", result.get(10, TimeUnit.SECONDS).get("from"));
        assertEquals(List.of("a1/1", "c0/0"), b.shown);
        // c was entered twice, each time from b going forward, so both entries are "b1/1".
        assertEquals(List.of("b1/1", "b1/1"), c.shown);

        // Cancelar and Finalizar bring back the first step with Anterior off.
        onEdt(() -> {
            WizardPanel p = new WizardPanel(List.of(a, b, c));
            // The panel is driven directly here, without a dialog, starting from an empty map.
            p.startWizard(new HashMap());
            button(p, "Próximo").doClick();
            button(p, "Cancelar").doClick();
            assertTrue(SwingUtilities.isDescendingFrom(a, p) && !button(p, "Anterior").isEnabled());
            button(p, "Próximo").doClick();
            button(p, "Próximo").doClick();
            button(p, "Finalizar").doClick();
            assertTrue(SwingUtilities.isDescendingFrom(a, p) && !button(p, "Anterior").isEnabled());
            return null;
        });
    }

    @Test
    void cancelGivesNullAndARefusedStepStays() throws Exception {
        Future<HashMap> result = open();
        click(waitForDialog(), "Cancelar");
        assertNull(result.get(10, TimeUnit.SECONDS));

        b.validNext = false;
        result = open();
        Window w = waitForDialog();
        click(w, "Próximo");
        click(w, "Próximo");
        // While b refuses Next, the second click leaves b showing, and c is never entered.
        assertTrue(onEdt(() -> b.isShowing()));
        assertTrue(c.shown.isEmpty());
        click(w, "Cancelar");
        assertNull(result.get(10, TimeUnit.SECONDS));

        // A first step that fails to open shows both errors and gives an empty map.
        a.failShow = true;
        result = open();
        click(waitForDialog(), "OK");
        click(waitForDialog(), "OK");
        // The result is an empty map, not null as it is on cancel.
        assertEquals(new HashMap(), result.get(10, TimeUnit.SECONDS));
    }
}
