/*
 * Tests the record toolbar, the stand-alone navigator and ContatoManageComponents against
 * RecordPanel, a small panel over an in-memory list of Rec objects. The toolbar drives the panel
 * through its navigation, screen-to-object, list and confirm methods, and enables its buttons from
 * isFirst and isLast. The panel's index and current fields form the cursor that these calls share.
 * As the assertions show, the toolbar state is 0 for browse, 1 for edit and 2 for insert. When a
 * button opens a modal dialog, that click is started with startOnEdt; the test thread then finds
 * the dialog with waitForDialog, presses a button with click, and waits for the Future to finish.
 */
package contato.swing;

import static contato.SwingTestSupport.click;
import static contato.SwingTestSupport.findAll;
import static contato.SwingTestSupport.onEdt;
import static contato.SwingTestSupport.startOnEdt;
import static contato.SwingTestSupport.waitForDialog;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import contato.controller.ContatoBasePanelInterface;
import contato.controller.type.ContatoConfirm;
import contato.manage.ContatoManageComponents;
import contato.swing.toolbaritens.ContatoToolbarFindButton;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

class ContatoToolbarItensTest {

    /**
     * A record with a single mutable name. names() compares records by this value.
     */
    static class Rec {
        String nome;
        Rec(String nome) { this.nome = nome; }
    }

    /** A calling program's record panel: one name field over a list of records. */
    static class RecordPanel extends ContatoPanel implements ContatoBasePanelInterface, ContatoConfirm {
        /**
         * The only editable component on the panel. Its enabled state and text show what the
         * toolbar did.
         */
        final ContatoTextField nome = new ContatoTextField();
        /**
         * This is a mutable copy, because List.of is immutable and the toolbar adds and removes
         * records.
         */
        List list = new ArrayList<>(List.of(new Rec("A"), new Rec("B"), new Rec("C")));
        Rec current = (Rec) list.get(0);
        /**
         * The position of current in the list. The toolbar reads and sets it through
         * getCurrentIndex and setCurrentIndex.
         */
        int index;
        /**
         * When this is non-null, confirmAction throws with this text, which stands in for a
         * failing save hook.
         */
        String failMessage;

        /**
         * The panel starts on record A at index 0, with that record already on screen.
         */
        RecordPanel() { add(nome); callCurrentObjectToScreen(); }
        /**
         * The same object is appended, not a copy, so later edits to current show up in the list.
         */
        public void addCurrentObjectToList() { list.add(current); }
        public void currentObjectToScreen() { clearScreen(); callCurrentObjectToScreen(); }
        public void callCurrentObjectToScreen() { nome.setText(current == null ? "" : current.nome); }
        /**
         * After removal the cursor stays at the same index, or moves to the new last record if the
         * last one was removed: with five records and index 4, the call is go(min(4, 3)) = go(3).
         */
        public void deleteFromList() { list.remove(index); go(Math.min(index, list.size() - 1)); }
        /**
         * i must be a valid index because nothing here checks bounds. The index and current are
         * set before the screen is refreshed.
         */
        boolean go(int i) { index = i; current = (Rec) list.get(i); currentObjectToScreen(); return true; }
        public boolean first() { return go(0); }
        public boolean last() { return go(list.size() - 1); }
        public boolean next() { return go(index + 1); }
        public boolean prior() { return go(index - 1); }
        public void getFirstFocus() { }
        public List getList() { return list; }
        public void setList(List list) { this.list = list; }
        public boolean isFirst() { return index == 0; }
        /**
         * isFirst and isLast are what switch the navigation buttons off at each end of the list.
         */
        public boolean isLast() { return index == list.size() - 1; }
        public boolean isListEmpty() { return list.isEmpty(); }
        public void clearScreen() { clear(); }
        public Object getCurrentObject() { return current; }
        public void setCurrentObject(Object o) { current = (Rec) o; }
        public int getCurrentIndex() { return index; }
        public void setCurrentIndex(int i) { index = i; }
        public boolean isValidBeforeSave() { return true; }
        public void screenToCurrentObject() {
            // When no record is current, a new Rec is created so the screen text has an object to
            // go into.
            current = current == null ? new Rec(null) : current;
            current.nome = nome.getText();
        }
        public void cloneObject() { }
        /**
         * A clone copies only the name into a new Rec, so it becomes a separate list entry (D2
         * appears twice below).
         */
        public Object cloneObject(Object o) { return new Rec(((Rec) o).nome); }
        public void beforeConfirm() { }
        public void confirmAction() throws Exception {
            if (failMessage != null) throw new Exception(failMessage);
        }

        List<String> names() {
            List<String> out = new ArrayList<>();
            list.forEach(o -> out.add(((Rec) o).nome));
            return out;
        }
    }

    @Test
    void recordToolbarDrivesPanelThroughEveryAction() throws Exception {
        RecordPanel p = onEdt(RecordPanel::new);
        ContatoToolbarItens t = onEdt(() -> new ContatoToolbarItens(p));
        onEdt(() -> {
            // Puts the panel and the toolbar into browse state (0), which disables the name field.
            ContatoManageComponents.manageComponentsState(p, 0, true, 0);
            ContatoManageComponents.manageToolbarItens(t, 0, true);
        });
        assertFalse(p.nome.isEnabled());
        // the panel given to the constructor drives navigation from the start
        assertTrue(t.getBtnNext().isEnabled() && !t.getBtnPrior().isEnabled());

        onEdt(() -> t.getBtnNew().doClick());
        // New switches to insert (2), enables the field and clears it.
        assertTrue(t.getState() == 2 && p.nome.isEnabled() && p.nome.getText().isEmpty());
        assertTrue(t.getBtnConfirm().isEnabled() && !t.getBtnNew().isEnabled() && !t.getBtnNext().isEnabled());
        onEdt(() -> {
            p.nome.setText("D");
            t.getBtnConfirm().doClick();
        });
        assertEquals(List.of("A", "B", "C", "D"), p.names());
        // Confirm appends "D" and goes back to browse, which turns New back on and Confirm off.
        assertTrue(t.getState() == 0 && !p.nome.isEnabled() && t.getBtnNew().isEnabled() && !t.getBtnConfirm().isEnabled());

        onEdt(() -> t.getBtnEdit().doClick());
        // Edit works on the current record, "D" at index 3, and switches off navigation such as
        // First.
        assertTrue(t.getState() == 1 && p.nome.isEnabled() && !t.getBtnFirst().isEnabled());
        onEdt(() -> {
            p.nome.setText("D2");
            t.getBtnConfirm().doClick();
        });
        // "D" is replaced in place, because current is the same object that is held in the list.
        assertEquals(List.of("A", "B", "C", "D2"), p.names());

        onEdt(() -> t.getBtnClone().doClick());
        // Clone enters insert with the copied name already on screen.
        assertTrue(t.getState() == 2 && p.nome.getText().equals("D2"));
        onEdt(() -> t.getBtnConfirm().doClick());
        assertEquals(List.of("A", "B", "C", "D2", "D2"), p.names());
        // the saved clone is the current record, the last one
        assertFalse(t.getBtnNext().isEnabled());

        onEdt(() -> {
            t.getBtnEdit().doClick();
            p.nome.setText("X");
            t.getBtnCancel().doClick();
        });
        // Cancel refills the screen from the current record, so "X" is discarded and the field is
        // disabled again.
        assertTrue(t.getState() == 0 && p.nome.getText().equals("D2") && !p.nome.isEnabled());
        // a cancelled clone leaves the index on the cloned record, which a later edit replaces
        onEdt(() -> {
            t.getBtnClone().doClick();
            t.getBtnCancel().doClick();
        });
        // The cursor stays on index 4 after the cancelled clone.
        assertEquals(4, p.getCurrentIndex());

        // startOnEdt is used because the delete question is modal and blocks this click until it
        // is answered. Waiting on it with onEdt would never return.
        Future<Object> deleted = startOnEdt(() -> {
            t.getBtnDelete().doClick();
            return null;
        });
        Window question = waitForDialog();
        assertEquals("Excluir registro?", findAll(question, JOptionPane.class).get(0).getMessage());
        click(question, "Sim");
        deleted.get(10, TimeUnit.SECONDS);
        // Answering "Sim" removes the record at index 4, which leaves four records.
        assertEquals(List.of("A", "B", "C", "D2"), p.names());
    }

    @Test
    void componentsAndButtonsFollowStateAndAccess() throws Exception {
        onEdt(() -> {
            ContatoPanel root = new ContatoPanel();
            ContatoPanel nested = new ContatoPanel();
            ContatoTextField readWrite = new ContatoTextField();
            ContatoTextField readOnly = new ContatoTextField();
            // The access modes are set before the fields are added. The state table below shows
            // what each mode allows.
            readOnly.setReadOnly();
            ContatoTextField dontUpdate = new ContatoTextField();
            dontUpdate.setReadWriteDontUpdate();
            ContatoTextField notControlled = new ContatoTextField();
            notControlled.setDontController();
            root.add(nested);
            for (JComponent c : List.of(readWrite, readOnly, dontUpdate, notControlled)) {
                nested.add(c);
            }
            // browse, edit, insert: read-write / read-only / read-write-don't-update
            boolean[][] open = {{false, false, false}, {true, false, false}, {true, false, true}};
            for (int state = 0; state <= 2; state++) {
                ContatoManageComponents.manageComponentsState(root, state, true, 0);
                assertArrayEquals(open[state], new boolean[]{readWrite.isEnabled(), readOnly.isEnabled(),
                    dontUpdate.isEnabled()}, "state " + state);
                // A field marked with setDontController stays enabled in every state.
                assertTrue(notControlled.isEnabled());
            }
            // without spreading, nested containers keep their state
            ContatoManageComponents.manageComponentsState(root, 0, false, 2);
            // With spreading off, the nested panel is not walked, so readWrite keeps the enabled
            // state it got in state 2.
            assertTrue(readWrite.isEnabled());

            // This toolbar has no panel. The added find button follows the same browse rule as New
            // and Edit.
            ContatoToolbarItens t = new ContatoToolbarItens();
            JButton find = new ContatoToolbarFindButton();
            t.add(find);
            for (int state = 0; state <= 2; state++) {
                ContatoManageComponents.manageToolbarItens(t, state, true);
                boolean browse = state == 0;
                // In browse all five edit buttons are on. In edit and insert at least one of them
                // is off.
                assertEquals(browse, t.getBtnNew().isEnabled() && t.getBtnEdit().isEnabled()
                        && t.getBtnClone().isEnabled() && t.getBtnDelete().isEnabled() && find.isEnabled());
                // Confirm and Cancel are both on only outside browse. In browse at least one of
                // them is off.
                assertEquals(!browse, t.getBtnConfirm().isEnabled() && t.getBtnCancel().isEnabled());
            }
        });
    }

    @Test
    void navigationMovesAndSwitchesOffAtEnds() throws Exception {
        RecordPanel p = onEdt(RecordPanel::new);
        ContatoToolbarItens t = onEdt(() -> new ContatoToolbarItens(p));
        onEdt(() -> t.getBtnLast().doClick());
        assertEquals("C", p.nome.getText());
        assertTrue(t.getBtnFirst().isEnabled() && t.getBtnPrior().isEnabled());
        // On the last record, Next and Last are both off, while First and Prior are on.
        assertFalse(t.getBtnNext().isEnabled() || t.getBtnLast().isEnabled());
        onEdt(() -> t.getBtnPrior().doClick());
        assertEquals("B", p.nome.getText());
        onEdt(() -> t.getBtnFirst().doClick());
        assertEquals("A", p.nome.getText());
        assertFalse(t.getBtnFirst().isEnabled() || t.getBtnPrior().isEnabled());
        onEdt(() -> t.getBtnNext().doClick());
        assertEquals("B", p.nome.getText());

        // the stand-alone navigator: its first button goes to the first record
        ContatoToolbarNavigator n = onEdt(ContatoToolbarNavigator::new);
        onEdt(() -> {
            n.setBasePanel(p);
            // The panel is moved by calling last() directly, not through the navigator, and the
            // navigator's First button still brings it back to "A".
            p.last();
            n.getBtnFirst().doClick();
        });
        assertEquals("A", p.nome.getText());
        assertFalse(n.getBtnFirst().isEnabled() || n.getBtnPrior().isEnabled());
    }

    @Test
    void failingHookShowsMessageAndKeepsState() throws Exception {
        RecordPanel p = onEdt(RecordPanel::new);
        ContatoToolbarItens t = onEdt(() -> new ContatoToolbarItens(p));
        onEdt(() -> {
            t.getBtnEdit().doClick();
            p.nome.setText("Z");
            p.failMessage = "Nome já cadastrado";
        });
        Future<Boolean> saved = startOnEdt(t::confirmAction);
        Window error = waitForDialog();
        assertEquals("Nome já cadastrado", findAll(error, JOptionPane.class).get(0).getMessage());
        click(error, "OK");
        assertFalse(saved.get(10, TimeUnit.SECONDS));
        // After the failed save the toolbar stays in edit (1) with the typed "Z", and the list
        // still holds three records.
        assertTrue(t.getState() == 1 && p.nome.isEnabled() && p.nome.getText().equals("Z"));
        assertTrue(t.getBtnConfirm().isEnabled() && !t.getBtnNew().isEnabled() && p.list.size() == 3);
    }
}
