package contato.swing.datechooser;

import com.github.lgooddatepicker.components.CalendarPanel;
import com.github.lgooddatepicker.optionalusertools.CalendarListener;
import com.github.lgooddatepicker.zinternaltools.CalendarSelectionEvent;
import com.github.lgooddatepicker.zinternaltools.YearMonthChangeEvent;
import com.touchcomp.basementortools.tools.date.TDate;

import java.awt.Frame;
import java.awt.Point;
import java.util.Date;

import javax.swing.JDialog;

/**
 * Modal calendar shown at a screen point; the first day picked closes it.
 */
@SuppressWarnings("serial")
public class ContatoDateChooserFrame extends JDialog {

    /**
     * Stays the given date when the window is closed without picking a day.
     */
    private Date result;

    private ContatoDateChooserFrame(Date date) {
        // Modal with no owner, so setVisible in getDateForChoice blocks until dispose.
        super((Frame) null, "Selecione a data", true);
        result = date;
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        CalendarPanel calendar = new CalendarPanel();
        calendar.setSelectedDate(TDate.formatarLocalDate(date));
        calendar.addCalendarListener(new CalendarListener() {

            @Override
            public void selectedDateChanged(CalendarSelectionEvent event) {
                result = TDate.asDate(event.getNewDate());
                // Closing on the first pick makes setVisible return with result already set.
                dispose();
            }

            @Override
            public void yearMonthChanged(YearMonthChangeEvent event) {
            }
        });
        getContentPane().add(calendar);
        pack();
    }

    /**
     * Opens the calendar at the given screen point, starting on the given date (or the current
     * month when null), and returns the day picked, or the given date when the window is closed.
     */
    public static Date getDateForChoice(Date date, Point point) {
        ContatoDateChooserFrame frame = new ContatoDateChooserFrame(date);
        frame.setLocation(point);
        frame.setVisible(true);
        // Read after setVisible returns, which for this modal dialog is once it has closed.
        return frame.result;
    }
}
