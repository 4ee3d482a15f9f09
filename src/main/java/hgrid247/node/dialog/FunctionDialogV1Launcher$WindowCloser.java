/*
 * Window listener that stops the whole JVM with exit status 0 when the window starts closing; the
 * owner argument is not stored.
 */
package hgrid247.node.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class FunctionDialogV1Launcher$WindowCloser extends WindowAdapter
{
    FunctionDialogV1Launcher$WindowCloser(FunctionDialogV1Launcher owner)
    {
    }

    public void windowClosing(WindowEvent e)
    {
        System.exit(0);
    }
}
