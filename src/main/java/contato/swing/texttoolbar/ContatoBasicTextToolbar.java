package contato.swing.texttoolbar;

import contato.swing.ContatoComboBoxFonts;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JToolBar;
import javax.swing.text.JTextComponent;
import javax.swing.text.StyledEditorKit;

/**
 * Formatting toolbar: bold, italic, underline, font family and size, applied to the selection of
 * the text component through the styled-text actions of its editor kit.
 */
public class ContatoBasicTextToolbar extends JToolBar {

    private JTextComponent comp;
    private StyledEditorKit editor;
    private final ContatoComboBoxFonts cmbFonte = new ContatoComboBoxFonts();
    private final JComboBox<Integer> cmbTamanho = new JComboBox<>(new Integer[]{8, 9, 10, 11, 12, 14, 16, 18, 20, 24, 28, 36, 48, 72});

    public ContatoBasicTextToolbar() {
        add(createButton("N", Font.BOLD, "Negrito", "font-bold"));
        add(createButton("I", Font.ITALIC, "Itálico", "font-italic"));
        // Underline has no Font style, so this button's letter stays plain.
        add(createButton("S", Font.PLAIN, "Sublinhado", "font-underline"));
        addSeparator();
        // The name only finds the kit's family action; the chosen family travels as the command.
        cmbFonte.addActionListener(e -> applyAction("font-family-SansSerif", (String) cmbFonte.getSelectedItem()));
        add(cmbFonte);
        cmbTamanho.setToolTipText("Tamanho");
        // Selected before the listener is added, so choosing 12 here applies nothing to the text.
        cmbTamanho.setSelectedItem(12);
        cmbTamanho.setMaximumSize(new Dimension(70, 30));
        // The size goes as text, for example "14", taken from the chosen Integer.
        cmbTamanho.addActionListener(e -> applyAction("font-size-12", String.valueOf(cmbTamanho.getSelectedItem())));
        add(cmbTamanho);
    }

    private JButton createButton(String text, int style, String toolTip, String actionName) {
        JButton button = new JButton(text);
        button.setFont(button.getFont().deriveFont(style));
        button.setToolTipText(toolTip);
        button.addActionListener(e -> applyAction(actionName, null));
        return button;
    }

    /**
     * Runs the kit action with the text component as source, so the action acts on it even when
     * the focus is on the toolbar; for the family and size actions the command is the value.
     */
    private void applyAction(String actionName, String command) {
        // Needs setEditor and setComp first; with no editor set, the first button or list use
        // fails here.
        for (Action action : editor.getActions()) {
            if (actionName.equals(action.getValue(Action.NAME))) {
                action.actionPerformed(new ActionEvent(comp, ActionEvent.ACTION_PERFORMED, command));
                // The first action with that name wins.
                return;
            }
        }
    }

    public void setComp(JTextComponent comp) {
        this.comp = comp;
    }

    public void setEditor(StyledEditorKit editor) {
        this.editor = editor;
    }
}
