package hgrid247;

import hgrid247.utility.Helper;

import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import javax.swing.SwingUtilities;

/**
 * Test support: opens the main window as Main does behind the licence check, runs code on the
 * event thread, and waits for the modal dialogs that an action opens.
 */
public final class GuiTestSupport {

    private GuiTestSupport() {
    }

    /** A new folder under the working directory (target/test-run), for one test's project. */
    public static File tempDir(String prefix) throws Exception {
        return Files.createTempDirectory(new File(".").getCanonicalFile().toPath(), prefix).toFile();
    }

    /** The main window, built as Main builds it: working directory first, then new HGridWindow(). */
    public static HGridWindow openWindow() throws Exception {
        Helper.currentWorkingDir = new File(".").getCanonicalPath().replace("\\", "/");
        HGridWindow.CL_COMPILE = false;
        HGridWindow[] window = new HGridWindow[1];
        onEdt(() -> {
            window[0] = new HGridWindow();
            window[0].setVisible(true);
        });
        return window[0];
    }

    public interface EdtTask {
        void run() throws Exception;
    }

    /** Runs the task on the event thread and waits for it; its exception is thrown here. */
    public static void onEdt(EdtTask task) throws Exception {
        Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                task.run();
            } catch (Exception ex) {
                failure[0] = ex;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    /**
     * Starts the action on the event thread without waiting (it may open a modal dialog) and returns
     * the first dialog of the given type that shows within ten seconds, or null.
     */
    public static <T extends Dialog> T whenShown(Runnable action, Class<T> type) throws Exception {
        SwingUtilities.invokeLater(action);
        for (int i = 0; i < 100; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return type.cast(w);
                }
            }
        }
        return null;
    }

    /** Closes every dialog that is still showing, so that no modal loop outlives a test. */
    public static void closeDialogs() throws Exception {
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog && w.isShowing()) {
                    w.dispose();
                }
            }
        });
    }
}
