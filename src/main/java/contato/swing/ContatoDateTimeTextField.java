/*
 * Combines an LGoodDatePicker date picker and time picker into one date-time field: dates are
 * typed as dd/MM/yyyy with weekends highlighted, times as HH:mm, and either half may be left
 * empty. While typing, slashes and the colon are inserted automatically; when a text field loses
 * focus, missing positions are filled from the current date or time, and gaining focus selects its
 * text. Picking a date while the time is empty fills the time text too. Values cross to outside
 * code as java.util.Date, getText renders them with seconds, and the access mode is kept as a
 * client property under ContatoConstants.ACCESS_KEY.
 */
package contato.swing;

import com.github.lgooddatepicker.components.DatePickerSettings;
import com.github.lgooddatepicker.components.DateTimePicker;
import com.github.lgooddatepicker.optionalusertools.DateChangeListener;
import com.github.lgooddatepicker.optionalusertools.DateHighlightPolicy;
import com.github.lgooddatepicker.zinternaltools.DateChangeEvent;
import com.github.lgooddatepicker.zinternaltools.HighlightInformation;
import com.touchcomp.basementortools.tools.date.TDate;

import contato.constants.ContatoConstants;
import contato.interfaces.ContatoClearComponent;
import contato.interfaces.ContatoComponent30x30Size;
import contato.interfaces.ContatoControllerComponent;

import java.awt.Color;
import java.awt.Dimension;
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

public class ContatoDateTimeTextField extends DateTimePicker
        implements ContatoControllerComponent, ContatoClearComponent, ColorFocus, ContatoComponent30x30Size {

    private int currentState;

    public ContatoDateTimeTextField() {
        super();
        setDateSettings();
        setFocusEventDate();
        setFocusEventTime();
        setKeyEventDate();
        setKeyEventTime();
        setReadWrite();
        setListenerOnDate();
        setActionListener();
        getComponentTimeTextField().setBackground(Color.white);
    }

    private void setActionListener() {
        // Each toggle button returns focus to its own text field after being clicked.
        this.getDatePicker().getComponentToggleCalendarButton().addActionListener((e) -> {
            getComponentDateTextField().requestFocus();
        });
        this.getTimePicker().getComponentToggleTimeMenuButton().addActionListener((e) -> {
            getComponentTimeTextField().requestFocus();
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
        // Only the date half receives these settings; the time picker keeps the ones it was built
        // with.
        getDatePicker().setSettings(dateSettings);
    }

    private void setKeyEventDate() {
        getComponentDateTextField().addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent e) {
                formatDateDinamically(getComponentDateTextField(), e);
            }
        });
    }

    private void setKeyEventTime() {
        getComponentTimeTextField().addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent e) {
                formatTimeDinamically(getComponentTimeTextField(), e);
            }
        });
    }

    private void setFocusEventDate() {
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
        // in the field's chain, so select-all and completion run before the picker's own focus
        // handling reads the text.
        FocusListener[] focus = getComponentDateTextField().getFocusListeners();
        for (FocusListener listener : focus) {
            getComponentDateTextField().removeFocusListener(listener);
        }
        getComponentDateTextField().addFocusListener(fa);
        for (FocusListener listener : focus) {
            getComponentDateTextField().addFocusListener(listener);
        }
    }

    private void setFocusEventTime() {
        FocusAdapter fa = new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                getComponentTimeTextField().select(0, getComponentTimeTextField().getText().length());
            }

            @Override
            public void focusLost(FocusEvent e) {
                checkCompleteTime(getComponentTimeTextField());
            }
        };

        // Same ordering as for the date field, with checkCompleteTime as the first focus-lost
        // handler.
        FocusListener[] focus = getComponentTimeTextField().getFocusListeners();
        for (FocusListener listener : focus) {
            getComponentTimeTextField().removeFocusListener(listener);
        }
        getComponentTimeTextField().addFocusListener(fa);
        for (FocusListener listener : focus) {
            getComponentTimeTextField().addFocusListener(listener);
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

    private void checkCompleteTime(JTextField componentTimeTextField) {
        String text = componentTimeTextField.getText();
        if (text == null || text.length() == 0) {
            return;
        }

        char[] dataValor = text.toCharArray();
        char[] dataCorrente = TDate.dateToStr(new Date(), "HH:mm").toCharArray();

        char[] arrayDate = new char[dataCorrente.length];

        // Positions are filled the same way as in checkCompleteDate, against the current time as
        // HH:mm; at 14:37 the text 10: becomes 10:37.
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
        getComponentTimeTextField().setText(new String(arrayDate));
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

    private void formatTimeDinamically(JTextField componentTimeTextField, KeyEvent e) {
        // Skipped for Backspace and Delete, as in formatDateDinamically.
        if ((e.getKeyCode() == KeyEvent.VK_BACK_SPACE) || (e.getKeyCode() == KeyEvent.VK_DELETE)) {
            return;
        }

        String text = componentTimeTextField.getText();
        if (text == null) {
            return;
        }

        //Adicionar ":" automatico
        if (text.length() == 2) {
            // Typing the second digit turns 10 into 10:.
            text += ":";
        }

        // Four characters with no colon, such as a pasted 1030, become 10:30.
        if (text.length() == 4 && !text.contains(":")) {
            text = text.substring(0, 2) + ":" + text.substring(2);
        }

        componentTimeTextField.setText(text);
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
                return new HighlightInformation(Color.orange, Color.yellow, "It's Saturday!");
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

    /**
     * Exposes the date half's text field; the focus and key setup above all reach that field
     * through this accessor.
     */
    public JTextField getComponentDateTextField() {
        return datePicker.getComponentDateTextField();
    }

    public JTextField getComponentTimeTextField() {
        return timePicker.getComponentTimeTextField();
    }

    /**
     * Returns null when there is no complete date-time.
     */
    public String getText() {
        return getCurrentDate() == null ? null
                : TDate.dateToStr(getCurrentDate(), "dd/MM/yyyy HH:mm:ss");
    }

    private void setListenerOnDate() {
        datePicker.addDateChangeListener(new DateChangeListener() {

            @Override
            public void dateChanged(DateChangeEvent event) {
                // Once a date is picked and the time is still empty, the time is filled from that
                // date's HH:mm so the pair is complete. The text goes straight into the time text
                // field: TimePicker.setText would take the focus from the date being typed.
                if (datePicker.getDate() != null && (timePicker.getText() == null || timePicker.getText().isEmpty())) {
                    getComponentTimeTextField().setText(TDate.dateToStr(TDate.asDate(datePicker.getDate()), "HH:mm"));
                }
            }
        });
    }

    /**
     * Both text fields and both popup buttons follow the flag, so neither half can be changed
     * through its popup when not editable.
     */
    public void setEditable(boolean editable) {
        getComponentDateTextField().setEditable(editable);
        getComponentTimeTextField().setEditable(editable);
        getDatePicker().getComponentToggleCalendarButton().setEnabled(editable);
        getTimePicker().getComponentToggleTimeMenuButton().setEnabled(editable);
    }

    public static void main(String[] args) {
        JPanel j = new JPanel();
        j.setLayout(new GridBagLayout());
        GridBagConstraints gb = new GridBagConstraints();
        gb.gridx = 0;
        gb.gridy = 0;
        ContatoDateTimeTextField cd = new ContatoDateTimeTextField();
        j.add(cd, gb);
        gb.gridx = 1;
        gb.gridy = 0;

        ContatoDateTimeTextField cd2 = new ContatoDateTimeTextField();
        j.add(cd2, gb);

        JDialog d = new JDialog();
        d.setContentPane(j);
        d.setSize(300, 200);
        d.setLocationRelativeTo(null);
        d.setVisible(true);

    }

    @Override
    public void setPreferredSize(Dimension preferredSize) {
        // The caller's Dimension is changed in place: a height below MIN_HEIGHT is raised to it,
        // and a width below 180 becomes 190. So (100, 10) turns into (190, MIN_HEIGHT) when
        // MIN_HEIGHT is above 10, while a width of 185 is kept.
        if (preferredSize.getHeight() < MIN_HEIGHT) {
            preferredSize.height = MIN_HEIGHT;
        }
        if (preferredSize.getWidth() < 180) {
            preferredSize.width = 190;
        }
        super.setPreferredSize(preferredSize);
    }

    @Override
    public synchronized void addFocusListener(FocusListener l) {
        // The same listener is added to both fields and hears each one separately, so moving from
        // date to time sends it a focusLost and then a focusGained.
        getComponentDateTextField().addFocusListener(l);
        getComponentTimeTextField().addFocusListener(l);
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

    public void setCurrentDate(Date value) {
        // TDate turns the Date into a LocalDateTime, and setDateTimeStrict sets the date half and
        // the time half from it.
        super.setDateTimeStrict(TDate.formatarLocalDateTime(value));
    }

    public Date getCurrentDate() {
        // getDateTimeStrict yields a value only when both halves hold one, which is how getText
        // comes to return null for an incomplete entry.
        return TDate.asDate(super.getDateTimeStrict());
    }
}
