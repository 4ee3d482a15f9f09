/*
 * Mouse adapter that carries one CoGroupMatcherDialogOrg, so the static click handler on that
 * class knows which dialog the click belongs to.
 */
package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

    /**
     * Forwards mouse clicks to the dialog through CoGroupMatcherDialogOrg.declaredFieldsFieldMouseClicked; other mouse
     * events are ignored.
     */
    class CoGroupMatcherDialogOrgDeclaredFieldsFieldMouseListener
      extends MouseAdapter
    {
      /**
       * Set once by the constructor; one listener serves one dialog.
       */
      private CoGroupMatcherDialogOrg dialog;
      
      CoGroupMatcherDialogOrgDeclaredFieldsFieldMouseListener(CoGroupMatcherDialogOrg dialog)
      {
        this.dialog = dialog;
      }
      
      @Override
      public void mouseClicked(MouseEvent event)
      {
        CoGroupMatcherDialogOrg.declaredFieldsFieldMouseClicked(this.dialog, event);
      }
    }
