/*
 * Static helpers that show Swing message, question and input dialogs. Most beep first, build a
 * JOptionPane parented to the currently active window, and pass the text through
 * getFormattedMessage, which inserts line breaks when the message is wider than the screen.
 * Several overloads delegate to DialogsHelper frame classes. showFlashMessage shows a self-closing
 * undecorated dialog timed by a background thread. The Boolean overloads of showInfo and showError
 * build their own fixed-size modal dialog from buildPanel and buildButton. Option-pane calls block
 * the caller until the dialog closes.
 */
package contato.dialog;

import contato.constants.ContatoConstants;
import contato.swing.ContatoButton;
import contato.swing.ContatoDialog;
import contato.swing.ContatoLabel;
import contato.swing.ContatoPanel;
import contato.swing.ContatoScrollPane;
import contato.swing.ContatoTextArea;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.FocusManager;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class ContatoDialogsHelper {

    /**
     * Prints the active window to standard output before showing the error. When no window is
     * active, the parent is null and the option pane falls back to its default frame.
     */
    public static void showError(String errorMessage) {
        Toolkit.getDefaultToolkit().beep();
        System.out.println(FocusManager.getCurrentManager().getActiveWindow());
        JOptionPane.showMessageDialog(FocusManager.getCurrentManager().getActiveWindow(), getFormattedMessage(errorMessage), "Erro", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * The cast is required: with a bare null, both showError(String, String) and
     * showError(Component, String) would apply and the call would not compile.
     */
    public static void main(String[] args) {
        ContatoDialogsHelper.showError((Component) null, "teste");
    }

    public static void showError(Component component, String errorMessage) {
        Toolkit.getDefaultToolkit().beep();
        JOptionPane.showMessageDialog(component, getFormattedMessage(errorMessage), "Erro", JOptionPane.ERROR_MESSAGE, null);
    }

    /**
     * Returns the typed text, or null if the user cancels or closes the dialog.
     */
    public static String showInputDialog(String message, String title) {
        Toolkit.getDefaultToolkit().beep();
        return JOptionPane.showInputDialog(FocusManager.getCurrentManager().getActiveWindow(), getFormattedMessage(message), title, JOptionPane.QUESTION_MESSAGE);
    }

    /**
     * The values in valores are offered as choices with none preselected, and the chosen element,
     * or null on cancel, is returned. Here the message is not passed through getFormattedMessage.
     */
    public static Object showInputDialog(String message, String title, Object[] valores) {
        Toolkit.getDefaultToolkit().beep();
        return JOptionPane.showInputDialog(FocusManager.getCurrentManager().getActiveWindow(), message, title, JOptionPane.QUESTION_MESSAGE, null, valores, null);
    }

    /**
     * No beep and no line wrapping, and a null initValue is shown as 0. Cancel yields a null
     * string, and text such as "12a" fails to parse. Both cases end in the catch, so the caller
     * gets null rather than an exception.
     */
    public static Integer showInputInt(String msg, Integer initValue) {
        initValue = (initValue != null) ? initValue : ContatoConstants.EMPTY_NUMBER;
        String t = JOptionPane.showInputDialog(FocusManager.getCurrentManager().getActiveWindow(), msg, String.valueOf(initValue));
        try {
            return Integer.valueOf(t);
        } catch (Throwable tr) {
            return null;
        }
    }

    /**
     * With no selection values the option pane shows a text field prefilled with initialValue, so
     * the String cast holds. Cancel returns null.
     */
    public static String showInputDialog(String message, String title, String initialValue) {
        Toolkit.getDefaultToolkit().beep();
        return (String) JOptionPane.showInputDialog(FocusManager.getCurrentManager().getActiveWindow(), getFormattedMessage(message), title, JOptionPane.QUESTION_MESSAGE, null, null, initialValue);
    }

    /**
     * Shows string in a 500 by 200 undecorated, non-modal dialog centred on the screen, and
     * returns at once. The dialog is disposed after i milliseconds or as soon as it loses focus,
     * whichever comes first.
     */
    public static void showFlashMessage(final String string, final long i) {
        final ContatoDialog cd = new ContatoDialog();
        ContatoScrollPane cs = new ContatoScrollPane();
        ContatoTextArea cx = new ContatoTextArea();
        cx.setEditable(false);
        cx.setText(string);
        cd.setContentPane(cs);
        cs.setViewportView(cx);
        cd.setSize(500, 200);
        cd.setLocationRelativeTo(null);
        cd.setModal(false);
        // Must stay before setVisible, because setUndecorated throws
        // IllegalComponentStateException once the dialog is displayable.
        cd.setUndecorated(true);
        cd.setVisible(true);
        cd.addWindowFocusListener(new WindowAdapter() {
            @Override
            public void windowLostFocus(WindowEvent e) {
                cd.dispose();
            }

        });
        Runnable tq = new Runnable() {
            @Override
            public void run() {
                try {
                    // Only InterruptedException is caught. A negative i makes sleep throw
                    // IllegalArgumentException, which ends the thread without disposing, so the
                    // dialog then closes only on focus loss.
                    Thread.sleep(i);
                    cd.dispose();
                } catch (InterruptedException ex) {
                    Logger.getLogger(ContatoDialogsHelper.class.getName()).log(Level.SEVERE, null, ex);
                }

            }
        };
        // The wait runs on its own thread, so the event dispatch thread stays free to paint the
        // message meanwhile.
        new Thread(tq).start();

    }

    /**
     * Same as the overload above, but the dialog takes its size from d instead of 500 by 200.
     */
    public static void showFlashMessage(final String string, final long i, Dimension d) {
        final ContatoDialog cd = new ContatoDialog();
        ContatoScrollPane cs = new ContatoScrollPane();
        ContatoTextArea cx = new ContatoTextArea();
        cx.setEditable(false);
        cx.setText(string);
        cd.setContentPane(cs);
        cs.setViewportView(cx);
        cd.setSize(d);
        cd.setLocationRelativeTo(null);
        cd.setModal(false);
        cd.setUndecorated(true);
        cd.setVisible(true);
        cd.addWindowFocusListener(new WindowAdapter() {
            @Override
            public void windowLostFocus(WindowEvent e) {
                cd.dispose();
            }

        });
        Runnable tq = new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(i);
                    cd.dispose();
                } catch (InterruptedException ex) {
                    Logger.getLogger(ContatoDialogsHelper.class.getName()).log(Level.SEVERE, null, ex);
                }

            }
        };
        new Thread(tq).start();

    }

    /**
     * Parented to comp instead of the active window; a null comp falls back to the option pane's
     * default frame.
     */
    public static String showInputDialog(Component comp, String message, String title) {
        Toolkit.getDefaultToolkit().beep();
        return JOptionPane.showInputDialog(comp, getFormattedMessage(message), title, JOptionPane.QUESTION_MESSAGE);
    }

    public static void showError(String errorMessage, String title) {
        Toolkit.getDefaultToolkit().beep();
        JOptionPane.showMessageDialog(FocusManager.getCurrentManager().getActiveWindow(), getFormattedMessage(errorMessage), title, JOptionPane.ERROR_MESSAGE, null);
    }

    /**
     * Because custom options are passed, the result is their index: 0 for Sim, 1 for Não, or
     * JOptionPane.CLOSED_OPTION (-1) if the dialog is closed without a choice.
     */
    public static int showQuestion(String question) {
        Toolkit.getDefaultToolkit().beep();
        Object[] options = {"Sim", "Não"};
        return JOptionPane.showOptionDialog(FocusManager.getCurrentManager().getActiveWindow(), getFormattedMessage(question), "Pergunta", JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
    }

    /**
     * Same result codes as showQuestion(String), but parented to comp.
     */
    public static int showQuestion(Component comp, String question) {
        Object[] options = {"Sim", "Não"};
        Toolkit.getDefaultToolkit().beep();
        return JOptionPane.showOptionDialog(comp, getFormattedMessage(question), "Pergunta", JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
    }

    public static void showWarning(String msg) {
        Toolkit.getDefaultToolkit().beep();
        JOptionPane.showMessageDialog(FocusManager.getCurrentManager().getActiveWindow(), getFormattedMessage(msg), "Atenção", JOptionPane.WARNING_MESSAGE,
                null);
    }

    /**
     * Delegates to DialogsHelperFrame.showInfo and returns its int unchanged.
     */
    public static int showQuestionNotFocusable(String msg) {
        return DialogsHelperFrame.showInfo(msg);
    }

    /**
     * This and the following overloads only forward to DialogsHelper frame classes, with no beep
     * or formatting here, and return whatever those return.
     */
    public static int showBigInfo(String msg) {
        return DialogsHelperFrame.showBigInfo(msg);
    }

    public static int showBigInfo(String msg, String title) {
        return DialogsHelperFrame.showBigInfo(msg, title);
    }

    public static int showBigInfo(String msg, String detail, String title) {
        return DialogsHelperFrame.showBigInfo(msg, detail, title);
    }

    public static String showInputDialogBig(String title, String content) {
        return DialogsHelperTextBigSizeFrame.showTextInput(title, content);
    }

    public static String showInputDialogBig(String title) {
        return DialogsHelperTextBigSizeFrame.showTextInput(title);
    }

    public static Date showInputDate(String msg) {
        return DialogsHelperDateInputFrame.showDateInput(msg);
    }

    public static Date showInputDate(String msg, Date dataIn) {
        return DialogsHelperDateInputFrame.showDateInput(msg, dataIn);
    }

    public static Double showInputDouble(String msg, double valorInicial) {
        return DialogsHelperDoubleInputFrame.showDoubleInput(msg, valorInicial);
    }

    public static Double showInputDouble(String msg, double valorInicial, int casasDecimais) {
        return DialogsHelperDoubleInputFrame.showDoubleInput(msg, valorInicial, casasDecimais);
    }

    public static String showInputPassword(String msg) {
        return DialogsHelperHiddenTextInputFrame.showHiddenTextInput(msg);
    }

    public static String showInputTextValidSize(String msg, int tamanhoMaximo) {
        return DialogsHelperTextValidSizeInputFrame.showHiddenTextInput(msg, tamanhoMaximo);
    }

    public static void showInfo(String msg) {
        Toolkit.getDefaultToolkit().beep();
        JOptionPane.showMessageDialog(FocusManager.getCurrentManager().getActiveWindow(), getFormattedMessage(msg), "Informação", JOptionPane.INFORMATION_MESSAGE, null);
    }

    /**
     * A null flag throws NullPointerException when unboxed. false builds a fixed-size modal dialog
     * owned by a new hidden frame, disposed when the dialog closes, and true falls back to the
     * option pane.
     */
    public static void showInfo(String msg, Boolean focusOnOKButton) {
        if (!focusOnOKButton) {
            Toolkit.getDefaultToolkit().beep();
            JDialog dialog = new JDialog(new JFrame(), true);
            ContatoPanel panel = buildPanel(msg, dialog);
            dialog.setTitle("Informação");
            dialog.setAlwaysOnTop(false);
            dialog.add(panel);
            // These copy the 450 by 120 size set in buildPanel, which fixes the dialog's size.
            dialog.setSize(panel.getSize());
            dialog.setPreferredSize(panel.getPreferredSize());
            dialog.setMinimumSize(panel.getMinimumSize());
            dialog.setMaximumSize(panel.getMaximumSize());
            dialog.setLocationRelativeTo(null);
            // Blocks here until the OK button's listener or the window's close control disposes
            // the dialog, and only then is the owner frame released.
            dialog.setVisible(true);
            dialog.getOwner().dispose();
        } else {
            ContatoDialogsHelper.showInfo(msg);
        }
    }

    /**
     * Mirrors showInfo(String, Boolean) with the title Erro. A null flag throws
     * NullPointerException on unboxing, false builds the fixed-size dialog, and true uses
     * showError(String).
     */
    public static void showError(String errorMessage, Boolean focusOnOKButton) {
        if (!focusOnOKButton) {
            Toolkit.getDefaultToolkit().beep();
            JDialog dialog = new JDialog(new JFrame(), true);
            ContatoPanel panel = buildPanel(errorMessage, dialog);
            dialog.setTitle("Erro");
            dialog.setAlwaysOnTop(false);
            dialog.add(panel);
            dialog.setSize(panel.getSize());
            dialog.setPreferredSize(panel.getPreferredSize());
            dialog.setMinimumSize(panel.getMinimumSize());
            dialog.setMaximumSize(panel.getMaximumSize());
            dialog.setLocationRelativeTo(null);
            dialog.setVisible(true);
            dialog.getOwner().dispose();
        } else {
            ContatoDialogsHelper.showError(errorMessage);
        }
    }

    /**
     * Places the message label with its icon in row 0 and the OK button in row 1. The panel's
     * size, preferred, minimum and maximum size are all pinned to 450 by 120. This message is not
     * passed through getFormattedMessage.
     */
    private static ContatoPanel buildPanel(String message, JDialog dialog) {
        ContatoPanel panel = new ContatoPanel();
        panel.setLayout(new GridBagLayout());
        ContatoLabel label = new ContatoLabel(message);
        label.setIcon(new ImageIcon(label.getClass().getResource("/images/attention2.png")));
        panel.add(label, buildGridBagLayout(0, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.CENTER));
        // The button cell gets weight 1 in both directions, so spare space goes to row 1, while
        // CENTER keeps the button in the middle of it.
        panel.add(buildButton(dialog), buildGridBagLayout(0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER));
        Dimension dimension = new Dimension(450, 120);
        panel.setSize(dimension);
        panel.setPreferredSize(dimension);
        panel.setMinimumSize(dimension);
        panel.setMaximumSize(dimension);
        return panel;
    }

    /**
     * Disposing the dialog is what ends the blocking setVisible call in the Boolean overloads.
     */
    private static ContatoButton buildButton(final JDialog dialog) {
        ContatoButton button = new ContatoButton("OK");
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dialog.dispose();
            }
        });
        return button;
    }

    /**
     * The Integer arguments are unboxed, so a null one throws NullPointerException. Every cell
     * also gets a 7-pixel top inset.
     */
    private static GridBagConstraints buildGridBagLayout(Integer gridX, Integer gridY, Integer weightX, Integer weightY, Integer fill, Integer anchor) {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = gridX;
        gridBagConstraints.gridy = gridY;
        gridBagConstraints.weightx = weightX;
        gridBagConstraints.weighty = weightY;
        gridBagConstraints.anchor = anchor;
        gridBagConstraints.fill = fill;
        gridBagConstraints.insets.top = 7;
        return gridBagConstraints;
    }

    /**
     * The title comes first here, unlike showError(String, String), where the message comes first.
     * Swapping the arguments shows the title as the message.
     */
    public static void showInfo(String title, String msg) {
        Toolkit.getDefaultToolkit().beep();
        JOptionPane.showMessageDialog(FocusManager.getCurrentManager().getActiveWindow(), getFormattedMessage(msg), title, JOptionPane.INFORMATION_MESSAGE, null);
    }

    /**
     * Parented to comp, with the fixed title Informação.
     */
    public static void showInfo(Component comp, String msg) {
        Toolkit.getDefaultToolkit().beep();
        JOptionPane.showMessageDialog(comp, getFormattedMessage(msg), "Informação", JOptionPane.INFORMATION_MESSAGE, null);
    }

    public static int showQuestion(String question, String title) {
        Toolkit.getDefaultToolkit().beep();
        Object[] options = {"Sim", "Não"};
        return JOptionPane.showOptionDialog(FocusManager.getCurrentManager().getActiveWindow(), getFormattedMessage(question), title, JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
    }

    // Breaks messages wider than the screen into several lines
    private static String getFormattedMessage(String message) {
        // A null message is returned as null without measuring.
        if (message == null) {
            return message;
        }
        JLabel l = new JLabel(message);
        StringBuffer st = new StringBuffer(message);
        // Width in pixels as drawn in a default JLabel font, compared against the screen width
        // less a 30-pixel margin.
        int width = l.getFontMetrics(l.getFont()).stringWidth(message);
        double widthScreen = Toolkit.getDefaultToolkit().getScreenSize().getWidth() - 30;
        if (width > widthScreen) {
            // size is the number of lines and divisor the characters per line. For example, 2500
            // px on a 1366 px screen gives widthScreen 1336 and size ceil(1.87) = 2, so a
            // 200-character message gets divisor 100.
            int size = (int) Math.ceil(width / widthScreen);
            int divisor = st.length() / size;
            // Breaks are placed by character count, so they may fall inside a word. The loop limit
            // is the buffer's current length, which grows by one with each insert.
            for (int cumulate = divisor; cumulate < st.length(); cumulate = cumulate + divisor) {
                st.insert(cumulate, "\n");
            }
        }
        return st.toString();
    }

}
