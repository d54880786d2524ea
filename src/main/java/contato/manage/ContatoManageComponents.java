package contato.manage;

import contato.constants.ContatoConstants;
import contato.interfaces.ContatoDontControllerContainerInterface;
import contato.swing.ContatoTextArea;
import contato.swing.ContatoTextPane;
import contato.swing.ContatoToolbarItens;
import contato.swing.dictionary.JTextCompSpellChecker;

import java.awt.Component;
import java.awt.Container;
import java.util.Objects;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Sets the components of a record screen and the buttons of its toolbar for the screen state (0
 * browse, 1 edit, 2 insert), following the "ACCESS" client property the components write: 0
 * read-only, 1 read-write, 2 read-write only while inserting, -10 not controlled.
 */
public class ContatoManageComponents {

    /**
     * Browsing locks every controlled component; editing opens the read-write ones and inserting
     * also the read-write-don't-update ones. Read-only components stay locked; components without
     * ACCESS, marked -10 or inside a ContatoDontControllerContainerInterface are left alone. With
     * spreadStatus nested containers are walked too. The operation (a ContatoConstants *_ACTION
     * code) does not change the result: the state alone decides.
     */
    public static void manageComponentsState(Container container, int state, boolean spreadStatus, int operation) {
        for (Component c : container.getComponents()) {
            // The whole subtree is skipped, even with spreadStatus.
            if (c instanceof ContatoDontControllerContainerInterface) {
                continue;
            }
            // The component's own access is applied before any of its children are visited.
            if (c instanceof JComponent) {
                manageComponentState((JComponent) c, state);
            }
            // Every JComponent is also a Container, so with spreadStatus the children of composite
            // components are set too.
            if (spreadStatus && c instanceof Container) {
                manageComponentsState((Container) c, state, spreadStatus, operation);
            }
        }
    }

    private static void manageComponentState(JComponent c, int state) {
        // A missing or non-Integer ACCESS leaves the component as it is.
        Object access = c.getClientProperty(ContatoConstants.ACCESS_KEY);
        // ContatoTable keeps its not-controlled mark also under ACCESS_KEY_TABLE, which setReadOnly
        // and the like do not overwrite.
        if (!(access instanceof Integer) || Objects.equals(c.getClientProperty(ContatoConstants.ACCESS_KEY_TABLE),
                ContatoConstants.DONT_CONTROLLER_COMPONENT)) {
            return;
        }
        switch ((Integer) access) {
            case ContatoConstants.READ_ONLY:
                ContatoToolbarItens.enableCompontent(c, false);
                break;
            case ContatoConstants.READ_WRITE:
                ContatoToolbarItens.enableCompontent(c, state == ContatoConstants.STATE_EDIT || state == ContatoConstants.STATE_INSERT);
                break;
            case ContatoConstants.READ_WRITE_DONT_UPDATE:
                ContatoToolbarItens.enableCompontent(c, state == ContatoConstants.STATE_INSERT);
                break;
            // DONT_CONTROLLER_COMPONENT and unknown codes fall here and change nothing.
            default:
                break;
        }
    }

    /**
     * Each toolbar button holds in its ACCESS property the state it belongs to and is enabled when
     * that state is the current one; STATE_EDIT_INSERT stands for both edit and insert. Buttons
     * marked -10 (the navigation ones) are then set by the toolbar's manageItemNavigationButtons.
     */
    public static void manageToolbarItens(ContatoToolbarItens toolbar, int state, boolean spreadStatus) {
        manageToolbarButtons(toolbar, state, spreadStatus);
        // Runs after the button pass, which leaves the -10 buttons for this call.
        toolbar.manageItemNavigationButtons(state);
    }

    private static void manageToolbarButtons(Container container, int state, boolean spreadStatus) {
        for (Component c : container.getComponents()) {
            // A button that carries a state is not walked into. Only containers without one are
            // searched.
            if (c instanceof AbstractButton && ((AbstractButton) c).getClientProperty(ContatoConstants.STATE_KEY) instanceof Integer) {
                int buttonState = (Integer) ((AbstractButton) c).getClientProperty(ContatoConstants.STATE_KEY);
                // Navigation buttons (-10) are left for manageItemNavigationButtons.
                if (buttonState != ContatoConstants.DONT_CONTROLLER_COMPONENT) {
                    c.setEnabled(buttonState == state || (buttonState == ContatoConstants.STATE_EDIT_INSERT
                            && (state == ContatoConstants.STATE_EDIT || state == ContatoConstants.STATE_INSERT)));
                }
            } else if (spreadStatus && c instanceof Container) {
                manageToolbarButtons((Container) c, state, spreadStatus);
            }
        }
    }

    /**
     * Starts or stops spell checking on every ContatoTextArea and ContatoTextPane in the container
     * and its nested containers.
     */
    public static void manageSpellCheckComponents(Container container, boolean start) {
        for (Component c : container.getComponents()) {
            // Text areas and panes are not walked into. Every other container is searched, with no
            // flag to stop it.
            if (c instanceof ContatoTextArea || c instanceof ContatoTextPane) {
                if (start) {
                    JTextCompSpellChecker.getInstance().startSpellCheck((JTextComponent) c);
                } else {
                    JTextCompSpellChecker.getInstance().stopSpellCheck((JTextComponent) c);
                }
            } else if (c instanceof Container) {
                manageSpellCheckComponents((Container) c, start);
            }
        }
    }
}
