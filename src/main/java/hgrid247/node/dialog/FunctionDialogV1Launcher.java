/*
 * Runnable that builds a FunctionDialogV1 on a new JFrame, registers the exit-on-close listener,
 * and then makes the dialog visible.
 */
package hgrid247.node.dialog;

import javax.swing.JFrame;

final class FunctionDialogV1Launcher implements Runnable
{    
    public final void run()
    {
        FunctionDialogV1 dialog;
        (dialog = new FunctionDialogV1(new JFrame(), true)).addWindowListener(new FunctionDialogV1Launcher$WindowCloser(this));
        dialog.setVisible(true);
    }
}
