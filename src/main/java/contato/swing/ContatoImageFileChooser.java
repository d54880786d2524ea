package contato.swing;

import java.io.File;

/**
 * ContatoFileChooser for picking one image file.
 */
public class ContatoImageFileChooser extends ContatoFileChooser {

    /**
     * The chosen file, or null when nothing was chosen.
     */
    public File getSelectedFile() {
        // A null path, meaning nothing was chosen, stays null instead of becoming a File.
        String path = getFile();
        return path == null ? null : new File(path);
    }
}
