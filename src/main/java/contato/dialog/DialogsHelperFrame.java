package contato.dialog;

import contato.swing.ContatoScrollPane;
import contato.swing.ContatoTextArea;

import java.awt.Component;
import java.awt.Dimension;

/**
 * Message windows of ContatoDialogsHelper: a question whose buttons take no focus, and big
 * messages whose text shows in a scrolled area. Each returns the option chosen as
 * JOptionPane.showOptionDialog does, or JOptionPane.CLOSED_OPTION when the window is closed.
 */
public class DialogsHelperFrame {

    /**
     * Asks with "Sim" (0) and "Não" (1). The buttons are not focusable, so keys typed while the
     * window opens do not answer it; only a click does.
     */
    public static int showInfo(String msg) {
        DialogsHelperBaseFrame dialog = new DialogsHelperBaseFrame("Pergunta", msg, null, "Sim", "Não");
        // Removes the default button the base dialog sets, so Enter does not answer "Sim".
        dialog.getRootPane().setDefaultButton(null);
        // pnlButtons holds only the buttons the base dialog added.
        for (Component button : dialog.pnlButtons.getComponents()) {
            button.setFocusable(false);
        }
        return dialog.showOption();
    }

    public static int showBigInfo(String msg) {
        return showBigInfo(msg, "Informação");
    }

    public static int showBigInfo(String msg, String title) {
        // With no message there is no label; the text goes in the scrolled area.
        return showBigInfo(null, msg, title);
    }

    /**
     * Shows the message above the detail, which goes in a read-only scrolled text area, with an
     * "OK" button (0).
     */
    public static int showBigInfo(String msg, String detail, String title) {
        ContatoTextArea txtDetail = new ContatoTextArea();
        txtDetail.setText(detail);
        txtDetail.setEditable(false);
        txtDetail.setLineWrap(true);
        txtDetail.setWrapStyleWord(true);
        // Puts the caret at the start, so the area opens scrolled to the top instead of the end of
        // the text.
        txtDetail.setCaretPosition(0);
        return new DialogsHelperBaseFrame(title, msg, bigScroll(txtDetail), "OK").showOption();
    }

    /**
     * The scroll pane of the big windows, 600x350.
     */
    static ContatoScrollPane bigScroll(Component view) {
        ContatoScrollPane scroll = new ContatoScrollPane();
        scroll.setViewportView(view);
        // Fixes the visible area; longer text scrolls instead of growing the window.
        scroll.setPreferredSize(new Dimension(600, 350));
        return scroll;
    }
}
