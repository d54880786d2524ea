/*
 * Shows a modal dialog that gets an image as a byte array, either from a scanner device whose own
 * control panel is embedded in a scroll pane, or from a file picked with a Find button.
 * getImagemFromSource builds the dialog and shows it, which blocks until something calls dispose.
 * It then returns whatever byte array the button handler or the scanner callback stored. Scanner
 * events arrive through update: acquired images and files are run through ComponentHouseResizer
 * and stored, and the dialog closes. Other events are printed or shown as error dialogs.
 */
package contato.util.scanner;

import com.touchcomp.basementormedia.ImageProviderFact;

import contato.dialog.ContatoDialogsHelper;
import contato.util.contatofilechooser.ComponentHouseResizer;
import contato.util.contatofilechooser.ContatoFileChooserUtilities;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.JDialog;

import uk.co.mmscomputing.device.scanner.Scanner;
import uk.co.mmscomputing.device.scanner.ScannerIOException;
import uk.co.mmscomputing.device.scanner.ScannerIOMetadata;
import uk.co.mmscomputing.device.scanner.ScannerListener;

public class ScannerUI extends JDialog implements ScannerListener {

    /**
     * Stays null until a file is read or a scan is delivered, so a dialog closed without either
     * yields null.
     */
    private byte[] imagemEscaneada;
    /**
     * Null when no scanner device was found. Every use checks for that.
     */
    Scanner scanner;

    /**
     * When Scanner.getDevice returns null, the dialog is disposed and the scroll pane is left
     * empty. Otherwise this dialog registers itself as the scanner's listener so that update
     * receives the scan events.
     */
    public ScannerUI() throws ScannerIOException {
        setModal(true);
        initComponents();

        scanner = Scanner.getDevice();
        if (scanner != null) {
            scanner.addListener(this);
            contatoScrollPane1.setViewportView(scanner.getScanGUI());
            contatoScrollPane1.validate();
        } else {
            dispose();
        }
    }

    public static byte[] getImagemFromSource() {
        try {
            ScannerUI dialog = new ScannerUI();
            dialog.setTitle("Procure ou escaneie uma imagem");
            dialog.setSize(183, 230);
            dialog.setLocationRelativeTo(null);
            dialog.setModal(true);
            // The dialog is modal, so this call blocks until the Find handler or update disposes
            // the dialog or the user closes it.
            dialog.setVisible(true);
            dialog.stop();
            return dialog.getImagemEscaneada();
        } catch (ScannerIOException ex) {
            ex.printStackTrace();
            ContatoDialogsHelper.showError("Erro desconhecido ao iniciar o scanner.");
        }
        return null;
    }

    private void initComponents() {
        contatoScrollPane1 = new contato.swing.ContatoScrollPane();
        contatoButton1 = new contato.swing.ContatoButton();

        getContentPane().setLayout(new java.awt.GridBagLayout());

        // The 183-pixel width matches the dialog width that getImagemFromSource sets.
        contatoScrollPane1.setMinimumSize(new java.awt.Dimension(183, 140));
        contatoScrollPane1.setPreferredSize(new java.awt.Dimension(183, 140));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(contatoScrollPane1, gridBagConstraints);

        contatoButton1.setIcon(new javax.swing.ImageIcon(ImageProviderFact.get().getImageFind()));
        contatoButton1.setText("Find");
        contatoButton1.setMinimumSize(new java.awt.Dimension(183, 50));
        contatoButton1.setPreferredSize(new java.awt.Dimension(183, 50));
        contatoButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                contatoButton1ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(contatoButton1, gridBagConstraints);
    }

    private contato.swing.ContatoButton contatoButton1;
    private contato.swing.ContatoScrollPane contatoScrollPane1;

    private void contatoButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            // On an IOException the dialog stays open after the error message, so the user can try
            // another file or scan instead.
            setImagemEscaneada(ContatoFileChooserUtilities.getImageFromFile(true, null));
            dispose();
        } catch (IOException ex) {
            ContatoDialogsHelper.showError("Erro ao ler a imagem do arquivo.");
        }
    }

    public void stop() {
        if (scanner != null) {
        }
    }

    /**
     * The image is written to a temporary file because ComponentHouseResizer takes a path, not an
     * image. The finally block deletes the file whether or not processing succeeds. An IOException
     * yields null, which update then stores.
     */
    private byte[] convertImage(BufferedImage img) {
        try {
            File temp = File.createTempFile("image", ".png");
            try {
                ImageIO.write(img, "jpeg", temp);
                return ComponentHouseResizer.getInstance().processImage(temp.getAbsolutePath(), true);
            } finally {
                temp.delete();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public byte[] getImagemEscaneada() {
        return imagemEscaneada;
    }

    public void setImagemEscaneada(byte[] imagemEscaneada) {
        this.imagemEscaneada = imagemEscaneada;
    }

    public void update(ScannerIOMetadata.Type type, ScannerIOMetadata siom) {
        // ACQUIRED carries an in-memory image, while FILE carries a file already on disk. Both end
        // by storing the bytes and closing the dialog.
        if (type.equals(ScannerIOMetadata.ACQUIRED)) {
            setImagemEscaneada(convertImage(siom.getImage()));
            dispose();
        } else if (type.equals(ScannerIOMetadata.FILE)) {
            try {
                File file = siom.getFile();
                setImagemEscaneada(ComponentHouseResizer.getInstance().processImage(file.getAbsolutePath(), true));
                dispose();
            } catch (IOException ex) {
                ContatoDialogsHelper.showError("Erro ao procurar a imagem no arquivo.");
                Logger.getLogger(ScannerUI.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else if (type.equals(ScannerIOMetadata.NEGOTIATE)) {
            // Nothing to negotiate.
        } else if (type.equals(ScannerIOMetadata.STATECHANGE)) {
            siom.getState();
            System.out.println("Scanner State " + siom.getStateStr());
        } else if (type.equals(ScannerIOMetadata.INFO)) {
            // INFO messages go both to standard output and to an error dialog shown to the user.
            System.out.println(siom.getInfo());
            ContatoDialogsHelper.showError(siom.getInfo());
        } else if (type.equals(ScannerIOMetadata.EXCEPTION)) {
            // Only a generic message reaches the user. The exception itself is printed to standard
            // output.
            System.out.println(siom.getException());
            ContatoDialogsHelper.showError("Ocorreu um erro desconhecido ao escanear a imagem.");
        }
    }
}
