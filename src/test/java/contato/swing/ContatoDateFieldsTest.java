/*
 * Covers the date and time fields: typing and pasting with automatic separators, completion on
 * leaving the field, conversion between text and Date in the text-based fields, the checks and
 * focus moves of the date range, and the calendar opened with Alt. Keys are simulated by changing
 * the text and then calling the field's own key listeners directly, so each reaction happens
 * within the same event-thread task. The focus tests show real frames and wait or sleep for focus
 * to settle before checking it.
 */
package contato.swing;

import static contato.SwingTestSupport.findAll;
import static contato.SwingTestSupport.leave;
import static contato.SwingTestSupport.onEdt;
import static contato.SwingTestSupport.show;
import static contato.SwingTestSupport.startOnEdt;
import static contato.SwingTestSupport.waitForDialog;
import static contato.SwingTestSupport.waitForWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.lgooddatepicker.components.CalendarPanel;

import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ContatoDateFieldsTest {

    private static String fmt(Date date, String pattern) {
        // A null date formats to null, so an empty field can be compared with assertEquals.
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }

    private static Date date(String text, String pattern) throws Exception {
        return new SimpleDateFormat(pattern).parse(text);
    }

    /** Types each character the way the keyboard does: the text changes, then the key is released. */
    private static void type(JTextField field, String chars) {
        for (char c : chars.toCharArray()) {
            // The text changes before the release is sent, as with a real key, so the listeners
            // see the text with the new character already in it.
            field.setText(field.getText() + c);
            release(field, KeyEvent.getExtendedKeyCodeForChar(c));
        }
    }

    private static void release(JTextField field, int keyCode) {
        // Only the field's key listeners get the event, called directly rather than through the
        // event queue.
        KeyEvent e = new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED);
        for (KeyListener l : field.getKeyListeners()) {
            l.keyReleased(e);
        }
    }

    /** A date typed in the field, with automatic slashes, completed on leaving, read back. */
    @Test
    void typedDateIsCompletedFromTodayAndReadBack() throws Exception {
        String today = fmt(new Date(), "dd/MM/yyyy");
        onEdt(() -> {
            ContatoDateTextField field = new ContatoDateTextField();
            JTextField text = field.getComponentDateTextField();
            // After the day and the month a slash is added, so "1507" reads "15/07/".
            type(text, "1507");
            assertEquals("15/07/", text.getText());
            leave(text);
            // Leaving with no year fills in the current one; substring(6) of dd/MM/yyyy is yyyy.
            assertEquals("15/07/" + today.substring(6), fmt(field.getCurrentDate(), "dd/MM/yyyy"));

            // 6 July 2024 is a Saturday and 8 July 2024 a Monday; the highlight policy marks the
            // first and not the second.
            assertNotNull(field.getSettings().getHighlightPolicy().getHighlightInformationOrNull(LocalDate.of(2024, 7, 6)));
            assertNull(field.getSettings().getHighlightPolicy().getHighlightInformationOrNull(LocalDate.of(2024, 7, 8)));

            ContatoDateTimeTextField dateTime = new ContatoDateTimeTextField();
            dateTime.setCurrentDate(date("15/07/2024 14:30", "dd/MM/yyyy HH:mm"));
            // Seconds are always shown, so 14:30 reads back as 14:30:00.
            assertEquals("15/07/2024 14:30:00", dateTime.getText());
            return null;
        });
    }

    /** Eight digits pasted without slashes become dd/MM/yyyy in both date pickers. */
    @Test
    void pastedDigitsGetSeparators() throws Exception {
        onEdt(() -> {
            ContatoDateTextField field = new ContatoDateTextField();
            JTextField text = field.getComponentDateTextField();
            text.setText("15072024");
            // Setting the text and then releasing V stands for a paste: eight digits become
            // dd/MM/yyyy.
            release(text, KeyEvent.VK_V);
            assertEquals("15/07/2024", text.getText());
            assertEquals("15/07/2024", fmt(field.getCurrentDate(), "dd/MM/yyyy"));

            ContatoDateTimeTextField dateTime = new ContatoDateTimeTextField();
            dateTime.getComponentDateTextField().setText("15072024");
            release(dateTime.getComponentDateTextField(), KeyEvent.VK_V);
            assertEquals("15/07/2024", dateTime.getComponentDateTextField().getText());
            // In the time field four digits become HH:mm, so "0930" becomes "09:30".
            dateTime.getComponentTimeTextField().setText("0930");
            release(dateTime.getComponentTimeTextField(), KeyEvent.VK_V);
            assertEquals("09:30", dateTime.getComponentTimeTextField().getText());
            return null;
        });
    }

    @Test
    void rangeRefusesFinalBeforeInitialAndMissingDates() throws Exception {
        onEdt(() -> {
            ContatoRangeDateField range = new ContatoRangeDateField();
            range.setDataInicial(date("10/07/2024", "dd/MM/yyyy"));
            // A final date before the initial is invalid, equal dates are valid, and a missing
            // date on either side is invalid.
            range.setDataFinal(date("05/07/2024", "dd/MM/yyyy"));
            assertFalse(range.isValidBefore());
            range.setDataFinal(date("10/07/2024", "dd/MM/yyyy"));
            assertTrue(range.isValidBefore());
            range.setDataFinal(null);
            assertFalse(range.isValidBefore());
            range.clear();
            range.setDataFinal(date("10/07/2024", "dd/MM/yyyy"));
            assertFalse(range.isValidBefore());
            // Leaving the empty initial field fills it with today.
            leave(findAll(range, ContatoDateTextField.class).get(1).getComponentDateTextField());
            assertNotNull(range.getDataInicial());
            return null;
        });
        // Leaving the initial date puts the caret in the final date's text field, and keeps it there.
        ContatoRangeDateField shown = onEdt(ContatoRangeDateField::new);
        JTextField inicial = findAll(shown, ContatoDateTextField.class).get(1).getComponentDateTextField();
        JTextField fim = findAll(shown, ContatoDateTextField.class).get(0).getComponentDateTextField();
        JFrame frame = onEdt(() -> show(shown));
        onEdt(() -> inicial.requestFocusInWindow());
        waitForWindow(w -> inicial.isFocusOwner());
        onEdt(() -> inicial.transferFocus());
        // The 500 ms pause lets later focus requests run before checking that the caret is still
        // in the final date.
        Thread.sleep(500);
        assertTrue(onEdt(fim::isFocusOwner));
        onEdt(frame::dispose);
    }

    /** The text fields hold their dates as text; the getters and setters convert both ways. */
    @Test
    void stringFieldsConvertTextAndDates() throws Exception {
        onEdt(() -> {
            ContatoTableDateTextField tableDate = new ContatoTableDateTextField();
            tableDate.setDate(date("05/03/2024 14:00", "dd/MM/yyyy HH:mm"));
            // The table date field keeps only the day, so 14:00 is dropped from the text.
            assertEquals("05/03/2024", tableDate.getValue());
            tableDate.setText("15/07/2024");
            assertEquals("15/07/2024", fmt(tableDate.getDate(), "dd/MM/yyyy"));
            tableDate.setText("31/02/2024");
            // 31/02/2024 is not a real date and gives null rather than rolling over into March.
            assertNull(tableDate.getDate());

            ContatoTableDateTimeTextField tableDateTime = new ContatoTableDateTimeTextField();
            // A date and time joined by "-" read back as 15/07/2024 09:30.
            tableDateTime.setText("15/07/2024-09:30");
            assertEquals("15/07/2024 09:30", fmt(tableDateTime.getDate(), "dd/MM/yyyy HH:mm"));

            ContatoTableTimeTextField tableTime = new ContatoTableTimeTextField();
            tableTime.setDate(date("15/07/2024 09:30", "dd/MM/yyyy HH:mm"));
            assertEquals("09:30", tableTime.getValue());

            // The time field keeps the day of the date it was given.
            ContatoTimeTextField time = new ContatoTimeTextField();
            time.setDate(date("15/07/2024 09:30:00", "dd/MM/yyyy HH:mm:ss"));
            time.setText("14:45:10");
            assertEquals("15/07/2024 14:45:10", fmt(time.getDate(), "dd/MM/yyyy HH:mm:ss"));

            ContatoPeriodTextField period = new ContatoPeriodTextField();
            period.setText("07/2024");
            // "07/2024" spans from the start of 1 July to 23:59:59 on 31 July.
            assertEquals("01/07/2024", fmt(period.getInitialDate(), "dd/MM/yyyy"));
            assertEquals("31/07/2024 23:59:59", fmt(period.getFinalDate(), "dd/MM/yyyy HH:mm:ss"));
            period.setText("13/2024");
            // Month 13 is not valid, so there is no period.
            assertNull(period.getPeriod());
            return null;
        });
    }

    /** Alt in the table date field opens the calendar; a day clicked there becomes the value. */
    @Test
    void altOpensCalendarAndPickedDayIsSet() throws Exception {
        ContatoTableDateTextField field = onEdt(() -> {
            ContatoTableDateTextField f = new ContatoTableDateTextField();
            show(f);
            f.setDate(date("15/07/2024", "dd/MM/yyyy"));
            return f;
        });
        try {
            Future<Object> call = pressAlt(field);
            Window dialog = waitForDialog();
            onEdt(() -> {
                CalendarPanel calendar = findAll(dialog, CalendarPanel.class).get(0);
                // The field holds 15/07/2024, and clicking the label "20" is expected to give
                // 20/07/2024; every label with that text gets the press and release pair.
                for (JLabel day : findAll(calendar, JLabel.class)) {
                    if ("20".equals(day.getText())) {
                        day.dispatchEvent(new MouseEvent(day, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK,
                                2, 2, 1, false, MouseEvent.BUTTON1));
                        day.dispatchEvent(new MouseEvent(day, MouseEvent.MOUSE_RELEASED, 0, 0, 2, 2, 1, false,
                                MouseEvent.BUTTON1));
                    }
                }
            });
            // The Alt call returns only after the calendar has closed, so the value is read after
            // this wait.
            call.get(10, TimeUnit.SECONDS);
            assertEquals("20/07/2024", onEdt(() -> field.getValue()));

            // Closing the calendar without a choice keeps the date.
            Future<Object> again = pressAlt(field);
            Window dialog2 = waitForDialog();
            // WINDOW_CLOSING closes the calendar without a choice, so the value stays 20/07/2024.
            onEdt(() -> dialog2.dispatchEvent(new WindowEvent(dialog2, WindowEvent.WINDOW_CLOSING)));
            again.get(10, TimeUnit.SECONDS);
            assertEquals("20/07/2024", onEdt(() -> field.getValue()));
        } finally {
            // Disposes the frame that show created, even if an assertion failed.
            onEdt(() -> SwingUtilities.getWindowAncestor(field).dispose());
        }
    }

    /** Typing the date part keeps the focus there: the time filled in does not take it. */
    @Test
    void typedDateKeepsTheFocus() throws Exception {
        ContatoDateTimeTextField dateTime = onEdt(ContatoDateTimeTextField::new);
        JTextField text = dateTime.getComponentDateTextField();
        JFrame frame = onEdt(() -> show(dateTime));
        // Waits until the date text field holds the focus after the frame shows.
        waitForWindow(w -> text.isFocusOwner());
        onEdt(() -> text.setText("15/06/2025"));
        // The pause gives any follow-up work, such as filling in the time, a chance to take the
        // focus before the check.
        Thread.sleep(500);
        assertTrue(onEdt(text::isFocusOwner));
        onEdt(frame::dispose);
    }

    /** Presses Alt in the field; the returned call ends when the calendar closes. */
    private static Future<Object> pressAlt(ContatoTableDateTextField field) {
        // Runs with startOnEdt rather than onEdt because the listener calls do not return until
        // the calendar closes, and the test thread has to stay free to answer it.
        return startOnEdt(() -> {
            KeyEvent e = new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, InputEvent.ALT_DOWN_MASK, KeyEvent.VK_ALT,
                    KeyEvent.CHAR_UNDEFINED);
            for (KeyListener l : field.getKeyListeners()) {
                l.keyPressed(e);
            }
            return null;
        });
    }
}
