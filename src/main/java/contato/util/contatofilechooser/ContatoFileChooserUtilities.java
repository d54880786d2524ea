/*
 * Opens file and directory pickers and remembers the last folder used between calls. Each public
 * method builds a fresh ContatoFileChooser, ContatoImageFileChooser or JFileChooser and starts it
 * in the directory read from PreferencesProperties. It sizes the picker with getSize and shows it,
 * then writes a directory taken from the selection back through PreferencesProperties, so the next
 * picker opens there. getImageFromFile also turns the chosen file into bytes, either through
 * ComponentHouseResizer or through getBytesOfFile.
 */
package contato.util.contatofilechooser;

import contato.swing.ContatoFileChooser;
import contato.swing.ContatoImageFileChooser;
import contato.util.properties.PreferencesProperties;

import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class ContatoFileChooserUtilities {

    /**
     * Returns null when no file is selected or the chosen path does not exist. Otherwise the
     * file's parent is stored before its bytes are produced, so the folder is remembered even if
     * reading then fails. A non-null currentDir takes precedence over the stored directory.
     */
    public static byte[] getImageFromFile(boolean processImage, String currentDir) throws IOException {
        ContatoImageFileChooser fileChooser = new ContatoImageFileChooser();
        fileChooser.setMode(FileDialog.LOAD);
        if (currentDir == null) {
            String lastDir = PreferencesProperties.getInstance().getLastDir();
            if (lastDir != null) {
                fileChooser.setDirectory(lastDir);
            }
        } else {
            fileChooser.setDirectory(currentDir);
        }
        fileChooser.setLocationRelativeTo(null);
        fileChooser.setSize(getSize());
        fileChooser.setVisible(true);
        File f = fileChooser.getSelectedFile();
        if (f != null) {
            if (f.exists()) {
                PreferencesProperties.getInstance().setLastDir(f.getParent());
                if (processImage) {
                    // With processImage true the bytes come from ComponentHouseResizer, given the
                    // absolute path and true; otherwise the file is read unchanged.
                    return ComponentHouseResizer.getInstance().processImage(f.getAbsolutePath(), true);
                } else {
                    return ContatoFileChooserUtilities.getBytesOfFile(f.getAbsolutePath());
                }
            }
        }
        return null;
    }

    public static File getFileToLoad() {
        return getFileToLoad(null);
    }

    /**
     * A null filter is passed straight to the picker. Returns null when no file name comes back;
     * otherwise the parent of the returned path is stored whether or not the file exists.
     */
    public static File getFileToLoad(FileFilter filter) {
        ContatoFileChooser fileChooser = new ContatoFileChooser();
        fileChooser.setMode(FileDialog.LOAD);
        String lastDir = PreferencesProperties.getInstance().getLastDir();
        if (lastDir != null) {
            File last = new File(lastDir);
            fileChooser.setDirectory(last.getAbsolutePath());
        }
        fileChooser.setFileFilter(filter);
        fileChooser.setLocationRelativeTo(null);
        fileChooser.setSize(getSize());
        fileChooser.setVisible(true);
        String path = fileChooser.getFile();
        if (path == null) {
            return null;
        }
        File f = new File(path);
        PreferencesProperties.getInstance().setLastDir(f.getParent());
        return f;
    }

    public static List getFiles() {
        return getFiles(null);
    }

    /**
     * Multiple selection is enabled, and the stored directory is taken from the first selected
     * file only; the result is a list view over the returned array.
     */
    public static List getFiles(FileFilter filter) {
        ContatoFileChooser fileChooser = new ContatoFileChooser();
        String lastDir = PreferencesProperties.getInstance().getLastDir();
        if (lastDir != null) {
            fileChooser.setDirectory(lastDir);
        }
        fileChooser.setMultipleMode(true);
        fileChooser.setFileFilter(filter);
        fileChooser.setSize(getSize());
        fileChooser.setPreferredSize(getSize());
        fileChooser.setLocationRelativeTo(null);
        fileChooser.setVisible(true);
        File[] f = fileChooser.getSelectedFiles();
        if (f != null) {
            if (f.length > 0) {
                File f1 = f[0];
                PreferencesProperties.getInstance().setLastDir(f1.getParent());
                if (f1.exists()) {
                    PreferencesProperties.getInstance().setLastDir(f1.getParent());
                }
            }
        }
        return Arrays.asList(f);
    }

    public static File getImageFile() throws IOException {
        ContatoImageFileChooser fileChooser = new ContatoImageFileChooser();
        fileChooser.setMode(FileDialog.LOAD);
        fileChooser.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File f) {
                // Upper-casing makes the test case-insensitive, and directories pass so the user
                // can browse into them: photo.Jpeg becomes PHOTO.JPEG and matches, while notes.txt
                // is rejected.
                return f.isDirectory() || f.getName().toUpperCase().endsWith("PNG")
                        || f.getName().toUpperCase().endsWith("JPG")
                        || f.getName().toUpperCase().endsWith("JPEG");
            }

            @Override
            public String getDescription() {
                return "Somente imagens";
            }
        });
        String lastDir = PreferencesProperties.getInstance().getLastDir();
        if (lastDir != null) {
            fileChooser.setDirectory(lastDir);
        }
        fileChooser.setSize(getSize());
        fileChooser.setLocationRelativeTo(null);
        fileChooser.setVisible(true);
        File f = fileChooser.getSelectedFile();
        // Both branches return f (null on Cancelar); the existence test only decides whether the
        // last directory is stored.
        if (f != null && f.exists()) {
            PreferencesProperties.getInstance().setLastDir(f.getParent());
            return f;
        }
        return f;
    }

    /**
     * Sizes the buffer from the stream's available() count and fills it with a single read call
     * before closing the stream.
     */
    public static byte[] getBytesOfFile(String path) throws FileNotFoundException, IOException {
        FileInputStream inputStream = new FileInputStream(new File(path));
        byte byteArray[] = new byte[inputStream.available()];
        inputStream.read(byteArray);
        inputStream.close();
        return byteArray;
    }

    /**
     * fileName pre-fills the name in a save dialog. Null comes back when no name is returned. The
     * stored directory changes only if the chosen file already exists, and then it holds the
     * file's own absolute path rather than its parent.
     */
    public static File getDirectoryAndFileToSave(String fileName) {
        ContatoFileChooser fileChooser = new ContatoFileChooser();
        fileChooser.setMode(FileDialog.SAVE);
        String lastDir = PreferencesProperties.getInstance().getLastDir();
        if (lastDir != null) {
            fileChooser.setDirectory(lastDir);
        }
        fileChooser.setFile(fileName);
        fileChooser.setSize(getSize());
        fileChooser.setLocationRelativeTo(null);
        fileChooser.setVisible(true);
        String path = fileChooser.getFile();
        if (path == null) {
            return null;
        }
        File f = new File(path);
        if (f.exists()) {
            PreferencesProperties.getInstance().setLastDir(f.getAbsolutePath());
            return f;
        }
        return f;
    }

    /**
     * Full screen width and the screen height less 50 pixels: a 1920x1080 screen gives 1920x1030.
     */
    private static Dimension getSize() {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        return new Dimension(screenSize.width, screenSize.height - 50);
    }

    public static File getDirectoryToSave(String path) {
        return getDirectoryToSave();
    }

    public static File getDirectoryToSave() {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        String lastDir = PreferencesProperties.getInstance().getLastDir();
        if (lastDir != null) {
            File last = new File(lastDir);
            // The stored value may name a file, since getDirectoryAndFileToSave stores a file
            // path, so its parent is used instead; getParentFile returns null for a path with no
            // parent, hence the null check.
            if (!last.isDirectory()) {
                last = last.getParentFile();
            }
            if (last != null) {
                fileChooser.setCurrentDirectory(last);
            }
        }
        fileChooser.setSize(getSize());
        fileChooser.showOpenDialog(null);
        File f = fileChooser.getSelectedFile();
        if (f == null) {
            return null;
        }
        // The parent of the chosen directory is stored, so the next call opens one level above it.
        PreferencesProperties.getInstance().setLastDir(f.getParent());
        return f;

    }
}
