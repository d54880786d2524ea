/*
 * Types text into ContatoPanelRTFEditText's editor, selects one word and applies bold, a font
 * family and a size from the toolbar. It then reads the styled document's character attributes to
 * check that only the selection changed.
 */
package contato.swing;

import static contato.SwingTestSupport.click;
import static contato.SwingTestSupport.findAll;
import static contato.SwingTestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JComboBox;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.jupiter.api.Test;

class ContatoPanelRTFEditTextTest {

    /** Bold, font family and size applied to the selection. */
    @Test
    void toolbarFormatsSelection() throws Exception {
        ContatoPanelRTFEditText panel = onEdt(() -> new ContatoPanelRTFEditText());
        ContatoTextComponent editor = panel.getTextComponent();
        onEdt(() -> {
            editor.replaceSelection("Pedido urgente hoje");
            // Offsets 7 to 14 cover "urgente"; offset 8 lies inside it and offset 2 inside the
            // unselected "Pedido".
            editor.select(7, 14);
        });
        // The N button applies bold to the selection.
        click(panel, "N");
        onEdt(() -> {
            findAll(panel, ContatoComboBoxFonts.class).get(0).setSelectedItem("Monospaced");
            // The second JComboBox on the basic toolbar sets the font size, as the size check
            // below confirms.
            findAll(panel.getBasicTextToolbar(), JComboBox.class).get(1).setSelectedItem(20);
        });
        onEdt(() -> {
            StyledDocument doc = editor.getStyledDocument();
            AttributeSet word = doc.getCharacterElement(8).getAttributes();
            assertTrue(StyleConstants.isBold(word));
            assertEquals("Monospaced", StyleConstants.getFontFamily(word));
            assertEquals(20, StyleConstants.getFontSize(word));
            assertFalse(StyleConstants.isBold(doc.getCharacterElement(2).getAttributes()));
            return null;
        });
    }
}
