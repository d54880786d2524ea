/*
 * Runs ScannerUI.getImagemFromSource on the event thread and finds its dialog by title. The test
 * presses the button under test and, for Find, picks a file through the chooser helpers of
 * ContatoFileChooserUtilitiesTest. The size question that follows is cancelled, and the returned
 * bytes are decoded with ImageIO. user.dir points at a fresh temporary directory during each test
 * and is restored afterwards.
 */
package contato.util.scanner;

import static contato.SwingTestSupport.clickLater;
import static contato.SwingTestSupport.disposeWindows;
import static contato.SwingTestSupport.startOnEdt;
import static contato.SwingTestSupport.waitForWindow;
import static contato.SwingTestSupport.writeImage;
import static contato.util.contatofilechooser.ContatoFileChooserUtilitiesTest.choose;
import static contato.util.contatofilechooser.ContatoFileChooserUtilitiesTest.fileChooser;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import contato.util.contatofilechooser.InfoImageSizeQuestion;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Path;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * ScannerUI.getImagemFromSource with the stand-in scanner device and with its Find button; the
 * size question is cancelled, so a chosen file's image keeps its own size.
 */
public class ScannerUITest {

    @TempDir
    Path work;
    private String userDir;

    @BeforeEach
    void setUp() {
        userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", work.toString());
    }

    @AfterEach
    void tearDown() throws Exception {
        disposeWindows();
        System.setProperty("user.dir", userDir);
    }

    /**
     * A null file means the button opens no file chooser, so the test goes straight to the size
     * question.
     */
    private static BufferedImage pick(String button, String file) throws Exception {
        Future<byte[]> bytes = startOnEdt(ScannerUI::getImagemFromSource);
        Window ui = waitForWindow(w -> w instanceof Dialog
                && "Procure ou escaneie uma imagem".equals(((Dialog) w).getTitle()));
        // The button opens further modal dialogs, so this thread must not wait for the click to
        // finish.
        clickLater(ui, button);
        if (file != null) {
            choose(fileChooser(), file);
        }
        clickLater(waitForWindow(w -> w instanceof InfoImageSizeQuestion), "Cancelar");
        // A decode that fails to recognise the bytes gives null, which is what the scan test
        // checks for.
        return ImageIO.read(new ByteArrayInputStream(bytes.get(20, TimeUnit.SECONDS)));
    }

    @Test
    void scannedPageIsReturned() throws Exception {
        // Only that the scanned bytes decode to an image is checked; its size is not.
        assertNotNull(pick("Escanear", null));
    }

    @Test
    void findButtonReturnsTheChosenFilesImage() throws Exception {
        File foto = writeImage(work.resolve("foto.png").toFile());
        BufferedImage image = pick("Find", foto.getPath());
        // writeImage makes a 40 × 30 picture, and cancelling the size question keeps that size.
        assertEquals(40, image.getWidth());
        assertEquals(30, image.getHeight());
    }
}
