package hgrid247.transform.dialog;

import javax.swing.JFrame;

final class StringSplitterWithFrame2DialogClosure10
  implements Runnable
{
  @Override
  public final void run()
  {
    // The dialog gets a fresh, never-shown JFrame as its owner and is modal.
    StringSplitterWithFrame2Dialog f = new StringSplitterWithFrame2Dialog(new JFrame(),true);

    f.addWindowListener(new StringSplitterWithFrame2Dialog$10$1(this));
    // Modal, so this call blocks until the dialog is hidden.
    f.setVisible(true); 
  }
}
