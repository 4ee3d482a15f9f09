package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A mouse listener that passes every click, with the dialog given at construction, to
 * CustomSinkDialog.access$500.
 */
class CustomSinkDialog$6 extends MouseAdapter {
   private CustomSinkDialog dialog;

   CustomSinkDialog$6(CustomSinkDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void mouseClicked(MouseEvent event) {
      CustomSinkDialog.access$500(this.dialog, event);
   }
}
