package hgrid247.node.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Ends the whole JVM when the window closes, not just this dialog.
 */
class FunctionDialogV1Closure11$WindowCloser extends WindowAdapter
{
    FunctionDialogV1Closure11$WindowCloser(FunctionDialogV1Closure11 owner)
    {
    }

    public void windowClosing(WindowEvent e)
    {
        System.exit(0);
    }
}
