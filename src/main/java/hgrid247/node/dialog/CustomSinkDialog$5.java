package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A mouse listener that forwards each click, together with the stored dialog, to
 * CustomSinkDialog.access$400.
 */
class CustomSinkDialog$5 extends MouseAdapter {
   private CustomSinkDialog dialog;

   CustomSinkDialog$5(CustomSinkDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void mouseClicked(MouseEvent event) {
      CustomSinkDialog.access$400(this.dialog, event);
   }
}
