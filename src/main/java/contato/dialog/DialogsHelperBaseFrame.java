package contato.dialog;

import contato.swing.ContatoButton;
import contato.swing.ContatoDialog;
import contato.swing.ContatoLabel;
import contato.swing.ContatoPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

/**
 * Modal dialog shared by the DialogsHelper*Frame classes: an optional message, an optional
 * component under it and a row of buttons. It centres on the active window, or on the screen when
 * no window is active, like the helper's option panes.
 */
class DialogsHelperBaseFrame extends ContatoDialog {

    /**
     * Index of the button pressed, as JOptionPane.showOptionDialog returns it; stays
     * CLOSED_OPTION when the window is closed.
     */
    private int option = JOptionPane.CLOSED_OPTION;
    final ContatoPanel pnlButtons = new ContatoPanel();

    /**
     * buttons must not be empty, because the default button is taken from getComponent(0).
     */
    DialogsHelperBaseFrame(String title, String msg, Component field, String... buttons) {
        // The no-argument constructor takes the active window as owner and sets a GridBagLayout.
        super();
        setTitle(title);
        setModal(true);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Width is at least 300. A height of 0 leaves the height to pack.
        setMinimumSize(new Dimension(300, 0));
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.insets = new Insets(5, 5, 5, 5);
        c.anchor = GridBagConstraints.NORTHWEST;
        if (msg != null) {
            add(new ContatoLabel(msg), c);
        }
        if (field != null) {
            // Only the field grows with the dialog; the message and the buttons keep their
            // preferred size.
            c.fill = GridBagConstraints.BOTH;
            c.weightx = 1;
            c.weighty = 1;
            add(field, c);
        }
        for (int i = 0; i < buttons.length; i++) {
            final int index = i;
            ContatoButton button = new ContatoButton(buttons[i]);
            button.addActionListener(e -> {
                // Set before dispose, so showOption reads it as soon as setVisible returns.
                option = index;
                dispose();
            });
            pnlButtons.add(button);
        }
        // Fresh constraints, so the button row is centred and does not stretch.
        c = new GridBagConstraints();
        c.gridx = 0;
        add(pnlButtons, c);
        // Enter presses the first button, except in a component that uses Enter itself.
        getRootPane().setDefaultButton((ContatoButton) pnlButtons.getComponent(0));
    }

    /**
     * Shows the dialog and blocks until it is closed.
     *
     * @return the index of the button pressed, or JOptionPane.CLOSED_OPTION
     */
    int showOption() {
        Toolkit.getDefaultToolkit().beep();
        // Packs before placing, so the dialog is centred on its final size.
        pack();
        setLocationRelativeTo(getOwner());
        // The dialog is modal, so this blocks until a button or the window close disposes it.
        setVisible(true);
        return option;
    }
}
