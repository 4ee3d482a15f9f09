/*
 * Creates a StringSplitterWithFrame2Dialog owned by a new, never-shown JFrame, registers an
 * exit-on-close listener, then shows it.
 */
package hgrid247.transform.dialog;

import javax.swing.JFrame;

final class StringSplitterWithFrame2DialogLauncher
  implements Runnable
{
  @Override
  public final void run()
  {
    StringSplitterWithFrame2Dialog dialog = new StringSplitterWithFrame2Dialog(new JFrame(),true);

    dialog.addWindowListener(new StringSplitterWithFrame2DialogExitAdapter(this));
    dialog.setVisible(true); 
  }
}
