package hgrid247.node.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A window listener that ends the whole JVM with exit status 0 when the window starts closing.
 */
class CustomSinkDialog$10$1 extends WindowAdapter {
   CustomSinkDialog$10$1(CustomSinkDialog$10 outer) {
   }

   @Override
   public void windowClosing(WindowEvent event) {
      System.exit(0);
   }
}
