/*
 * Panel pairing a start and an end date-time field under two labels and checking, whenever either
 * field loses focus, that the end is not before the start. An out-of-order range shows an error
 * through ContatoDialogsHelper and returns focus to the end field. A valid range writes each
 * field's value back into it through the setCurrentObject setters. Construction builds the fields,
 * registers the focus listener, then runs that write-back once.
 */
package contato.swing;

import contato.dialog.ContatoDialogsHelper;
import contato.interfaces.ContatoClearComponent;

import contatocore.util.ContatoDateUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Date;
import java.util.Locale;

import javax.swing.JPanel;

public class ContatoRangeDateTimeField extends JPanel implements FocusListener, ContatoClearComponent {

    private Object currentObjectInicial;
    private Object currentObjectFinal;

    /**
     * initComponents must run first, since initEvent and initDate use the fields it creates.
     */
    public ContatoRangeDateTimeField() {
        initComponents();
        initEvent();
        initDate();
    }

    public static final String DD_MM_YYYY_CLASSIC = "dd/MM/yyyy";
    public static final Locale PT_BR_LOCALE = new Locale("pt", "BR", "ISO8859-1");
    private ContatoLabel contatoLabel1;
    private ContatoLabel contatoLabel2;
    private ContatoDateTimeTextField txtDateFinal;
    private ContatoDateTimeTextField txtDateInicial;

    private void initComponents() {
        contatoLabel1 = new ContatoLabel();
        contatoLabel2 = new ContatoLabel();
        txtDateInicial = new ContatoDateTimeTextField();
        txtDateFinal = new ContatoDateTimeTextField();

        setLayout(new GridBagLayout());

        contatoLabel1.setText("Data Inicial");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(contatoLabel1, gridBagConstraints);

        contatoLabel2.setText("Data Final");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 3, 0, 0);
        add(contatoLabel2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(txtDateInicial, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 3, 0, 0);
        add(txtDateFinal, gridBagConstraints);
    }

    @Override
    public void focusGained(FocusEvent fe) {
    }

    @Override
    public void focusLost(FocusEvent fe) {
        validarData();
    }

    private void validarData() {
        // Nothing happens while either field is empty; before is strict, so equal values count as
        // valid.
        if ((txtDateFinal.getCurrentDate() != null) && (txtDateInicial.getCurrentDate() != null)) {
            if (txtDateFinal.getCurrentDate().before(txtDateInicial.getCurrentDate())) {
                ContatoDialogsHelper.showError("Data Final não pode ser menor que a Data Inicial");
                txtDateFinal.getComponentDateTextField().requestFocus();
            } else {
                // Feeds each field's own value back through setCurrentDate; these setters leave
                // currentObjectInicial and currentObjectFinal untouched.
                setCurrentObjectInicial(txtDateInicial.getCurrentDate());
                setCurrentObjectFinal(txtDateFinal.getCurrentDate());
            }
        }
    }

    public Date getDataInicial() {
        return txtDateInicial.getCurrentDate();
    }

    public void setCurrentObjectInicial(Date dataInicial) {
        txtDateInicial.setCurrentDate(dataInicial);
    }

    /**
     * Declared as Object though it returns the end field's Date, so callers need a cast, unlike
     * getDataInicial.
     */
    public Object getDataFinal() {
        return txtDateFinal.getCurrentDate();
    }

    public void setCurrentObjectFinal(Date dataFinal) {
        txtDateFinal.setCurrentDate(dataFinal);
    }

    private void initEvent() {
        txtDateFinal.addFocusListener(this);
        txtDateInicial.addFocusListener(this);
    }

    private void initDate() {
        setCurrentObjectInicial(txtDateInicial.getCurrentDate());
        setCurrentObjectFinal(txtDateFinal.getCurrentDate());
    }

    public static Date strToDate(String strDate, String mask) {
        // Unlike ContatoRangeDateField.strToDate, all parsing rules here come from
        // ContatoDateUtil.
        return ContatoDateUtil.strToDate(strDate, mask);
    }

    @Override
    public void clear() {
        txtDateFinal.clear();
        txtDateInicial.clear();
    }
}
