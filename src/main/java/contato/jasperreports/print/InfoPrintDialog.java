package contato.jasperreports.print;

import contato.dialog.ContatoDialogsHelper;
import contato.exception.ContatoOpenToolsException;
import contato.swing.ContatoButton;
import contato.swing.ContatoCheckBox;
import contato.swing.ContatoComboBox;
import contato.swing.ContatoIntegerTextField;
import contato.swing.ContatoLabel;
import contato.swing.ContatoMenuBar;
import contato.swing.ContatoMenuItem;

import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.type.OrientationEnum;

/**
 * Construction throws when no print service exists, so a caller gets either a dialog with a filled
 * printer list or an exception.
 */
public class InfoPrintDialog extends javax.swing.JDialog {

    /**
     * Required: the constructor reads its page count, so a null report fails with a
     * NullPointerException before the dialog is usable.
     */
    private JasperPrint print;
    /**
     * Optional second report, null when the single-report constructor is used; it is printed with
     * the same printer, copy and two-sided settings as the first.
     */
    private JasperPrint print2;

    public InfoPrintDialog(JasperPrint print, String defaultPrinter) throws ContatoOpenToolsException, PrinterException {
        constructor(defaultPrinter, print, null);
    }

    public InfoPrintDialog(JasperPrint print, JasperPrint print2, String defaultPrinter) throws ContatoOpenToolsException, PrinterException {
        constructor(defaultPrinter, print, print2);
    }

    /**
     * initComponents must run first because it creates every component field used below; an
     * exception from initPrinterJobs leaves the dialog half built and is passed to the caller.
     */
    private void constructor(String defaultPrinter, JasperPrint print, JasperPrint print2) throws ContatoOpenToolsException, PrinterException {
        initComponents();
        this.print = print;
        this.print2 = print2;

        // The page field only displays the first report's page count, while the copy field starts
        // at 1 and stays editable.
        txtNrPaginas.setReadOnly();
        txtNrCopias.setInteger(1);
        txtNrPaginas.setEditable(false);

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        initPrinterJobs(defaultPrinter);

        txtNrPaginas.setInteger(print.getPages().size());

        // With 0 or 1 pages there is no even page to print, e.g. a 1-page report splits into odd
        // [p1] and even [], so the two-sided option is turned off.
        if (print.getPages().size() <= 1) {
            chcImprimirFrenteVerso.setEnabled(false);
        }

        setTitle("Impressão");

        // A focus request before the dialog is shown is ignored, so it is made when it opens.
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowOpened(java.awt.event.WindowEvent e) {
                btnImprimir.requestFocus();
            }
        });
    }

    /**
     * Creates the form's components, layout and menu shortcuts.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        contatoLabel1 = new ContatoLabel();
        contatoLabel2 = new ContatoLabel();
        txtNrPaginas = new ContatoIntegerTextField();
        contatoLabel3 = new ContatoLabel();
        txtNrCopias = new ContatoIntegerTextField();
        cmbImpressoras = new ContatoComboBox();
        chcImprimirFrenteVerso = new ContatoCheckBox();
        btnImprimir = new ContatoButton();
        contatoLabel4 = new ContatoLabel();
        contatoMenuBar1 = new ContatoMenuBar();
        jMenu1 = new javax.swing.JMenu();
        contatoMenuItem1 = new ContatoMenuItem();
        jMenuItem1 = new javax.swing.JMenuItem();

        // Column 0 holds the labels and column 1 the inputs, while the hint text and the print
        // button span both columns in rows 4 and 5.
        getContentPane().setLayout(new java.awt.GridBagLayout());

        contatoLabel1.setText("Impressora");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        getContentPane().add(contatoLabel1, gridBagConstraints);

        contatoLabel2.setText("Páginas");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        getContentPane().add(contatoLabel2, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 3, 0);
        getContentPane().add(txtNrPaginas, gridBagConstraints);

        contatoLabel3.setText("Tecle Esc para sair / I para imprimir");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        getContentPane().add(contatoLabel3, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 3, 0);
        getContentPane().add(txtNrCopias, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 3, 0);
        getContentPane().add(cmbImpressoras, gridBagConstraints);

        chcImprimirFrenteVerso.setText("Imprimir Frente e Verso");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 3, 0);
        getContentPane().add(chcImprimirFrenteVerso, gridBagConstraints);

        btnImprimir.setMnemonic(java.awt.event.KeyEvent.VK_I);
        btnImprimir.setText("Imprimir");
        btnImprimir.setFocusable(true);
        btnImprimir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnImprimirActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        getContentPane().add(btnImprimir, gridBagConstraints);

        contatoLabel4.setText("Cópias");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        getContentPane().add(contatoLabel4, gridBagConstraints);

        jMenu1.setText("Opções");

        // Esc closes the dialog through dispose without printing anything.
        contatoMenuItem1.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0));
        contatoMenuItem1.setText("Sair");
        contatoMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                contatoMenuItem1ActionPerformed(evt);
            }
        });
        jMenu1.add(contatoMenuItem1);

        jMenuItem1.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_I, 0));
        jMenuItem1.setText("Imprimir");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jMenu1.add(jMenuItem1);

        contatoMenuBar1.add(jMenu1);

        setJMenuBar(contatoMenuBar1);
    }

    /**
     * Both the button and the "I" menu shortcut run this flow: the first report, then the second
     * one if the dialog was given one and the first was printed, which disposed the dialog.
     */
    private void btnImprimirActionPerformed(java.awt.event.ActionEvent evt) {
        printAndDispose(print);

        // If print returned early on a validation error or an exception was caught, the dialog is
        // still displayable, so the second report is skipped and the user can correct the input
        // and retry. The second call still reads the disposed dialog's component values.
        if (print2 != null && !isDisplayable()) {
            printAndDispose(print2);
        }
    }

    private void contatoMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {
        btnImprimirActionPerformed(evt);
    }

    /**
     * Validation failures show an error and return without disposing, which keeps the dialog open
     * and tells the button handler that nothing was printed.
     */
    public void print(JasperPrint print) throws PrinterException, JRException {
        if (cmbImpressoras.getSelectedItem() == null) {
            ContatoDialogsHelper.showError("Primeiro, selecione uma impressora.");
            return;
        }

        if (txtNrCopias.getInteger() < 1) {
            ContatoDialogsHelper.showError("Número de cópias deve ser maior que 0.");
            return;
        }

        PrinterJob printJob = PrinterJob.getPrinterJob();
        printJob.setPrintService(printJob.getPrintService());
        // The combo model holds the PrintService objects from initPrinterJobs, so the selected
        // item can be cast directly and becomes the job's target.
        printJob.setPrintService((PrintService) cmbImpressoras.getSelectedItem());

        // Each copy is a separate pass, and the limit is read again on every iteration. Example: 3
        // copies with two-sided selected run the odd-then-even prompt sequence 3 times.
        for (int copyIndex = 0; copyIndex < txtNrCopias.getInteger(); copyIndex++) {
            if (chcImprimirFrenteVerso.isSelected()) {
                printParImpar(printJob, print);
            } else {
                printAll(printJob, print);
            }
        }

        // Reached only when every copy printed without an exception; btnImprimirActionPerformed
        // relies on this to decide whether to print print2.
        dispose();
    }

    private void initPrinterJobs(String defaultPrinter) throws ContatoOpenToolsException, PrinterException {
        PrintService[] services = PrinterJob.lookupPrintServices();

        // No services means nothing can be selected, so the constructor fails with this message
        // instead of showing an empty list.
        if (services == null || services.length < 1) {
            throw new ContatoOpenToolsException("Nenhuma impressora encontrada!");
        }

        DefaultComboBoxModel model = new DefaultComboBoxModel(services);
        cmbImpressoras.setModel(model);

        // A null default printer falls back to the system default's name. If there is no system
        // default either, the name stays null, no entry matches, and the combo keeps the first
        // service, which DefaultComboBoxModel selects when it is built from an array.
        if (defaultPrinter == null) {
            PrintService defaultService = PrintServiceLookup.lookupDefaultPrintService();
            if (defaultService != null) {
                defaultPrinter = defaultService.getName();
            }
        }

        for (int i = 0; i < model.getSize(); i++) {
            PrintService printService = ((PrintService) model.getElementAt(i));

            // The name match ignores case, and the break keeps the first matching service when
            // several share a name.
            if (printService != null && printService.getName().equalsIgnoreCase(defaultPrinter)) {
                cmbImpressoras.setSelectedIndex(i);
                break;
            }
        }
    }

    /**
     * Prints the odd pages first and, after the user confirms, the even pages,
     * so both sides of the sheets can be printed manually.
     */
    private void printParImpar(PrinterJob printJob, JasperPrint print) throws JRException, PrinterException {
        List<JRPrintPage> pages = print.getPages();
        List<JRPrintPage> allPages = new ArrayList<JRPrintPage>(pages);
        List<JRPrintPage> parPages = new ArrayList<JRPrintPage>();
        List<JRPrintPage> imparPages = new ArrayList<JRPrintPage>();

        // The loop counts from 1 so that i is the page number as printed. Example: 5 pages give
        // odd [1,3,5] and even [2,4].
        for (int i = 1; i <= pages.size(); i++) {
            if (i % 2 == 0) {
                parPages.add(pages.get(i - 1));
            } else {
                imparPages.add(pages.get(i - 1));
            }
        }

        // The odd/even split works by rewriting the report's own page list in place. The finally
        // block puts the full list back from allPages, so the caller gets the report back with all
        // its pages after both passes, also when printing fails.
        pages.clear();
        pages.addAll(imparPages);

        try {
            Book book = new Book();
            PageFormat pageFormat = pageFormat(printJob, print);
            Printable r = new ContatoJasperReportsJRPrinterAWT(print);
            // The page count now comes from the rewritten list, e.g. 3 for the odd pages of a
            // 5-page report, so the Book covers only this pass.
            book.append(r, pageFormat, print.getPages().size());
            printJob.setPageable(book);
            printJob.print();

            // Any answer other than OK skips the even pages; the finally block still restores the
            // full list.
            int option = ContatoDialogsHelper.showQuestion("Clique em Ok para imprimir as páginas pares.");

            if (option == JOptionPane.OK_OPTION) {
                pages.clear();
                pages.addAll(parPages);

                book = new Book();
                r = new ContatoJasperReportsJRPrinterAWT(print);
                book.append(r, pageFormat, print.getPages().size());
                printJob.setPageable(book);
                printJob.print();
            }
        } finally {
            pages.clear();
            pages.addAll(allPages);
        }
    }

    /**
     * Prints every page in one job, in report order, using the same page format as the two-sided
     * passes.
     */
    private void printAll(PrinterJob printJob, JasperPrint print) throws JRException, PrinterException {
        Book book = new Book();
        Printable r = new ContatoJasperReportsJRPrinterAWT(print);
        PageFormat pageFormat = pageFormat(printJob, print);
        book.append(r, pageFormat, print.getPages().size());
        printJob.setPageable(book);
        printJob.print();
    }

    /**
     * Names the job and sets up the page format that single-sided and two-sided printing share, so
     * both come out the same size.
     */
    private PageFormat pageFormat(PrinterJob printJob, JasperPrint print) {
        // Starts from the job's default page and then replaces its paper size and imageable area
        // with the report's own dimensions, so the report sets the page size and the printable
        // area covers the whole sheet with no margins.
        PageFormat pageFormat = printJob.defaultPage();
        Paper paper = pageFormat.getPaper();

        printJob.setJobName("JasperReports - " + print.getName());

        if (print.getOrientationValue().equals(OrientationEnum.LANDSCAPE)) {
            pageFormat.setOrientation(PageFormat.LANDSCAPE);
            // Paper is described in portrait terms, so for landscape the sizes are swapped: a
            // report 842 wide and 595 high gives paper 595 by 842, and the LANDSCAPE orientation
            // turns it back.
            paper.setSize(print.getPageHeight(), print.getPageWidth());
            paper.setImageableArea(0, 0, print.getPageHeight(), print.getPageWidth());
        } else {
            pageFormat.setOrientation(PageFormat.PORTRAIT);
            paper.setSize(print.getPageWidth(), print.getPageHeight());
            paper.setImageableArea(0, 0, print.getPageWidth(), print.getPageHeight());
        }

        // PageFormat.getPaper returns a copy, so the changed Paper has no effect until it is set
        // back here.
        pageFormat.setPaper(paper);
        return pageFormat;
    }

    /**
     * All component fields are created in initComponents; the constructor and print assume they
     * are not null.
     */
    private ContatoButton btnImprimir;
    private ContatoCheckBox chcImprimirFrenteVerso;
    private ContatoComboBox cmbImpressoras;
    private ContatoLabel contatoLabel1;
    private ContatoLabel contatoLabel2;
    private ContatoLabel contatoLabel3;
    private ContatoLabel contatoLabel4;
    private ContatoMenuBar contatoMenuBar1;
    private ContatoMenuItem contatoMenuItem1;
    private javax.swing.JMenu jMenu1;
    private javax.swing.JMenuItem jMenuItem1;
    private ContatoIntegerTextField txtNrCopias;
    private ContatoIntegerTextField txtNrPaginas;

    /**
     * Returns the button that runs the print flow through its action listener.
     */
    public ContatoButton getBtnImprimir() {
        return btnImprimir;
    }

    public void setBtnImprimir(ContatoButton btnImprimir) {
        this.btnImprimir = btnImprimir;
    }

    /**
     * Printer and report errors are shown to the user and logged at SEVERE. Because print never
     * reaches dispose in those cases, the dialog stays open.
     */
    private void printAndDispose(JasperPrint print) {
        try {
            print(print);
        } catch (PrinterException ex) {
            ContatoDialogsHelper.showError("Erro ao imprimir. \n" + ex.getMessage());
            Logger.getLogger(InfoPrintDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (JRException ex) {
            ContatoDialogsHelper.showError("Erro ao imprimir. \n" + ex.getMessage());
            Logger.getLogger(InfoPrintDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
