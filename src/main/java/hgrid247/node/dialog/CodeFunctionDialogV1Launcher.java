/*
 * Runnable that creates a CodeFunctionDialogV1 owned by a new JFrame, registers a window-closing
 * listener on it, and then shows it.
 */
package hgrid247.node.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

final class CodeFunctionDialogV1Launcher
  implements Runnable
{
  @Override
  public final void run()
  {
    CodeFunctionDialogV1 dialog = new CodeFunctionDialogV1(new JFrame(),
                                                           true);
    
    dialog.addWindowListener(new WindowAdapter()
    {
      @Override
      public void windowClosing(WindowEvent event)
      {
        // Closing the dialog ends the whole JVM, not just the dialog window.
        System.exit(0);
      }
    });
    dialog.setVisible(true);
  }
}
