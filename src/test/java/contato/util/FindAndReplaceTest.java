/*
 * Checks that FindAndReplace acts on the ContatoTextArea it was given. Both tests create the
 * dialog and set text and caret on the event thread, then press its buttons. The assertions read
 * the selection, caret and text that the dialog leaves in the area.
 */
package contato.util;

import static contato.SwingTestSupport.click;
import static contato.SwingTestSupport.findAll;
import static contato.SwingTestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;

import contato.swing.ContatoTextArea;
import contato.swing.ContatoTextField;

import java.awt.Frame;
import java.util.List;

import org.junit.jupiter.api.Test;

class FindAndReplaceTest {

    @Test
    void findsTheNextOccurrenceAndWrapsToTheStart() throws Exception {
        onEdt(() -> {
            ContatoTextArea area = new ContatoTextArea();
            area.setText("um dois um");
            // The search starts from the caret, so a caret at 0 makes the first click find the
            // match at 0.
            area.setCaretPosition(0);
            FindAndReplace f = new FindAndReplace((Frame) null, area);
            f.getTxtProcurar().setText("um");
            f.getBtnProxima().doClick();
            assertEquals(0, area.getSelectionStart());
            f.getBtnProxima().doClick();
            // "um dois um" has its second "um" at index 8, just after "dois ".
            assertEquals(8, area.getSelectionStart());
            assertEquals("um", area.getSelectedText());
            // There is no match after index 10. The dialog then puts the caret back at 0 without
            // selecting a match, which the next line asserts.
            f.getBtnProxima().doClick();
            assertEquals(0, area.getCaretPosition());
            // After the wrap, the search starts again from 0 and selects the first match, 0 to 2.
            f.getBtnProxima().doClick();
            assertEquals(0, area.getSelectionStart());
            assertEquals(2, area.getSelectionEnd());
            f.dispose();
        });
    }

    @Test
    void replacesOneAndAll() throws Exception {
        ContatoTextArea area = new ContatoTextArea();
        FindAndReplace f = onEdt(() -> {
            area.setText("um dois um tres um");
            area.setCaretPosition(0);
            return new FindAndReplace((Frame) null, area);
        });
        onEdt(() -> {
            // The test relies on the second and third ContatoTextField, in findAll order, being
            // the search and replacement fields.
            List<ContatoTextField> fields = findAll(f, ContatoTextField.class);
            fields.get(1).setText("um");
            fields.get(2).setText("1");
        });
        // "Substituir" replaces only the first "um" after the caret. "Substituir tudo" then
        // replaces the two that remain.
        click(f, "Substituir");
        assertEquals("1 dois um tres um", onEdt(() -> area.getText()));
        click(f, "Substituir tudo");
        assertEquals("1 dois 1 tres 1", onEdt(() -> area.getText()));
        onEdt(f::dispose);
    }
}
