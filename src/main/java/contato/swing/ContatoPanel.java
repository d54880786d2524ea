/*
 * Panel that uses GridBagLayout when no layout is passed and carries clearing, enabling and access
 * modes down to its children. Access modes are Integer client properties under
 * ContatoConstants.ACCESS_KEY. The read-only and read-write setters only overwrite children that
 * already carry a mode other than DONT_CONTROLLER_COMPONENT, and setEnabled skips anything marked
 * READ_ONLY. Nested ContatoPanels are reached by recursion, while children of other containers are
 * not visited, except a scroll pane's view in clear.
 */
package contato.swing;

import contato.constants.ContatoConstants;
import contato.interfaces.ContatoClearComponent;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ContatoPanel extends JPanel implements ContatoClearComponent {

    public ContatoPanel(LayoutManager layout) {
        super(layout);
    }

    public ContatoPanel(boolean isDoubleBuffered) {
        super(isDoubleBuffered);
        setLayout(new GridBagLayout());
    }

    public ContatoPanel(boolean isDoubleBuffered, LayoutManager layout) {
        super(layout, isDoubleBuffered);
    }

    public ContatoPanel() {
        setLayout(new GridBagLayout());
    }

    /**
     * Goes one level down. ContatoClearComponent children, nested ContatoPanels included, clear
     * themselves, and a JScrollPane is looked through to its view, so a list inside a scroll pane
     * is cleared too; other components are left alone.
     */
    public void clear() {
        for (Component c : getComponents()) {
            if (c instanceof ContatoClearComponent) {
                ((ContatoClearComponent) c).clear();
            } else if (c instanceof JScrollPane) {
                Component child = ((JScrollPane) c).getViewport().getView();
                if (child != null && child instanceof ContatoClearComponent) {
                    ((ContatoClearComponent) child).clear();
                }
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        /*Verifica o prórpio componente*/
        Boolean readOnly = this.getClientProperty(ContatoConstants.ACCESS_KEY) != null && (Integer) this.getClientProperty(ContatoConstants.ACCESS_KEY) == ContatoConstants.READ_ONLY;
        if (!readOnly) {
            super.setEnabled(enabled && !readOnly);
        }
        for (Component c : getComponents()) {
            if (c instanceof ContatoPanel) {
                ((ContatoPanel) c).setEnabled(enabled);
            }
            if (c instanceof JComponent) {
                JComponent jComponent = (JComponent) c;
                Boolean readOnlyComponent = jComponent.getClientProperty(ContatoConstants.ACCESS_KEY) != null && (Integer) jComponent.getClientProperty(ContatoConstants.ACCESS_KEY) == ContatoConstants.READ_ONLY;
                // Example: a ContatoList tagged READ_ONLY by setReadOnly keeps its state when
                // setEnabled(true) is called, while an untagged label is enabled.
                if (!readOnlyComponent) {
                    jComponent.setEnabled(enabled && !readOnlyComponent);
                }
            }
        }
    }

    /**
     * Marca este painel e todos os componentes filhos como não controlados
     * pelo atributo "ACCESS".
     */
    public void setDontController() {
        // Unlike the other mode setters, this marks every direct child and the panel itself
        // unconditionally, which then makes setReadOnly, setReadWrite and setReadWriteDontUpdate
        // skip them.
        for (Component c : getComponents()) {
            if (c instanceof ContatoPanel) {
                ((ContatoPanel) c).setDontController();
            }
            if (c instanceof JComponent) {
                JComponent jComponent = (JComponent) c;
                jComponent.putClientProperty(ContatoConstants.ACCESS_KEY, ContatoConstants.DONT_CONTROLLER_COMPONENT);
            }
        }
        this.putClientProperty(ContatoConstants.ACCESS_KEY, ContatoConstants.DONT_CONTROLLER_COMPONENT);
    }

    public void setReadOnly() {
        for (Component c : getComponents()) {
            if (c instanceof ContatoPanel) {
                ((ContatoPanel) c).setReadOnly();
            }
            if (c instanceof JComponent) {
                JComponent jComponent = (JComponent) c;
                // Children with no access property or with DONT_CONTROLLER_COMPONENT are left
                // untouched; only children already tagged, such as a ContatoList from its
                // constructor, become READ_ONLY.
                if (jComponent.getClientProperty(ContatoConstants.ACCESS_KEY) == null || (Integer) jComponent.getClientProperty(ContatoConstants.ACCESS_KEY) == ContatoConstants.DONT_CONTROLLER_COMPONENT) {
                } else {
                    jComponent.putClientProperty(ContatoConstants.ACCESS_KEY, ContatoConstants.READ_ONLY);
                }
            }
        }
        // The panel tags itself only if it already has an access value. The constructors set none,
        // so a panel that was never tagged keeps a null property, and setEnabled still changes it.
        if (this.getClientProperty(ContatoConstants.ACCESS_KEY) != null && ((Integer) this.getClientProperty(ContatoConstants.ACCESS_KEY)) != ContatoConstants.DONT_CONTROLLER_COMPONENT) {
            this.putClientProperty(ContatoConstants.ACCESS_KEY, ContatoConstants.READ_ONLY);
        }
    }

    /**
     * Same walk as setReadOnly, writing READ_WRITE to the children that are already tagged and, if
     * it is tagged, to the panel itself.
     */
    public void setReadWrite() {
        for (Component c : getComponents()) {
            if (c instanceof ContatoPanel) {
                ((ContatoPanel) c).setReadWrite();
            }
            if (c instanceof JComponent) {
                JComponent jComponent = (JComponent) c;
                if (jComponent.getClientProperty(ContatoConstants.ACCESS_KEY) == null || (Integer) jComponent.getClientProperty(ContatoConstants.ACCESS_KEY) == ContatoConstants.DONT_CONTROLLER_COMPONENT) {
                } else {
                    jComponent.putClientProperty(ContatoConstants.ACCESS_KEY, ContatoConstants.READ_WRITE);
                }
            }
        }
        if (this.getClientProperty(ContatoConstants.ACCESS_KEY) != null && ((Integer) this.getClientProperty(ContatoConstants.ACCESS_KEY)) != ContatoConstants.DONT_CONTROLLER_COMPONENT) {
            this.putClientProperty(ContatoConstants.ACCESS_KEY, ContatoConstants.READ_WRITE);
        }
    }

    /**
     * Same walk as setReadOnly, writing READ_WRITE_DONT_UPDATE.
     */
    public void setReadWriteDontUpdate() {
        for (Component c : getComponents()) {
            if (c instanceof ContatoPanel) {
                ((ContatoPanel) c).setReadWriteDontUpdate();
            }
            if (c instanceof JComponent) {
                JComponent jComponent = (JComponent) c;
                if (jComponent.getClientProperty(ContatoConstants.ACCESS_KEY) == null || (Integer) jComponent.getClientProperty(ContatoConstants.ACCESS_KEY) == ContatoConstants.DONT_CONTROLLER_COMPONENT) {
                } else {
                    jComponent.putClientProperty(ContatoConstants.ACCESS_KEY, ContatoConstants.READ_WRITE_DONT_UPDATE);
                }
            }
        }
        if (this.getClientProperty(ContatoConstants.ACCESS_KEY) != null && ((Integer) this.getClientProperty(ContatoConstants.ACCESS_KEY)) != ContatoConstants.DONT_CONTROLLER_COMPONENT) {
            this.putClientProperty(ContatoConstants.ACCESS_KEY, ContatoConstants.READ_WRITE_DONT_UPDATE);
        }
    }
}
