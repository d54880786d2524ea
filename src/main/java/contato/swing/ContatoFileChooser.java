package contato.swing;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * Modal open/save dialog with the calls of java.awt.FileDialog (setMode, setDirectory, setFile,
 * getFile, setMultipleMode) over a JFileChooser; setVisible(true) returns once a file is chosen or
 * the dialog is cancelled or closed.
 */
public class ContatoFileChooser extends JDialog {

    private final JFileChooser chooser = new JFileChooser();
    /**
     * false until the chooser reports an approval.
     */
    private boolean approved;
    private Component relativeTo;

    public ContatoFileChooser() {
        // No owner frame. The dialog is modal, so setVisible(true) blocks until dispose.
        super((Frame) null, true);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // The title comes from the chooser's UI, so it matches the open or save type.
        setTitle(chooser.getUI().getDialogTitle(chooser));
        chooser.addActionListener(e -> {
            // Approve and cancel both close the dialog; only approve counts as a choice.
            approved = JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand());
            dispose();
        });
        getContentPane().add(chooser);
    }

    /**
     * 0 opens a file to load, 1 a file to save, as FileDialog.LOAD and FileDialog.SAVE.
     */
    public void setMode(int mode) {
        // Any mode other than FileDialog.SAVE opens the dialog for loading.
        chooser.setDialogType(mode == FileDialog.SAVE ? JFileChooser.SAVE_DIALOG : JFileChooser.OPEN_DIALOG);
        // Refreshes the title for the new dialog type.
        setTitle(chooser.getUI().getDialogTitle(chooser));
    }

    public void setDirectory(String dir) {
        // dir must not be null; new File(null) throws NullPointerException.
        chooser.setCurrentDirectory(new File(dir));
    }

    /**
     * A relative name is taken inside the current directory, as in FileDialog.
     */
    public void setFile(String file) {
        chooser.setSelectedFile(new File(file));
    }

    /**
     * The full path of the chosen file, or null when nothing was chosen.
     */
    public String getFile() {
        File f = chooser.getSelectedFile();
        return approved && f != null ? f.getAbsolutePath() : null;
    }

    public void setMultipleMode(boolean enable) {
        chooser.setMultiSelectionEnabled(enable);
    }

    /**
     * The files chosen in multiple mode; an empty array when nothing was chosen.
     */
    public File[] getSelectedFiles() {
        return approved ? chooser.getSelectedFiles() : new File[0];
    }

    /**
     * Only the files the filter accepts are listed; null keeps every file.
     */
    public void setFileFilter(FileFilter filter) {
        if (filter != null) {
            // Drops the "all files" filter, so only files the filter accepts are listed.
            chooser.setAcceptAllFileFilterUsed(false);
            chooser.setFileFilter(filter);
        }
    }

    @Override
    public void setLocationRelativeTo(Component c) {
        // Remembered so setVisible can place the dialog again.
        relativeTo = c;
        super.setLocationRelativeTo(c);
    }

    @Override
    public void setVisible(boolean b) {
        // Callers may size the dialog after placing it, so it is placed again when shown.
        if (b) {
            super.setLocationRelativeTo(relativeTo);
        }
        super.setVisible(b);
    }
}
