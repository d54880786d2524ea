package contato.util;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.HashSet;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

/**
 * Aplica enter como se fosse um tab chil.
 *
 *
 */
public class UtilEnterOnFocusLost {

    // Utilizado para permitir navegação de controles atraves da tecla enter
    /**
     * 
     * @param content
     */
    public static void setEnterOnFocusLost(final Component content) {

        //Veririca se conteudo é do tipo JComponent
        if (!(content instanceof JComponent)) {
            return;
        }

        //Verifica todos os controles do conteudo
        JComponent aux = (JComponent) content;
        // Each child is configured and then visited in turn, so nested containers at any depth are
        // covered. JTextArea, JTextPane and JTable are skipped only for the Enter binding, and
        // their children are still visited.
        for (Component comp : aux.getComponents()) {
            setEnterOnFocusLostInt(comp);
            setEnterOnFocusLost(comp);
        }
    }

    private static void setEnterOnFocusLostInt(final Component comp) {

        //Se for um TextArea, nao faz nada
        if (comp instanceof JTextArea) {
            return;
        }
        if (comp instanceof JTextPane) {
            return;
        }
        if (comp instanceof JTable) {
            return;
        }
        if (comp instanceof JTabbedPane) {
            // Tab panes are taken out of focus traversal, so Enter and Tab move past the tab
            // headers.
            comp.setFocusable(false);
            return;
        }

        //Se for um TextFields, CheckBox,RadioButton ou Combo, define que o enter irá funcionar como o tab
        if ((comp instanceof JTextComponent) || (comp instanceof JComboBox) || (comp instanceof JRadioButton)
                || (comp instanceof JCheckBox)) {

            //Funcionalidade da 'enter' onFocusLost
            HashSet conj = new HashSet<>(comp.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
            conj.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
            comp.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, conj);
        }
    }

}
