/*
 * A focus listener that passes each focus-lost event, together with its dialog, to
 * CustomSinkDialog.access$000.
 */
package hgrid247.node.dialog;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class CustomSinkDialog$1 extends FocusAdapter {
   /**
    * The dialog given at construction. Every forwarded event is paired with it.
    */
   private CustomSinkDialog dialog;

   CustomSinkDialog$1(CustomSinkDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void focusLost(FocusEvent event) {
      CustomSinkDialog.access$000(this.dialog, event);
   }
}
