package contato;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Test helpers: run code on the Swing thread, start a call that opens a modal dialog and find and
 * drive that dialog from the test thread.
 */
public final class SwingTestSupport {

    private SwingTestSupport() {
    }

    /** Runs the callable on the Swing thread and returns its result. */
    public static <T> T onEdt(Callable<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        // invokeAndWait throws an Error when called on the Swing thread, so this helper is for
        // test threads.
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(call.call());
            } catch (Exception e) {
                // Exceptions from the callable are rethrown as they are, not wrapped in
                // InvocationTargetException.
                error.set(e);
            }
        });
        if (error.get() != null) {
            throw error.get();
        }
        return result.get();
    }

    public static void onEdt(Runnable run) throws Exception {
        SwingUtilities.invokeAndWait(run);
    }

    /** Starts a call that blocks on a modal dialog, on the Swing thread, without waiting for it. */
    public static <T> Future<T> startOnEdt(Callable<T> call) {
        CompletableFuture<T> future = new CompletableFuture<>();
        // invokeLater, not invokeAndWait, because the call blocks inside the dialog and the test
        // thread must stay free to drive it.
        SwingUtilities.invokeLater(() -> {
            try {
                // Completes only once the modal dialog has closed and the call returns.
                future.complete(call.call());
            } catch (Throwable t) {
                future.completeExceptionally(t);
            }
        });
        return future;
    }

    /** Waits up to ten seconds for a showing window that matches the predicate. */
    public static Window waitForWindow(Predicate<Window> match) throws Exception {
        // 100 tries 100 ms apart, about ten seconds plus the time of each check.
        for (int i = 0; i < 100; i++) {
            Window found = onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    // isShowing skips hidden or disposed windows that are still listed.
                    if (w.isShowing() && match.test(w)) {
                        return w;
                    }
                }
                return null;
            });
            if (found != null) {
                return found;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("window not shown");
    }

    /** Waits for any showing modal dialog. */
    public static Window waitForDialog() throws Exception {
        // The first modal dialog found; when several show, which one comes first is not fixed.
        return waitForWindow(w -> w instanceof Dialog && ((Dialog) w).isModal());
    }

    /** All components of the given type under the container, in tree order. */
    public static <T extends Component> List<T> findAll(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                // A matching container is listed before the matches inside it.
                found.addAll(findAll((Container) c, type));
            }
        }
        return found;
    }

    /** The first button or menu item under the container whose text is the given one. */
    public static AbstractButton button(Container root, String text) {
        for (AbstractButton b : findAll(root, AbstractButton.class)) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Clicks the first button under the container whose text is the given one. */
    public static void click(Container root, String text) throws Exception {
        // doClick runs the listeners before returning, so a button that opens a modal dialog would
        // block here; clickLater is for that case.
        onEdt(() -> button(root, text).doClick());
    }

    /** Clicks like click, without waiting: for a button that opens a modal dialog. */
    public static Future<Object> clickLater(Container root, String text) {
        return startOnEdt(() -> {
            button(root, text).doClick();
            return null;
        });
    }

    /** Sends a key press with the modifiers straight to the component. */
    public static void press(Component target, int key, int modifiers) {
        // Only KEY_PRESSED with no character is sent, so key-typed handling is not triggered.
        target.dispatchEvent(new KeyEvent(target, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, key, KeyEvent.CHAR_UNDEFINED));
    }

    /** Sends a focus-lost event straight to the component's focus listeners. */
    public static void leave(Component field) {
        // The listeners are called directly, so focus does not actually move.
        FocusEvent e = new FocusEvent(field, FocusEvent.FOCUS_LOST);
        for (FocusListener l : field.getFocusListeners()) {
            l.focusLost(e);
        }
    }

    /** Disposes every window, on the Swing thread. */
    public static void disposeWindows() throws Exception {
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    /** Shows the component alone in a packed frame; call it on the Swing thread. */
    public static JFrame show(Component c) {
        JFrame frame = new JFrame();
        frame.add(c);
        frame.pack();
        frame.setVisible(true);
        return frame;
    }

    /** Writes a blank 40x30 PNG image to the file. */
    public static File writeImage(File file) throws Exception {
        // New pixels are zero, black in RGB; 40 is the width and 30 the height.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }
}
