package hgrid247.node.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * An item listener that passes each selection change, with the dialog given at construction, to
 * CustomSinkDialog.access$600.
 */
class CustomSinkDialog$7 implements ItemListener {
   private CustomSinkDialog dialog;

   CustomSinkDialog$7(CustomSinkDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void itemStateChanged(ItemEvent event) {
      CustomSinkDialog.access$600(this.dialog, event);
   }
}
