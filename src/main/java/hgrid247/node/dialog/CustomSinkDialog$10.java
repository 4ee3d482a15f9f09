package hgrid247.node.dialog;

import javax.swing.JFrame;

/**
 * Builds a modal CustomSinkDialog owned by a new, not yet visible JFrame, makes closing it exit
 * the JVM, and then shows it.
 */
final class CustomSinkDialog$10 implements Runnable {
   @Override
   public final void run() {
      CustomSinkDialog dialog;
      (dialog = new CustomSinkDialog(new JFrame(), true)).addWindowListener(new CustomSinkDialog$10$1(this));
      dialog.setVisible(true);
   }
}
