/*
 * Prints real jobs through ContatoOpenToolsUtilities and the InfoPrintDialog and
 * InfoPrintCommonFilesDialog dialogs, and checks the text of every resulting PDF page. Each test
 * builds a report with report and gives its jobs a unique name, so files from earlier runs or
 * other tests are not picked up. Dialog calls run on the event thread while the test thread clicks
 * through them, and each test waits for the printing call's Future before collecting output.
 * printed then polls the output folder for the expected file count, reads each file in job order
 * and deletes it. The last test runs a second JVM against an unreachable print server.
 */
package contato.jasperreports.print;

import static contato.SwingTestSupport.click;
import static contato.SwingTestSupport.clickLater;
import static contato.SwingTestSupport.findAll;
import static contato.SwingTestSupport.onEdt;
import static contato.SwingTestSupport.startOnEdt;
import static contato.SwingTestSupport.waitForWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FilenameFilter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import contato.swing.ContatoIntegerTextField;
import contato.util.ContatoOpenToolsUtilities;
import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReportsContext;
import net.sf.jasperreports.engine.base.JRBasePrintImage;
import net.sf.jasperreports.engine.design.JRDesignBand;
import net.sf.jasperreports.engine.design.JRDesignBreak;
import net.sf.jasperreports.engine.design.JRDesignExpression;
import net.sf.jasperreports.engine.design.JRDesignSection;
import net.sf.jasperreports.engine.design.JRDesignTextField;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.type.OrientationEnum;
import net.sf.jasperreports.renderers.Graphics2DRenderable;
import net.sf.jasperreports.renderers.Renderable;

/**
 * Prints to the CUPS queue "PDF" that .ci/run sets up (cups-pdf writes each job as a PDF file in
 * ~/PDF, named after the job) and reads the files that come out.
 */
class InfoPrintDialogTest {

    /**
     * The folder printed polls, reads and deletes files from.
     */
    private static final File OUT = new File(System.getProperty("user.home"), "PDF");

    /** A report of the given pages, one line "name pagina n" on each. */
    private static JasperPrint report(String name, int pages, boolean landscape) throws Exception {
        JasperDesign d = new JasperDesign();
        d.setName(name);
        // A4 in points is 595 by 842; landscape swaps width and height.
        d.setPageWidth(landscape ? 842 : 595);
        d.setPageHeight(landscape ? 595 : 842);
        d.setOrientation(landscape ? OrientationEnum.LANDSCAPE : OrientationEnum.PORTRAIT);
        JRDesignBand band = new JRDesignBand();
        band.setHeight(40);
        JRDesignTextField text = new JRDesignTextField();
        text.setWidth(400);
        text.setHeight(30);
        text.setFontSize(20f);
        // The expression joins the name and REPORT_COUNT, so the third record prints "name pagina
        // 3".
        text.setExpression(new JRDesignExpression("\"" + name + " pagina \" + $V{REPORT_COUNT}"));
        band.addElement(text);
        // The break at y 35, inside the 40-high band, starts a new page after each record, so
        // every record lands on its own page.
        JRDesignBreak pageBreak = new JRDesignBreak();
        pageBreak.setY(35);
        band.addElement(pageBreak);
        ((JRDesignSection) d.getDetailSection()).addBand(band);
        // JREmptyDataSource(pages) supplies that many empty records, which gives one page per
        // record.
        return JasperFillManager.fillReport(JasperCompileManager.compileReport(d), new HashMap<>(), new JREmptyDataSource(pages));
    }

    private static String unique(String prefix) {
        // nanoTime in base 36 makes the name differ between calls and keeps it to digits and
        // lowercase letters.
        return prefix + Long.toString(System.nanoTime(), 36);
    }

    /** Waits for the PDFs of the jobs named after name and returns, in job order, the text of their pages. */
    private static List<List<String>> printed(String name, int files) throws Exception {
        FilenameFilter ours = (dir, f) -> f.contains(name) && f.endsWith(".pdf");
        // Polls every 100 ms, at most 900 times (about 90 s), until enough matching files exist;
        // list returns null while the folder is missing. A timeout does not fail here, only the
        // assertions on the result.
        for (int i = 0; i < 900 && (OUT.list(ours) == null || OUT.list(ours).length < files); i++) {
            Thread.sleep(100);
        }
        Thread.sleep(2000); // lets cups-pdf finish writing, and shows any extra job
        File[] found = OUT.listFiles(ours);
        // Sorts by the number after "job_" in the file name, so files come in submission order; a
        // name without that pattern is left whole and parseInt throws.
        Arrays.sort(found, Comparator.comparingInt(f -> Integer.parseInt(f.getName().replaceAll(".*job_(\\d+)\\.pdf", "$1"))));
        List<List<String>> result = new ArrayList<>();
        for (File f : found) {
            PdfReader reader = new PdfReader(f.getPath());
            List<String> pages = new ArrayList<>();
            for (int p = 1; p <= reader.getNumberOfPages(); p++) {
                // A page rotated by 90 degrees is marked " (paisagem)", which lets the landscape
                // test check orientation through the text.
                pages.add(new PdfTextExtractor(reader).getTextFromPage(p).trim() + (reader.getPageRotation(p) == 90 ? " (paisagem)" : ""));
            }
            reader.close();
            result.add(pages);
            // Deleting each file after reading keeps a later call with the same name from counting
            // it again.
            f.delete();
        }
        return result;
    }

    private static Future<Void> openPrintDialog(JasperPrint print) {
        // The call does not return until its dialog is done, so it is started without waiting; the
        // returned Future ends when printFileInPrinter returns.
        return startOnEdt(() -> {
            ContatoOpenToolsUtilities.printFileInPrinter(print, "PDF");
            return null;
        });
    }

    private static Window printDialog() throws Exception {
        return waitForWindow(w -> w instanceof InfoPrintDialog);
    }

    @Test
    void reportAndBytesComeOutOfThePrinter() throws Exception {
        String name = unique("Rel");
        // Direct printing opens no dialog, and the three pages must arrive as one job.
        ContatoOpenToolsUtilities.printFileInPrinterDirect(report(name, 3, false), "PDF");
        assertEquals(List.of(List.of(name + " pagina 1", name + " pagina 2", name + " pagina 3")), printed(name, 1));

        String title = unique("Bytes");
        // The %%Title comment carries the unique name, which printed then looks for in the output
        // file name.
        byte[] ps = ("%!PS-Adobe-3.0\n%%Title: " + title + "\n%%EndComments\n"
                + "/Helvetica findfont 20 scalefont setfont 72 700 moveto (Arquivo comum) show showpage\n%%EOF\n")
                .getBytes(StandardCharsets.US_ASCII);
        Future<Void> open = startOnEdt(() -> {
            ContatoOpenToolsUtilities.printData(ps);
            return null;
        });
        // printData opens InfoPrintCommonFilesDialog, and its Imprimir button is clicked without
        // waiting.
        clickLater(waitForWindow(w -> w instanceof InfoPrintCommonFilesDialog), "Imprimir");
        open.get(30, TimeUnit.SECONDS);
        assertEquals(List.of(List.of("Arquivo comum")), printed(title, 1));
    }

    @Test
    void copiesBelowOneAreRefusedAndEachCopyIsAJob() throws Exception {
        String name = unique("Cop");
        Future<Void> open = openPrintDialog(report(name, 1, false));
        Window dialog = printDialog();
        // 0 copies: the message is shown and the dialog stays open for another count.
        printWithCopies(dialog, "0");
        // Zero copies makes the dialog show an error titled "Erro".
        Window error = waitForWindow(w -> w instanceof JDialog && "Erro".equals(((JDialog) w).getTitle()));
        JOptionPane pane = onEdt(() -> findAll(error, JOptionPane.class).get(0));
        assertTrue(String.valueOf(pane.getMessage()).contains("Número de cópias deve ser maior que 0."));
        // Setting the pane's value closes the message as if OK were pressed, leaving the print
        // dialog open for the next count.
        onEdt(() -> pane.setValue(JOptionPane.OK_OPTION));

        printWithCopies(dialog, "2");
        open.get(60, TimeUnit.SECONDS);
        List<String> page = List.of(name + " pagina 1");
        // Two copies give two jobs, each a file with the single page.
        assertEquals(List.of(page, page), printed(name, 2));
    }

    private static void printWithCopies(Window dialog, String copies) throws Exception {
        // Only the editable ContatoIntegerTextField is used as the copies field; any read-only
        // integer fields are skipped.
        onEdt(() -> findAll(dialog, ContatoIntegerTextField.class).stream()
                .filter(ContatoIntegerTextField::isEditable).findFirst().get().setText(copies));
        // Not awaited, because the click may open a modal message that only the test thread can
        // answer.
        clickLater(dialog, "Imprimir");
    }

    @Test
    void twoSidedPrintsOddThenEvenPagesAndKeepsTheReport() throws Exception {
        String name = unique("FV");
        JasperPrint print = report(name, 5, false);
        // A copy of the page list taken before printing, used afterwards to check that the report
        // still holds the same pages in the same order.
        List<JRPrintPage> pages = new ArrayList<>(print.getPages());
        Future<Void> open = openPrintDialog(print);
        Window dialog = printDialog();
        click(dialog, "Imprimir Frente e Verso");
        clickLater(dialog, "Imprimir");
        // Between the two passes a question titled "Pergunta" is asked; "Sim" lets the even pass
        // print.
        click(waitForWindow(w -> w instanceof JDialog && "Pergunta".equals(((JDialog) w).getTitle())), "Sim");
        open.get(60, TimeUnit.SECONDS);

        // Five pages give two jobs: pages 1, 3 and 5 first, then 2 and 4.
        assertEquals(List.of(List.of(name + " pagina 1", name + " pagina 3", name + " pagina 5"),
                List.of(name + " pagina 2", name + " pagina 4")), printed(name, 2));
        assertEquals(pages, print.getPages());

        // An image that cannot be drawn fails the odd pass; the report still keeps all its pages.
        JRBasePrintImage image = new JRBasePrintImage(print.getDefaultStyleProvider());
        image.setX(100);
        image.setY(100);
        image.setWidth(50);
        image.setHeight(50);
        image.setRenderer(new BrokenImage());
        pages.get(0).addElement(image);
        open = openPrintDialog(print);
        Window again = printDialog();
        click(again, "Imprimir Frente e Verso");
        // The failure surfaces through the Future of the click as an ExecutionException.
        assertThrows(ExecutionException.class, () -> clickLater(again, "Imprimir").get(30, TimeUnit.SECONDS));
        // Disposing the dialog here lets the printing call return, so open.get can finish.
        onEdt(() -> again.dispose());
        open.get(30, TimeUnit.SECONDS);
        // The image was added to the same page object both lists hold, so equality means no page
        // was removed, added or reordered.
        assertEquals(pages, print.getPages());
        // Waits for one file from the failed attempt and deletes it, so it cannot be counted by a
        // later test.
        printed(name, 1);
    }

    /**
     * A renderer that always throws JRException on render, standing for an image that cannot be
     * drawn.
     */
    private static class BrokenImage implements Renderable, Graphics2DRenderable {
        public String getId() {
            return "quebrada";
        }

        public void render(JasperReportsContext context, Graphics2D g, Rectangle2D area) throws JRException {
            throw new JRException("Imagem ilegível");
        }
    }

    @Test
    void scannerProgramInAFolderWithASpaceRuns(@TempDir Path dir) throws Exception {
        // The folder name contains a space, to check that the program path reaches the system as
        // one argument.
        File program = Files.createDirectories(dir.resolve("Meu Scanner")).resolve("scan.sh").toFile();
        // $0 is the script's own path, so a run creates scan.sh.ok beside it.
        Files.writeString(program.toPath(), "#!/bin/sh\ntouch \"$0.ok\"\n");
        program.setExecutable(true);
        ContatoOpenToolsUtilities.executeScanner(program.getPath());
        File ran = new File(program.getPath() + ".ok");
        // Polls up to 50 times at 100 ms, about 5 s, for the marker file.
        for (int i = 0; i < 50 && !ran.exists(); i++) {
            Thread.sleep(100);
        }
        assertTrue(ran.exists());
    }

    @Test
    void twoReportsPrintOneAfterTheOther() throws Exception {
        String first = unique("Via");
        String second = unique("Pais");
        Future<Void> open = startOnEdt(() -> {
            // Two reports are passed at once, the second in landscape; one click on Imprimir must
            // print both as separate jobs in order.
            ContatoOpenToolsUtilities.printFileInPrinterDuasVias(report(first, 2, false), report(second, 1, true), "PDF");
            return null;
        });
        clickLater(printDialog(), "Imprimir");
        open.get(60, TimeUnit.SECONDS);
        assertEquals(List.of(List.of(first + " pagina 1", first + " pagina 2")), printed(first, 1));
        assertEquals(List.of(List.of(second + " pagina 1 (paisagem)")), printed(second, 1));
    }

    /** Without a reachable print server the system lists no printer, and neither dialog opens. */
    @Test
    void noPrinterRefusesBothDialogs() throws Exception {
        // A separate JVM with the same class path runs NoPrinter.main, so its print server setting
        // does not affect this JVM.
        ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), NoPrinter.class.getName());
        // Points CUPS at a local port where no print server answers, so the system lists no
        // printers.
        pb.environment().put("CUPS_SERVER", "127.0.0.1:9");
        pb.redirectErrorStream(true);
        Process p = pb.start();
        // Reading to the end of output before waitFor keeps the child from blocking on a full
        // pipe.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        p.waitFor(60, TimeUnit.SECONDS);
        assertTrue(out.contains("InfoPrintDialog: ContatoOpenToolsException: Nenhuma impressora encontrada!"), out);
        assertTrue(out.contains("InfoPrintCommonFilesDialog: ContatoOpenToolsException: Nenhuma impressora encontrada!"), out);
    }

    public static class NoPrinter {
        public static void main(String[] args) {
            try {
                new InfoPrintDialog(new JasperPrint(), "PDF");
            } catch (Exception e) {
                System.out.println("InfoPrintDialog: " + e.getClass().getSimpleName() + ": " + e.getMessage());
            }
            try {
                new InfoPrintCommonFilesDialog(new byte[0], "PDF");
            } catch (Exception e) {
                System.out.println("InfoPrintCommonFilesDialog: " + e.getClass().getSimpleName() + ": " + e.getMessage());
            }
            // System.exit ends the child even if AWT threads would otherwise keep it alive.
            System.exit(0);
        }
    }
}
