/*
 * Panel pairing a start and an end date field with labels and checking that the end does not fall
 * before the start. Leaving an empty start field fills it with today, checks the order and moves
 * focus to the end field. Leaving an empty end field fills it with today and checks the order. A
 * failed check is only reported through an error dialog. isValidBefore is the stricter check
 * callers run before using the range, and the static strToDate and refina are text helpers
 * independent of the fields.
 */
package contato.swing;

import contato.interfaces.ContatoClearComponent;

import contatocore.util.ContatoDateUtil;
import contatocore.util.UtilAbstractObjectBuilder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.JPanel;

public class ContatoRangeDateField extends JPanel implements FocusListener,ContatoClearComponent {

    /**
     * Fields must exist before initEvent registers the listener on them, so these two calls can't
     * swap.
     */
    public ContatoRangeDateField() {
        initComponents();
        initEvent();
    }

    public static final String DD_MM_YYYY_CLASSIC = "dd/MM/yyyy";
    public static final Locale PT_BR_LOCALE = new Locale("pt", "BR", "ISO8859-1");
    private ContatoLabel contatoLabel1;
    private ContatoLabel contatoLabel2;
    private ContatoDateTextField txtDateFinal;
    private ContatoDateTextField txtDateInicial;

    /**
     * txtDateFinal is added before contatoLabel2 and the labels use default relative grid
     * positions, so reordering the add calls can move the second label.
     */
    private void initComponents() {
        this.contatoLabel1 = new ContatoLabel();
        this.txtDateFinal = new ContatoDateTextField();
        this.contatoLabel2 = new ContatoLabel();
        this.txtDateInicial = new ContatoDateTextField();

        setLayout(new GridBagLayout());

        this.contatoLabel1.setText("Data Inicial");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(this.contatoLabel1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        // Fields sit on row 1, start at column 0 and end at column 1; only the end field has
        // weight, so it takes any spare space.
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(0, 3, 0, 0);
        add(this.txtDateFinal, gridBagConstraints);

        this.contatoLabel2.setText("Data Final");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints.insets = new Insets(0, 25, 0, 0);
        add(this.contatoLabel2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
        add(this.txtDateInicial, gridBagConstraints);
    }

    public void focusGained(FocusEvent fe) {
    }

    public void focusLost(FocusEvent fe) {
        // Events are matched against each field's inner text component, so only events whose
        // source is that component act here.
        if (fe.getSource().equals(this.txtDateInicial.getComponentDateTextField())) {
            if (txtDateInicial.getCurrentDate() == null) {
                setValidDateInicial();
            }
            // Focus jumps to the end field even when this check has just shown an error.
            validarData();
            this.txtDateFinal.getComponentDateTextField().requestFocus();
        } else if (fe.getSource().equals(this.txtDateFinal.getComponentDateTextField())) {
            if (txtDateFinal.getCurrentDate() == null) {
                setValidDateFinal();
            }
            validarData();
        }
    }

    private void validarData(){
        // Both sides pass through retornoDataSemHora, with null checks first so before never sees
        // null; isValidBefore instead compares the raw field values.
        if(retornoDataSemHora(txtDateFinal.getCurrentDate()) != null &&
                retornoDataSemHora(txtDateInicial.getCurrentDate()) != null && retornoDataSemHora(txtDateFinal.getCurrentDate()).before(retornoDataSemHora(txtDateInicial.getCurrentDate()))){
            DialogsHelper.showError("Data Final não pode ser menor que a Data Inicial");

        }
    }

    private void setValidDateInicial(){
        txtDateInicial.setCurrentDate(novaData());
    }

    private void setValidDateFinal(){
        txtDateFinal.setCurrentDate(novaData());
    }

    /**
     * Formats with ContatoDateUtil and parses back with the dd/MM/yyyy pattern, so comparisons see
     * only what survives that round trip.
     */
    private Date retornoDataSemHora(Date data){
        return ContatoDateUtil.strToDate(ContatoDateUtil.dateToStr(data), DD_MM_YYYY_CLASSIC);
    }

    private Date novaData(){
        return ContatoDateUtil.strToDate(ContatoDateUtil.dateToStr(new Date()), DD_MM_YYYY_CLASSIC);
    }

    public Date getDataInicial() {
        return txtDateInicial.getCurrentDate();
    }

    public void setDataInicial(Date dataInicial) {
        txtDateInicial.setCurrentDate(dataInicial);
    }

    public Date getDataFinal() {
        return txtDateFinal.getCurrentDate();
    }

    public void setDataFinal(Date dataFinal) {
        txtDateFinal.setCurrentDate(dataFinal);
    }

    private void initEvent() {
        txtDateFinal.addFocusListener(this);
        txtDateInicial.addFocusListener(this);
    }

    /**
     * Checks run in order: start present, end present, end not before start. The first failure
     * shows a message and focuses the offending field. Equal values pass because before is strict.
     */
    public boolean isValidBefore() {
        if (txtDateInicial.getCurrentDate() == null) {
            DialogsHelper.showError("Data inicial é obrigatório.");
            txtDateInicial.getComponentDateTextField().requestFocus();
            return false;
        } else if (txtDateFinal.getCurrentDate() == null) {
            DialogsHelper.showError("Data final é obrigatório.");
            txtDateFinal.getComponentDateTextField().requestFocus();
            return false;
        } else if (txtDateFinal.getCurrentDate().before(txtDateInicial.getCurrentDate())) {
            DialogsHelper.showError("Data final deve ser maior oou igual a data inicial.");
            txtDateFinal.getComponentDateTextField().requestFocus();
            return false;
        }
        return true;
    }

    private static class DialogsHelper {

        /**
         * Finds the dialog class by name on each call and invokes its static method reflectively;
         * any failure, such as that class being absent, is swallowed, so the message is just not
         * shown.
         */
        public static void showError(String errorMessage) {
            try {

                Class c = Class.forName("mentor.gui.dialogs.DialogsHelper");
                Method showError = UtilAbstractObjectBuilder.searchMethod("showError", c, 1);
                showError.invoke(null, errorMessage);

            } catch (Exception e) {
            }
        }

        public static void showInfo(String msg) {

            try {

                Class c = Class.forName("mentor.gui.dialogs.DialogsHelper");
                Method showInfo = UtilAbstractObjectBuilder.searchMethod("showInfo", c, 1);
                showInfo.invoke(null, msg);

            } catch (Exception e) {
            }
        }
    }

    public static Date strToDate(String strDate) {
        return strToDate(strDate, DD_MM_YYYY_CLASSIC);
    }

    public static Date strToDate(String strDate, String pattern) {
        try {
            // Null text or pattern yields null. Text such as ab, which refina keeps but the
            // pattern can't read, makes SimpleDateFormat throw ParseException, which is printed
            // and rethrown unchecked.
            if (strDate == null || pattern == null) {
                return null;
            }
            Date tempDate = null;
            SimpleDateFormat sd = new SimpleDateFormat(pattern, PT_BR_LOCALE);
            // The check uses reference equality against "", which holds because refina returns
            // its starting literal when no character is kept (empty or separator-only text).
            if (refina(strDate) == "") {
                return null;
            }
            tempDate = sd.parse(strDate);

            return tempDate;
        } catch (ParseException e) {
            e.printStackTrace();
            throw new RuntimeException("Erro ao converter a Data");
        }

    }

    /**
     * Strips slash, dot, hyphen, space, comma and colon, keeping other characters in order; e.g.
     * 12.345-6 becomes 123456, and null becomes an empty string.
     */
    public static String refina(String cadastro) {

        String cadastroRefinado = "";

        if (cadastro == null) {
            return "";
        }

        for (int i = 0; i < cadastro.length(); i++) {
            char carac = cadastro.charAt(i);

            if ((carac != '/') && (carac != '.') && (carac != '-') && (carac != ' ') && (carac != ',') && (carac != ':')) {
                cadastroRefinado = cadastroRefinado + String.valueOf(carac);
            }
        }

        return cadastroRefinado;
    }

    @Override
    public void clear() {
        // Clears end then start; nothing here refills them, as defaults are filled only on focus
        // loss.
        txtDateFinal.clear();
        txtDateInicial.clear();
    }
}
