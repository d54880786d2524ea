/*
 * Exercises the choice controls: the check box and radio button that show or enable linked
 * components, ContatoList moving and removing items, ContatoComboBoxButton picking a button with
 * the keyboard, and DialogListFocusController turning arrow keys in a text field into list moves.
 * Most tests run in one onEdt block without showing anything. The combo box test shows a frame and
 * waits for a focus owner before sending keys to it.
 */
package contato.swing;

import static contato.SwingTestSupport.onEdt;
import static contato.SwingTestSupport.show;
import static contato.SwingTestSupport.waitForWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import contato.SwingTestSupport;
import contato.controller.listfocus.DialogListFocusController;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class ContatoChoiceControlsTest {

    @Test
    void checkBoxAndRadioButtonDriveTheirComponents() throws Exception {
        onEdt(() -> {
            ContatoCheckBox check = new ContatoCheckBox("Possui endereço de entrega");
            ContatoTextField shown = new ContatoTextField();
            shown.setText("Rua A");
            JPanel fields = new JPanel();
            ContatoTextField open = new ContatoTextField();
            ContatoTextField readOnly = new ContatoTextField();
            readOnly.setReadOnly();
            readOnly.setEnabled(false);
            fields.add(open);
            fields.add(readOnly);
            // The visibility link gets the extra flag true, and after selection the shown field is
            // visible with its earlier text "Rua A" gone.
            check.addComponentToControlVisibility(shown, true);
            check.addComponentToControlEnable(fields);
            // Registering the links already applies the unselected state: the field is hidden and
            // the panel's fields are disabled.
            assertFalse(shown.isVisible() || open.isEnabled());
            check.setSelected(true);
            assertTrue(shown.isVisible() && open.isEnabled());
            assertEquals("", shown.getText());
            // The read-only field inside the panel stays disabled when the rest of the panel is
            // enabled.
            assertFalse(readOnly.isEnabled());

            ContatoRadioButton fisica = new ContatoRadioButton("Pessoa física");
            ContatoRadioButton juridica = new ContatoRadioButton("Pessoa jurídica");
            ButtonGroup group = new ButtonGroup();
            group.add(fisica);
            group.add(juridica);
            ContatoTextField cpf = new ContatoTextField();
            fisica.addComponentToControlVisibility(cpf);
            fisica.addComponentToControlEnable(cpf);
            fisica.setSelected(true);
            assertTrue(cpf.isVisible() && cpf.isEnabled());
            // Selecting juridica deselects fisica through the ButtonGroup, which hides and
            // disables cpf.
            juridica.setSelected(true);
            assertFalse(cpf.isVisible() || cpf.isEnabled());
        });
    }

    @Test
    void listAddsRemovesAndMovesItems() throws Exception {
        onEdt(() -> {
            ContatoList list = new ContatoList();
            list.addObject("a");
            list.addObjects(List.of("b", "c"));
            list.setSelectedIndex(0);
            list.toDown();
            assertEquals(List.of("b", "a", "c"), list.getObjects());
            assertEquals(1, list.getSelectedIndex());
            // The first toUp moves "a" back to 0; the second, already at the top, leaves the order
            // unchanged.
            list.toUp();
            list.toUp();
            assertEquals(List.of("a", "b", "c"), list.getObjects());
            list.setSelectedIndex(1);
            list.removeSelectedObject();
            assertEquals(List.of("a", "c"), list.getObjects());
            list.toDown();
            assertEquals(List.of("a", "c"), list.getObjects());
        });
    }

    @Test
    void comboBoxButtonKeepsTheButtonPickedWithTheKeys() throws Exception {
        ContatoComboBoxButton combo = onEdt(ContatoComboBoxButton::new);
        JFrame frame = onEdt(() -> {
            combo.addItem(new JButton("Imprimir"));
            combo.addItem(new JButton("Visualizar"));
            return show(combo);
        });
        // Keys go to the frame's focus owner, so the test waits until there is one.
        waitForWindow(w -> frame.getFocusOwner() != null);
        onEdt(() -> {
            // Two Down presses and Enter leave the second button, "Visualizar", as the selected
            // item.
            for (int key : new int[]{KeyEvent.VK_DOWN, KeyEvent.VK_DOWN, KeyEvent.VK_ENTER}) {
                SwingTestSupport.press(frame.getFocusOwner(), key, 0);
            }
            frame.dispose();
        });
        assertEquals("Visualizar", ((JButton) combo.getSelectedItem()).getText());
    }

    @Test
    void arrowKeysInTextFieldMoveListAndAskForMore() throws Exception {
        onEdt(() -> {
            ContatoList list = new ContatoList();
            list.addObjects(List.of("um", "dois", "três"));
            JTextField field = new JTextField();
            List<Integer> asked = new ArrayList<>();
            DialogListFocusController keys = DialogListFocusController.buildInstance(list, field,
                    (index, tf) -> asked.add(index));
            field.addKeyListener(keys);
            // Four Down presses on three items stop on the last one, and the callback runs exactly
            // once, with index 2.
            for (int i = 0; i < 4; i++) {
                press(keys, field, KeyEvent.VK_DOWN);
            }
            assertEquals("três", list.getSelectedValue());
            assertEquals(List.of(2), asked);
            // Three Up presses from index 2 reach index 0.
            press(keys, field, KeyEvent.VK_UP);
            press(keys, field, KeyEvent.VK_UP);
            press(keys, field, KeyEvent.VK_UP);
            assertEquals(0, list.getSelectedIndex());
            // The list is not focusable once the controller is set up.
            assertFalse(list.isFocusable());
        });
    }

    /**
     * Calls keyPressed directly, without the event queue, so only this controller sees the key and
     * the effect happens before the call returns.
     */
    private static void press(DialogListFocusController keys, JTextField field, int key) {
        keys.keyPressed(new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, key,
                KeyEvent.CHAR_UNDEFINED));
    }
}
