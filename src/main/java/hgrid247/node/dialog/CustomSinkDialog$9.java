/*
 * A thread body that opens the dialog's file chooser. If the user approves a file, it passes the
 * file's absolute path to the dialog's listClass. In every case it then resets the dialog's
 * cursor.
 */
package hgrid247.node.dialog;

import java.awt.Cursor;
import java.io.File;

class CustomSinkDialog$9 extends Thread {
   private CustomSinkDialog dialog;

   CustomSinkDialog$9(CustomSinkDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void run() {
      // 0 is JFileChooser.APPROVE_OPTION. Cancel or error skip straight to the cursor reset.
      if (this.dialog.fileChooser.showOpenDialog(null) == 0) {
         File selectedFile = this.dialog.fileChooser.getSelectedFile();
         String parentPath = selectedFile.getParent().replace("\\", "/");
         int nameStart = parentPath.lastIndexOf("/") + 1;
         int length = parentPath.length();
         parentPath.substring(nameStart, length);
         this.dialog.listClass(selectedFile.getAbsolutePath());
      }

      // Predefined cursor 0 is Cursor.DEFAULT_CURSOR, the normal arrow.
      this.dialog.setCursor(Cursor.getPredefinedCursor(0));
   }
}
