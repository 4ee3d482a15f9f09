/*
 * Opens a modal BufferDialog on a new JFrame and ends the JVM through System.exit when that
 * dialog's window is closing.
 */
package hgrid247.node.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

final class BufferDialogLauncher implements Runnable
{
    public final void run()
    {
        BufferDialog dialog = new BufferDialog(new JFrame(), true);
        dialog.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent event)
            {
                System.exit(0);
            }
        });
        dialog.setVisible(true);
    }
}
