/*
 * Each test runs a ContatoFileChooserUtilities method on the event thread and gets its result
 * through a Future. Meanwhile the test thread finds the JFileChooser or size question with
 * waitForWindow, types, and presses buttons. The tests share the PreferencesProperties singleton's
 * last directory, which decides the folder the next dialog opens in. Most tests set it to dir
 * before opening a dialog. setUp creates a.txt, b.txt and foto.png in a folder under the temporary
 * directory, and tearDown closes any window left open and restores user.dir.
 */
package contato.util.contatofilechooser;

import static contato.SwingTestSupport.click;
import static contato.SwingTestSupport.clickLater;
import static contato.SwingTestSupport.disposeWindows;
import static contato.SwingTestSupport.findAll;
import static contato.SwingTestSupport.onEdt;
import static contato.SwingTestSupport.startOnEdt;
import static contato.SwingTestSupport.waitForWindow;
import static contato.SwingTestSupport.writeImage;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import contato.swing.ContatoIntegerTextField;
import contato.util.properties.PreferencesProperties;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The file and image pickers driven as a user would: the test types in the dialog's file name field
 * and presses its button. local.properties is written in a temporary working directory.
 */
public class ContatoFileChooserUtilitiesTest {

    /**
     * JUnit gives each test a new directory, so local.properties and the files never carry over
     * between tests.
     */
    @TempDir
    Path work;
    private String userDir;
    private File dir;
    private File a;
    private File b;
    private File foto;

    @BeforeEach
    void setUp() throws Exception {
        // The old user.dir is kept so tearDown can put it back for the tests that run later in the
        // same JVM.
        userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", work.toString());
        dir = Files.createDirectories(work.resolve("arquivos")).toFile();
        a = Files.writeString(dir.toPath().resolve("a.txt"), "a").toFile();
        b = Files.writeString(dir.toPath().resolve("b.txt"), "b").toFile();
        foto = new File(dir, "foto.png");
        // The image tests below expect this picture to be 40 pixels wide and 30 high.
        writeImage(foto);
    }

    @AfterEach
    void tearDown() throws Exception {
        // A dialog left open by a failed test would otherwise match the next test's waitForWindow
        // predicate.
        disposeWindows();
        System.setProperty("user.dir", userDir);
    }

    /** The file chooser of the dialog now showing. */
    public static JFileChooser fileChooser() throws Exception {
        // Matches any window that holds a JFileChooser and takes its first one.
        Window w = waitForWindow(win -> !findAll(win, JFileChooser.class).isEmpty());
        return onEdt(() -> findAll(w, JFileChooser.class).get(0));
    }

    /** Types the text in the chooser's file name field and presses Open/Save. */
    public static void choose(JFileChooser fc, String text) throws Exception {
        // The chooser's first JTextField is taken as its file name field.
        onEdt(() -> findAll(fc, JTextField.class).get(0).setText(text));
        // The approve button's text is read from the UI, so the same helper presses Open in load
        // dialogs and Save in save dialogs, in any locale.
        click(fc, onEdt(() -> fc.getUI().getApproveButtonText(fc)));
    }

    private static void cancel(JFileChooser fc) throws Exception {
        // The cancel label is read from UIManager under the chooser's locale, the source the
        // chooser's own button uses.
        click(fc, UIManager.getString("FileChooser.cancelButtonText", fc.getLocale()));
    }

    private static <T> T result(Future<T> future) throws Exception {
        // A dialog that never closes fails the test after 20 seconds instead of hanging it.
        return future.get(20, TimeUnit.SECONDS);
    }

    @Test
    void fileToLoadIsReturnedAndItsFolderOpensTheNextDialog() throws Exception {
        Future<File> chosen = startOnEdt(() -> ContatoFileChooserUtilities.getFileToLoad());
        // The full path is typed, so the chooser's starting folder does not matter for this first
        // choice.
        choose(fileChooser(), a.getPath());
        assertEquals(a, result(chosen));
        // The chosen folder is saved in local.properties, created in the redirected working
        // directory.
        assertTrue(work.resolve("local.properties").toFile().exists());

        Future<File> cancelled = startOnEdt(() -> ContatoFileChooserUtilities.getFileToLoad());
        JFileChooser fc = fileChooser();
        // The second dialog opens in the folder of the file chosen before.
        assertEquals(dir, onEdt(fc::getCurrentDirectory));
        cancel(fc);
        assertNull(result(cancelled));
        // Cancelling leaves the last directory as it was.
        assertEquals(dir.getPath(), PreferencesProperties.getInstance().getLastDir());
    }

    @Test
    void severalFilesAreReturned() throws Exception {
        PreferencesProperties.getInstance().setLastDir(dir.getPath());
        Future<List> chosen = startOnEdt(() -> ContatoFileChooserUtilities.getFiles());
        // The chooser takes several names as quoted, space-separated entries resolved against its
        // current folder, here dir. The Set comparison ignores the order of the returned list.
        choose(fileChooser(), "\"a.txt\" \"b.txt\"");
        assertEquals(Set.of(a, b), Set.copyOf(result(chosen)));
    }

    @Test
    void imageFileDialogListsOnlyImages() throws Exception {
        PreferencesProperties.getInstance().setLastDir(dir.getPath());
        Future<File> chosen = startOnEdt(() -> ContatoFileChooserUtilities.getImageFile());
        JFileChooser fc = fileChooser();
        JList<?> list = onEdt(() -> findAll(fc, JList.class).get(0));
        // The chooser fills its list in the background, so the list is polled for up to 100 × 100
        // ms before it is read.
        for (int i = 0; i < 100 && !onEdt(() -> names(list.getModel())).contains("foto.png"); i++) {
            Thread.sleep(100);
        }
        List<String> shown = onEdt(() -> names(list.getModel()));
        // Of a.txt, b.txt and foto.png, only the picture is listed.
        assertEquals(List.of("foto.png"), shown);
        choose(fc, "foto.png");
        assertEquals(foto, result(chosen));
        Future<File> cancelled = startOnEdt(() -> ContatoFileChooserUtilities.getImageFile());
        cancel(fileChooser());
        assertNull(result(cancelled));
    }

    private static List<String> names(ListModel<?> model) {
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < model.getSize(); i++) {
            // The chooser's list model holds File elements, so the cast gives each entry's name.
            names.add(((File) model.getElementAt(i)).getName());
        }
        return names;
    }

    /** Waits for the size question and returns its height and width fields. */
    public static List<ContatoIntegerTextField> sizeFields() throws Exception {
        // The fields come back in findAll order: height, then width.
        Window q = waitForWindow(w -> w instanceof InfoImageSizeQuestion);
        return onEdt(() -> findAll(q, ContatoIntegerTextField.class));
    }

    private static BufferedImage decode(byte[] bytes) throws Exception {
        return ImageIO.read(new ByteArrayInputStream(bytes));
    }

    @Test
    void imageFromFileIsResizedToTheSizeAsked() throws Exception {
        Future<byte[]> bytes = startOnEdt(() -> ContatoFileChooserUtilities.getImageFromFile(true, dir.getPath()));
        choose(fileChooser(), "foto.png");
        List<ContatoIntegerTextField> size = sizeFields();
        // The question starts with the image's own size: 30 high, 40 wide.
        assertEquals(List.of(30, 40), onEdt(() -> List.of(size.get(0).getInteger(), size.get(1).getInteger())));
        onEdt(() -> {
            size.get(0).setText("15");
            size.get(1).setText("20");
        });
        click(size.get(0).getTopLevelAncestor(), "Ok");
        BufferedImage image = decode(result(bytes));
        // Height 15 and width 20 were typed, so the returned picture is scaled to 20 × 15.
        assertEquals(20, image.getWidth());
        assertEquals(15, image.getHeight());
        assertEquals(dir.getPath(), PreferencesProperties.getInstance().getLastDir());
    }

    @Test
    void sizeUnderTenIsRefusedAndCancelKeepsTheImageSize() throws Exception {
        // clickLater is used below because the refused Ok opens a modal message that must be
        // answered from this thread.
        Future<byte[]> bytes = startOnEdt(() -> ContatoFileChooserUtilities.getImageFromFile(true, dir.getPath()));
        choose(fileChooser(), "foto.png");
        List<ContatoIntegerTextField> size = sizeFields();
        Window question = onEdt(() -> (Window) size.get(0).getTopLevelAncestor());
        onEdt(() -> size.get(0).setText("5"));
        clickLater(question, "Ok");
        Window error = waitForWindow(w -> !findAll(w, JOptionPane.class).isEmpty());
        JOptionPane pane = onEdt(() -> findAll(error, JOptionPane.class).get(0));
        // A height of 5 is below the minimum of 10, so the question shows this message.
        assertTrue(String.valueOf(pane.getMessage()).contains("Altura inválida!"));
        // Setting the value closes the JOptionPane's dialog, as pressing its OK button would.
        onEdt(() -> pane.setValue(JOptionPane.OK_OPTION));
        // After the refusal, the question stays open and getImageFromFile has not returned yet.
        assertTrue(onEdt(question::isShowing));
        assertFalse(bytes.isDone());
        // Cancelar returns the picture at its own 40 × 30 size.
        clickLater(question, "Cancelar");
        BufferedImage image = decode(result(bytes));
        assertEquals(40, image.getWidth());
        assertEquals(30, image.getHeight());
    }

    @Test
    void saveAndFolderChoosersReturnThePathChosen() throws Exception {
        PreferencesProperties.getInstance().setLastDir(dir.getPath());
        Future<File> cancelled = startOnEdt(() -> ContatoFileChooserUtilities.getDirectoryAndFileToSave("relatorio.pdf"));
        // Cancelling the save dialog gives null.
        cancel(fileChooser());
        assertNull(result(cancelled));
        Future<File> save = startOnEdt(() -> ContatoFileChooserUtilities.getDirectoryAndFileToSave("relatorio.pdf"));
        JFileChooser fc = fileChooser();
        // The save dialog opens with the suggested name already in its file name field. Approving
        // without typing therefore gives dir/relatorio.pdf.
        assertEquals("relatorio.pdf", onEdt(() -> findAll(fc, JTextField.class).get(0).getText()));
        click(fc, onEdt(() -> fc.getUI().getApproveButtonText(fc)));
        assertEquals(new File(dir, "relatorio.pdf"), result(save));

        File saida = Files.createDirectories(dir.toPath().resolve("saida")).toFile();
        Future<File> folder = startOnEdt(() -> ContatoFileChooserUtilities.getDirectoryToSave());
        choose(fileChooser(), saida.getPath());
        assertEquals(saida, result(folder));
        // Choosing the saida folder does not change the stored last directory, which is still dir.
        assertEquals(dir.getPath(), PreferencesProperties.getInstance().getLastDir());
    }
}
