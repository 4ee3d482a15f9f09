package hgrid247.node;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// Exits the application when the standalone dialog window is closed.
class JDBCDialogWindowCloser extends WindowAdapter {

    /**
     * The launcher argument is not kept; it only ties this listener to its caller.
     */
    JDBCDialogWindowCloser(JDBCDialogLauncher launcher) {
        super();
    }

    @Override
    public void windowClosing(WindowEvent windowevent) {
        System.exit(0);
    }
}
