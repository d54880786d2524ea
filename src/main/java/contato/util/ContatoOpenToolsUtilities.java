/*
 * Static helpers that hand e-mail addresses, links, files and external programs to the desktop or
 * runtime, and print reports through InfoPrintDialog. Each failure is printed or logged and turned
 * into a ContatoOpenToolsException with a fixed Portuguese message, so callers handle one
 * exception type; only printFileInPrinterDirect keeps the original cause. The dialog-based print
 * methods make the dialog modal before showing it, so they return only after the user closes it.
 */
package contato.util;

import contato.exception.ContatoOpenToolsException;
import contato.jasperreports.print.InfoPrintCommonFilesDialog;
import contato.jasperreports.print.InfoPrintDialog;

import java.awt.Desktop;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

public class ContatoOpenToolsUtilities {
    
    public static void openEmail(String email) throws ContatoOpenToolsException {        
        try {
            // This three-part URI constructor quotes characters that are illegal in a URI, so an
            // address containing, for example, a space is encoded instead of being rejected.
            Desktop.getDesktop().mail(new URI("mailto", email, null));
        } catch (IOException ex) {
            ex.printStackTrace();
            throw new ContatoOpenToolsException("Erro ao abrir o email.");
        } catch (URISyntaxException ex) {
            ex.printStackTrace();
            throw new ContatoOpenToolsException("Erro ao abrir o email.");
        }
    }
    
    public static void openSite(String site) throws ContatoOpenToolsException {        
        try {
            // The single-string constructor parses strictly: an unencoded space or other illegal
            // character raises URISyntaxException, which is reported as the site error.
            Desktop.getDesktop().browse(new URI(site));
        } catch (IOException ex) {
            ex.printStackTrace();
            throw new ContatoOpenToolsException("Erro ao abrir o site.");
        } catch (URISyntaxException ex) {
            ex.printStackTrace();
            throw new ContatoOpenToolsException("Erro ao abrir o site.");
        }
    }
    
    public static void printFile(File file) throws ContatoOpenToolsException {
        try {
            // Printing is delegated to the application the system associates with the file type.
            Desktop.getDesktop().print(file);
        } catch (IOException ex) {
            ex.printStackTrace();
            throw new ContatoOpenToolsException("Erro ao imprimir o arquivo.");
        }
    }
    
    /**
     * Unlike the printer-name variants, no printer is named here, and a PrinterException keeps its
     * own message rather than a fixed one.
     */
    public static void printFile(JasperPrint jasperPrint) throws ContatoOpenToolsException {
        try {
            InfoPrintDialog in = new InfoPrintDialog(jasperPrint, null);
            in.setSize(400, 200);
            in.setLocationRelativeTo(null);
            // The dialog is not shown yet, so this request has no effect; the dialog itself gives
            // the print button the focus when it opens.
            in.getBtnImprimir().requestFocus();
            in.setModal(true);
            in.setVisible(true);            
        } catch (PrinterException ex) {
            Logger.getLogger(ContatoOpenToolsUtilities.class.getName()).log(Level.SEVERE, null, ex);
            throw new ContatoOpenToolsException(ex.getMessage());
        }
    }
    
    /**
     * Sets the job's print service to the one it already reports; a PrinterException is swallowed,
     * so the job is left unchanged and the caller never sees the failure.
     */
    public static void initPrinterJobFields(PrinterJob job) {
        try {
            job.setPrintService(job.getPrintService());
        } catch (PrinterException e) {
        }
    }
    
    public static void printFileInPrinter(JasperPrint jasperPrint, String printerName) throws ContatoOpenToolsException {
        try {
            InfoPrintDialog inf = new InfoPrintDialog(jasperPrint, printerName);
            inf.setModal(true);
            inf.setTitle("Impressão direta");
            inf.setSize(350, 200);
            inf.setLocationRelativeTo(null);
            inf.setVisible(true);
        } catch (PrinterException ex) {
            Logger.getLogger(ContatoOpenToolsUtilities.class.getName()).log(Level.SEVERE, null, ex);
            throw new ContatoOpenToolsException("Erro ao iniciar as impressoras.");
        }        
    }
    
    /**
     * Same flow as printFileInPrinter, but the dialog is built with two reports for the one
     * printer.
     */
    public static void printFileInPrinterDuasVias(JasperPrint jasperPrint, JasperPrint jasperPrint2, String printerName) throws ContatoOpenToolsException {
        try {
            InfoPrintDialog inf = new InfoPrintDialog(jasperPrint, jasperPrint2, printerName);
            inf.setModal(true);
            inf.setTitle("Impressão direta");
            inf.setSize(350, 200);
            inf.setLocationRelativeTo(null);
            inf.setVisible(true);
        } catch (PrinterException ex) {
            Logger.getLogger(ContatoOpenToolsUtilities.class.getName()).log(Level.SEVERE, null, ex);
            throw new ContatoOpenToolsException("Erro ao iniciar as impressoras.");
        }        
    }
    
    public static void printFileInPrinterDirect(JasperPrint jasperPrint, String printerName) throws ContatoOpenToolsException {
        try {
            // The dialog is only constructed, never shown, and is used to print at once; both
            // failure types are wrapped with their cause attached.
            InfoPrintDialog inf = new InfoPrintDialog(jasperPrint, printerName);
            inf.print(jasperPrint);
        } catch (PrinterException ex) {
            Logger.getLogger(ContatoOpenToolsUtilities.class.getName()).log(Level.SEVERE, null, ex);
            throw new ContatoOpenToolsException("Erro ao iniciar as impressoras.", ex);
        } catch (JRException ex) {
            Logger.getLogger(ContatoOpenToolsUtilities.class.getName()).log(Level.SEVERE, null, ex);
            throw new ContatoOpenToolsException("Erro ao iniciar as impressoras.", ex);
        }        
    }
    
    public static void openFile(String file) throws ContatoOpenToolsException {
        try {
            // A relative path is resolved against the process working directory, and the file
            // opens in its default application.
            Desktop.getDesktop().open(new File(file));
        } catch (IOException ex) {
            ex.printStackTrace();
            throw new ContatoOpenToolsException("Erro ao abrir o arquivo.");
        }
    }
    
    public static void editFile(String file) throws ContatoOpenToolsException {
        try {
            // Unlike openFile, this asks the desktop for the file type's edit action rather than
            // its open action.
            Desktop.getDesktop().edit(new File(file));
        } catch (IOException ex) {
            ex.printStackTrace();
            throw new ContatoOpenToolsException("Erro ao editar o arquivo.");
        }
        
    }
    
    public static void executeScanner(String scannerPath) throws ContatoOpenToolsException {
        try {
            // A null or blank path is rejected here; that exception is then caught by the catch
            // below and replaced by one with the same message.
            if (scannerPath == null || scannerPath.trim().length() <= 0){
                throw new ContatoOpenToolsException("Erro ao executar o aplicativo.");
            }
            // The path is passed as the program alone, so a path that contains spaces is not split
            // into a command with arguments.
            Runtime.getRuntime().exec(new String[] {scannerPath});
         } catch(Exception e) {
            e.printStackTrace();
            throw new ContatoOpenToolsException("Erro ao executar o aplicativo.");
         }
    }
    
    public static void printData(byte[] bytes) throws ContatoOpenToolsException {
        try {
            // Raw bytes go to the common-files dialog; every exception, not just PrinterException,
            // is mapped to the printer error.
            InfoPrintCommonFilesDialog inf = new InfoPrintCommonFilesDialog(bytes, null);
            inf.setModal(true);
            inf.setTitle("Impressão direta");
            inf.setSize(350, 200);
            inf.setLocationRelativeTo(null);
            inf.setVisible(true);
        } catch (Exception ex) {
            Logger.getLogger(ContatoOpenToolsUtilities.class.getName()).log(Level.SEVERE, null, ex);
            throw new ContatoOpenToolsException("Erro ao iniciar as impressoras.");
        }        
    }
}
