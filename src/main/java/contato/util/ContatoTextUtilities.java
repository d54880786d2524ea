/*
 * Builds a Portuguese right-click menu for a text component and installs it as that component's
 * popup menu. Copy, cut, paste and select-all reuse the component's own editor-kit actions found
 * by findAction, which also attaches their keymap shortcuts; copy-all and the optional AI item use
 * listeners defined here. The menu is returned so callers can add more items.
 */
package contato.util;

import com.touchcomp.basementorai.openai.AIOpenaAIBuilder;

import contato.dialog.ContatoDialogsHelper;
import contato.interfaces.ContatoSpellCheker;
import contato.swing.ContatoPanelAI;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;

public class ContatoTextUtilities {

    public static JPopupMenu initBasicPopupTextMenu(JTextComponent textArea, boolean showAi) {
        JPopupMenu popUpMenu = new JPopupMenu();

        JMenuItem item = new JMenuItem(findAction(textArea, DefaultEditorKit.copyAction));
        // The text is set after the item is built from the action, because an item built from an
        // Action takes its label from the action's name.
        item.setText("Copiar");
        popUpMenu.add(item);

        item = new javax.swing.JMenuItem();
        item.setText("Copiar Tudo");
        item.addActionListener(new ContatoTextUtilities.ActionCopyAll(textArea));
        popUpMenu.add(item);

        item = new JMenuItem(findAction(textArea, DefaultEditorKit.cutAction));
        item.setText("Recortar");
        popUpMenu.add(item);

        item = new JMenuItem(findAction(textArea, DefaultEditorKit.pasteAction));
        item.setText("Colar");
        popUpMenu.add(item);

        item = new javax.swing.JMenuItem(findAction(textArea, DefaultEditorKit.selectAllAction));
        item.setText("Selecionar tudo");
        popUpMenu.add(item);

        if (showAi) {
            item = new javax.swing.JMenuItem();
            item.setText("Usar Inteligencia Artificial");
            // The listener checks the AI configuration on each click, not when the menu is built.
            item.addActionListener(findAiAction(textArea));
            popUpMenu.add(item);
        }

        if (textArea instanceof ContatoSpellCheker) {
        }
        // A non-focusable popup leaves the focus in the text component, which the editor-kit
        // actions fall back to when their source is a menu item.
        popUpMenu.setFocusable(false);
        textArea.setComponentPopupMenu(popUpMenu);
        return popUpMenu;
    }

    /**
     * Same menu with the AI item included.
     */
    public static JPopupMenu initBasicPopupTextMenu(JTextComponent textArea) {
        return initBasicPopupTextMenu(textArea, true);
    }

    private static ActionListener findAiAction(JTextComponent textArea) {
        return (e) -> {
            if (!AIOpenaAIBuilder.get().isConfigured()) {
                ContatoDialogsHelper.showInfo("Primeiro, é necessário configurar os dados de acesso da Inteligencia Artificial. Se já configurou, saia e entre novamente no sistema.");
                return;
            }
            ContatoPanelAI.openDialog(textArea);
        };
    }

    /**
     * Copies the component's entire text to the system clipboard, whatever is selected, reading it
     * at click time.
     */
    static class ActionCopyAll implements ActionListener {

        private JTextComponent component;

        public ActionCopyAll(JTextComponent component) {
            this.component = component;
        }

        @Override
        public void actionPerformed(ActionEvent ie) {
            String text = component.getText();
            StringSelection stringSelection = new StringSelection(text);
            Clipboard clpbrd = Toolkit.getDefaultToolkit().getSystemClipboard();
            // A null owner means no callback when another program later replaces the clipboard
            // contents.
            clpbrd.setContents(stringSelection, null);
        }
    }

    private static class SpellAction implements ActionListener {

        ContatoSpellCheker checker;

        public SpellAction(ContatoSpellCheker checker) {
            this.checker = checker;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            checker.getSpellCheck().spellCheck((JTextComponent) checker);
        }
    }

    private static class SpellActionMarkErrors implements ActionListener {

        ContatoSpellCheker checker;

        public SpellActionMarkErrors(ContatoSpellCheker checker) {
            this.checker = checker;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            checker.getSpellCheck().markErrors((JTextComponent) checker);
        }
    }

    /**
     * Returns the first action of the component whose NAME matches, or null when none does, in
     * which case the caller's menu item has no action.
     */
    private static Action findAction(JTextComponent textArea, String name) {
        Action[] actions = textArea.getActions();
        for (int i = 0; i < actions.length; i++) {
            if (actions[i].getValue(Action.NAME) == name) {
                // The first keystroke bound in the keymap is stored as the accelerator, so the
                // menu item displays that shortcut next to its label.
                KeyStroke[] accelerator = textArea.getKeymap().getKeyStrokesForAction(actions[i]);
                if (null != accelerator && accelerator.length > 0) {
                    actions[i].putValue(Action.ACCELERATOR_KEY, accelerator[0]);
                }
                return actions[i];
            }
        }
        return null;
    }
}
