package contato.jasperreports.print;

import contato.dialog.ContatoDialogsHelper;
import contato.exception.ContatoOpenToolsException;

import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.swing.DefaultComboBoxModel;

/**
 *
 * A classe InfoPrintCommonFilesDialog tem seu objetivo o de informar para o usuário que pode imprimir e seus atalhos.
 * Os bytes passados no construtor são enviados para a impressora escolhida. Os componentes da tela
 * permitem a definição de impressora e número de cópias.
 */
public  class InfoPrintCommonFilesDialog extends javax.swing.JDialog {
    
    /**
     * These document bytes are kept for the dialog's whole life and sent unchanged for every copy.
     */
    private byte[] print;    
    private contato.swing.ContatoButton btnImprimir;
    private contato.swing.ContatoComboBox cmbImpressoras;
    private contato.swing.ContatoLabel contatoLabel1;
    private contato.swing.ContatoLabel contatoLabel3;
    private contato.swing.ContatoLabel contatoLabel4;
    private contato.swing.ContatoMenuBar contatoMenuBar1;
    private contato.swing.ContatoMenuItem contatoMenuItem1;
    private javax.swing.JMenu jMenu1;
    private javax.swing.JMenuItem jMenuItem1;
    private contato.swing.ContatoIntegerTextField txtNrCopias;
    
    /**
     * @param print Conteúdo a ser impresso
     * @param printerName Nome da impressora padrão
     */
    public InfoPrintCommonFilesDialog(byte[] print, String printerName) throws ContatoOpenToolsException, PrinterException {
        // The components must exist before the copy field is set and the printer combo is filled
        // below, so this call comes first.
        initComponents();
        
        this.print = print;                
        this.txtNrCopias.setInteger(1);
       
        
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);               
        // Throws when no print service is found, so the constructor fails and no dialog is
        // produced in that case.
        initPrinterJobs(printerName);
        this.setTitle("Impressão");
        btnImprimir.requestFocus();
    }

  
    /**
     * Lays the form out on a GridBagLayout. The copies label and field are fixed at row 2, the key
     * hint at row 4 and the button at row 5, with the hint and button spanning two columns. The
     * printer label and combo use relative placement.
     */
    private void initComponents() {

        contatoLabel1 = new contato.swing.ContatoLabel();
        contatoLabel3 = new contato.swing.ContatoLabel();
        txtNrCopias = new contato.swing.ContatoIntegerTextField();
        cmbImpressoras = new contato.swing.ContatoComboBox();
        btnImprimir = new contato.swing.ContatoButton();
        contatoLabel4 = new contato.swing.ContatoLabel();
        contatoMenuBar1 = new contato.swing.ContatoMenuBar();
        jMenu1 = new javax.swing.JMenu();
        contatoMenuItem1 = new contato.swing.ContatoMenuItem();
        jMenuItem1 = new javax.swing.JMenuItem();

        getContentPane().setLayout(new java.awt.GridBagLayout());

        contatoLabel1.setText("Impressora");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        getContentPane().add(contatoLabel1, gridBagConstraints);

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

        btnImprimir.setMnemonic('I');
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

        // Esc as accelerator closes the dialog without printing, as the hint label says.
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

    private void btnImprimirActionPerformed(java.awt.event.ActionEvent evt) {
     printAndDispose();
    }

    /**
     * Only disposes the dialog; the stored bytes are never sent on this path.
     */
    private void contatoMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {
        printAndDispose();
    }

    /**
     * O Método print deve ser chamado para que a impressão seja realizada
     * de acordo com os parâmetros especificados na tela via componentes
     * @throws java.lang.Exception
     */
    public void print() throws Exception {
                
        // Both checks show a message and return before anything is sent, leaving the dialog open
        // for correction.
        if (cmbImpressoras.getSelectedItem() == null){            
            ContatoDialogsHelper.showError("Primeiro, selecione uma impressora.");            
            return;
        }
        
        
        if (txtNrCopias.getInteger().intValue() < 1){            
            ContatoDialogsHelper.showError("Número de cópias deve ser maior que 0.");            
            return;
        }
       
        PrinterJob printJob = PrinterJob.getPrinterJob();
        printJob.setPrintService(printJob.getPrintService());
        printJob.setPrintService((PrintService)cmbImpressoras.getSelectedItem());
       
        // Each copy is a separate print job carrying Copies(1). A count of 3 calls printAll three
        // times and queues three jobs rather than one job asking for three copies.
        for (int j = 0; j < txtNrCopias.getInteger().intValue(); j++) {
            printAll((PrintService)cmbImpressoras.getSelectedItem());
        }

        // Closes on success only; after a validation message the dialog stays open.
        dispose();
        
    }        
    
    private void initPrinterJobs(String printerName) throws ContatoOpenToolsException, PrinterException {
      PrintService []p = PrinterJob.lookupPrintServices();
      
      
      if (p==null ||  p.length < 1)
          throw new ContatoOpenToolsException("Nenhuma impressora encontrada!");
      
      // A DefaultComboBoxModel built from an array selects its first element, so that service
      // stays selected when no name matches below.
      DefaultComboBoxModel d = new DefaultComboBoxModel(p);
      cmbImpressoras.setModel(d);
      
      // A null name falls back to the default service's name. If there is no default either, the
      // name stays null, equalsIgnoreCase never matches and the first service remains selected.
      if (printerName == null) {
          PrintService defaultService = PrintServiceLookup.lookupDefaultPrintService();
          if (defaultService != null)
              printerName = defaultService.getName();
      }
                  
      // The match is case-insensitive and stops at the first hit: with services Office and HP and
      // a name of hp, index 1 is selected.
      for (int i = 0; i < d.getSize(); i++) {                
          PrintService pf = (PrintService) d.getElementAt(i);          
          if (pf != null )
            if (pf.getName().equalsIgnoreCase(printerName)){
             cmbImpressoras.setSelectedIndex(i);
              break;
          }
      } 
    }
   

 /**
  * Sends the stored bytes to the given service as one job; AUTOSENSE leaves the service to work
  * out the document format from the data itself.
  */
 private void printAll(javax.print.PrintService service)
    throws Exception {
    
    // The default service is looked up here only to write its name to standard output; it plays no
    // part in choosing where the job goes.
    PrintService defaultService = PrintServiceLookup.lookupDefaultPrintService();
    String defaultPrinter = defaultService != null ? defaultService.getName() : null;
    System.out.println("Default printer: " + defaultPrinter);    
        
    PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
    // Each job asks for one copy; the copy count from the form is applied by the loop in print
    // instead.
    pras.add(new Copies(1));

    DocFlavor flavor = DocFlavor.BYTE_ARRAY.AUTOSENSE;
    Doc doc = new SimpleDoc(this.print, flavor, null);
    // A fresh DocPrintJob is created on every call, because a DocPrintJob is meant to print a
    // single document.
    DocPrintJob job = service.createPrintJob();
    job.print(doc, pras);
   
}

    public contato.swing.ContatoButton getBtnImprimir() {
        return btnImprimir;
    }

    public void setBtnImprimir(contato.swing.ContatoButton btnImprimir) {
        this.btnImprimir = btnImprimir;
    }
   
    /**
     * Any exception from print, including a failure partway through the copies, is shown with its
     * message and logged at SEVERE. The dialog then stays open because the dispose in print is
     * never reached.
     */
    private void printAndDispose(){
        try {
            print();
        } catch (Exception ex) {
            ContatoDialogsHelper.showError("Erro ao imprimir. \n"+ex.getMessage());
            Logger.getLogger(InfoPrintCommonFilesDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
