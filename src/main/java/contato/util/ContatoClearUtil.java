/*
 * Walks a container's component tree depth-first and calls clear() on each nested
 * ContatoClearComponent whose client property COMPONENT_NOT_CLEAR_FLAG is not the number 1; the
 * container passed in is never cleared itself.
 */
package contato.util;

import contato.constants.ContatoConstants;
import contato.interfaces.ContatoClearComponent;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;

public class ContatoClearUtil {

    public static void clearContainerContatoComponents(Container container) {
        Component[] components = container.getComponents();
        for (int count = 0; count < components.length; count++) {
            Component aux = components[count];
            // Children are visited before their parent is checked, so a flag of 1 spares only that
            // component, not the components it contains.
            if (aux instanceof Container && ((Container) aux).getComponentCount() >= 1) {
                clearContainerContatoComponents((Container) aux);
            }
            JComponent c = null;
            Object prop = null;

            if (aux instanceof JComponent) {
                c = (JComponent) aux;
                prop = c.getClientProperty(ContatoConstants.COMPONENT_NOT_CLEAR_FLAG);
            }

            // componentes marcados com a flag igual a 1 não são limpos
            if (prop == null || !(prop instanceof Number) || !(((Number) prop).intValue() == 1)) {
                if (c instanceof ContatoClearComponent) {
                    ((ContatoClearComponent) c).clear();
                }
            }

        }

    }
}
