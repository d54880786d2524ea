package contato;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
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
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(call.call());
            } catch (Exception e) {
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
        SwingUtilities.invokeLater(() -> {
            try {
                future.complete(call.call());
            } catch (Throwable t) {
                future.completeExceptionally(t);
            }
        });
        return future;
    }

    /** Waits up to ten seconds for a showing dialog whose tree holds a component matching the predicate. */
    public static Window waitForWindow(Predicate<Window> match) throws Exception {
        for (int i = 0; i < 100; i++) {
            Window found = onEdt(() -> {
                for (Window w : Window.getWindows()) {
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
                found.addAll(findAll((Container) c, type));
            }
        }
        return found;
    }

    /** Clicks the first button under the container whose text is the given one. */
    public static void click(Container root, String text) throws Exception {
        onEdt(() -> {
            for (AbstractButton b : findAll(root, AbstractButton.class)) {
                if (text.equals(b.getText())) {
                    b.doClick();
                    return;
                }
            }
            throw new AssertionError("no button " + text);
        });
    }

    /** Clicks like click, without waiting: for a button that opens a modal dialog. */
    public static Future<Object> clickLater(Container root, String text) {
        return startOnEdt(() -> {
            for (AbstractButton b : findAll(root, AbstractButton.class)) {
                if (text.equals(b.getText())) {
                    b.doClick();
                    return null;
                }
            }
            throw new AssertionError("no button " + text);
        });
    }
}
