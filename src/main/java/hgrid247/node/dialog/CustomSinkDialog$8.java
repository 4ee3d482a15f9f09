package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A mouse listener that forwards every click, paired with the stored dialog, to
 * CustomSinkDialog.access$700.
 */
class CustomSinkDialog$8 extends MouseAdapter {
   private CustomSinkDialog dialog;

   CustomSinkDialog$8(CustomSinkDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void mouseClicked(MouseEvent event) {
      CustomSinkDialog.access$700(this.dialog, event);
   }
}
