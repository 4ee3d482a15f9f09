package hgrid247;

import java.awt.Cursor;
import java.awt.EventQueue;

/**
 * Started by HGridWindow.startBusyTask after it set the wait cursor: the cursor goes back to the
 * default once the event thread has worked off what was queued before, i.e. the long task.
 */
public class BusyTaskThread extends Thread {

    private HGridWindow window;

    public BusyTaskThread(HGridWindow window) {
        this.window = window;
    }

    @Override
    public void run() {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        });
    }
}
