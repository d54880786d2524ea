/*
 * Wraps an LGoodDatePicker DatePicker as a date field that takes dd/MM/yyyy text from the
 * keyboard, allows an empty value and highlights weekends in the calendar. While the user types,
 * formatDateDinamically inserts the slashes; when the inner text field loses focus,
 * checkCompleteDate fills missing positions from today's date, and gaining focus selects the whole
 * text. Outside code reads and writes the value as java.util.Date, and focus listeners are
 * attached to the inner text field rather than to the picker panel.
 */
package contato.swing;

import com.github.lgooddatepicker.components.DatePicker;
import com.github.lgooddatepicker.components.DatePickerSettings;
import com.github.lgooddatepicker.optionalusertools.DateHighlightPolicy;
import com.github.lgooddatepicker.zinternaltools.HighlightInformation;
import com.touchcomp.basementortools.tools.date.TDate;

import contato.constants.ContatoConstants;
import contato.interfaces.ContatoClearComponent;
import contato.interfaces.ContatoComponent30x30Size;
import contato.interfaces.ContatoControllerComponent;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ContatoDateTextField extends DatePicker
        implements ContatoControllerComponent, ContatoClearComponent, ColorFocus, ContatoComponent30x30Size {

    private int currentState;

    public ContatoDateTextField() {
        super();
        setDateSettings();
        setFocusEvent();
        setKeyEvent();
        setReadWrite();
        setActionListener();
        // Registered on the picker itself through Component.addKeyListener, so it only hears key
        // events the panel receives, not those typed into the inner text field.
        addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent e) {
                // Releasing Enter moves focus to the next component.
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    transferFocus();
                }
            }
        });
    }

    private void setActionListener() {
        this.getComponentToggleCalendarButton().addActionListener((e) -> {
            getComponentDateTextField().requestFocus();
        });
    }

    private void setDateSettings() {
        DatePickerSettings dateSettings = new DatePickerSettings();
        dateSettings.setAllowKeyboardEditing(true);
        dateSettings.setAllowEmptyDates(true);
        dateSettings.setHighlightPolicy(new SampleHighlightPolicy());
        // This format has to agree with formatDateDinamically and checkCompleteDate, which place
        // slashes at positions 2 and 5.
        dateSettings.setFormatForDatesCommonEra("dd/MM/yyyy");
        dateSettings.setColor(DatePickerSettings.DateArea.TextFieldBackgroundDisabled, java.awt.Color.white);
        setSettings(dateSettings);
    }

    private void setKeyEvent() {
        getComponentDateTextField().addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent e) {
                formatDateDinamically(getComponentDateTextField(), e);
            }
        });
    }

    private void setFocusEvent() {
        FocusAdapter fa = new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                // Selecting the whole text lets the next typed character replace the old date.
                getComponentDateTextField().select(0, getComponentDateTextField().getText().length());
            }

            @Override
            public void focusLost(FocusEvent e) {
                checkCompleteDate(getComponentDateTextField());
            }
        };

        // Removing the listeners already on the field and adding them back after fa puts fa first
        // in the field's chain, so select-all and date completion run before the picker's own
        // focus handling reads the text.
        FocusListener[] focus = getComponentDateTextField().getFocusListeners();
        for (FocusListener listener : focus) {
            getComponentDateTextField().removeFocusListener(listener);
        }
        getComponentDateTextField().addFocusListener(fa);
        for (FocusListener listener : focus) {
            getComponentDateTextField().addFocusListener(listener);
        }
    }

    private void checkCompleteDate(JTextField componentDateTextField) {
        String text = componentDateTextField.getText();
        // An empty field is left as is, keeping the empty date that setAllowEmptyDates permits.
        if (text == null || text.length() == 0) {
            return;
        }

        char[] dataValor = text.toCharArray();
        char[] dataCorrente = TDate.dateToStr(new Date()).toCharArray();

        char[] arrayDate = new char[dataCorrente.length];

        // Each position keeps the typed character unless it is missing or a space, in which case
        // today's character fills it; typed characters past the length of today's string are
        // dropped. If today renders as 15/03/2024, the text 10/ becomes 10/03/2024.
        for (int i = 0; i < arrayDate.length; i++) {
            char ch1 = ' ';
            if (i < dataValor.length) {
                ch1 = dataValor[i];
            }
            char ch2 = dataCorrente[i];
            if (ch1 == ' ') {
                arrayDate[i] = ch2;
            } else {
                arrayDate[i] = ch1;
            }
        }

        getComponentDateTextField().setText(new String(arrayDate));
    }

    private void formatDateDinamically(JTextField componentDateTextField, KeyEvent e) {
        // Backspace and Delete are skipped so removing a slash does not add it straight back.
        if ((e.getKeyCode() == KeyEvent.VK_BACK_SPACE) || (e.getKeyCode() == KeyEvent.VK_DELETE)) {
            return;
        }

        String text = componentDateTextField.getText();
        if (text == null) {
            return;
        }

        //Adicionar "/" automático
        if (text.length() == 2) {
            // Key release fires after the character is in the field, so typing the second digit
            // turns 15 into 15/; the length-5 check below later turns 15/03 into 15/03/.
            text += "/";
        }

        if (text.length() == 5) {
            text += "/";
        }

        // Eight characters with no slash, such as a pasted 15032024, are split into 15/03/2024.
        if (text.length() == 8 && !text.contains("/")) {
            text = text.substring(0, 2) + "/" + text.substring(2, 4) + "/" + text.substring(4);
        }

        componentDateTextField.setText(text);
    }

    /**
     * SampleHighlightPolicy, an example date highlight policy is an example of
     * how to programmatically select which dates within the datepicker to
     * highlight.
     */
    private static class SampleHighlightPolicy implements DateHighlightPolicy {

        /**
         * Saturdays and Sundays get orange and yellow colors plus a tooltip; returning null leaves
         * other dates unhighlighted.
         */
        public HighlightInformation getHighlightInformationOrNull(LocalDate date) {
            //Colorir os finais de semana
            if (date.getDayOfWeek() == DayOfWeek.SATURDAY || date.getDayOfWeek() == DayOfWeek.SUNDAY) {
                return new HighlightInformation(Color.orange, Color.yellow, "Final de semana");
            }
            return null;
        }
    }

    /**
     * Stores the access mode as a boxed Integer client property under ContatoConstants.ACCESS_KEY;
     * setReadOnly and its siblings below all go through it.
     */
    private void putClientProperty(int type) {
        this.putClientProperty(ContatoConstants.ACCESS_KEY, type);
    }

    public static void main(String[] args) {
        JPanel j = new JPanel();
        j.setLayout(new GridBagLayout());
        GridBagConstraints gb = new GridBagConstraints();
        gb.gridx = 0;
        gb.gridy = 0;
        ContatoDateTextField cd = new ContatoDateTextField();
        j.add(cd, gb);
        gb.gridx = 1;
        gb.gridy = 0;

        ContatoDateTextField cd2 = new ContatoDateTextField();
        j.add(cd2, gb);

        JDialog d = new JDialog();
        d.setContentPane(j);
        d.setSize(300, 200);
        d.setLocationRelativeTo(null);
        d.setVisible(true);

    }

    @Override
    public void setReadOnly() {
        putClientProperty(ContatoConstants.READ_ONLY);
    }

    @Override
    public void setReadWrite() {
        putClientProperty(ContatoConstants.READ_WRITE);
    }

    @Override
    public void setReadWriteDontUpdate() {
        putClientProperty(ContatoConstants.READ_WRITE_DONT_UPDATE);
    }

    @Override
    public void setDontController() {
        putClientProperty(ContatoConstants.DONT_CONTROLLER_COMPONENT);
    }

    @Override
    public void changeCollorFocusGained() {
    }

    @Override
    public void changeCollorFocusLost() {
    }

    @Override
    public synchronized void addFocusListener(FocusListener l) {
        // Listeners go to the inner text field, the part that actually takes keyboard focus,
        // instead of the picker panel.
        getComponentDateTextField().addFocusListener(l);
    }

    public void setEditable(boolean editable) {
        getComponentDateTextField().setEditable(editable);
        // Disabling the toggle button as well stops the calendar popup from changing a date that
        // cannot be typed.
        getComponentToggleCalendarButton().setEnabled(editable);
    }

    public void setCurrentDate(Date value) {
        super.setDate(TDate.formatarLocalDate(value));
    }

    public Date getCurrentDate() {
        return TDate.asDate(super.getDate());
    }
}
