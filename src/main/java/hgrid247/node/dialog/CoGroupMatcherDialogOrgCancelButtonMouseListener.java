package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

    /**
     * Forwards mouse clicks to the dialog through CoGroupMatcherDialogOrg.cancelButtonMouseClicked; other mouse
     * events are ignored.
     */
    class CoGroupMatcherDialogOrgCancelButtonMouseListener
      extends MouseAdapter
    {
      private CoGroupMatcherDialogOrg dialog;
      
      CoGroupMatcherDialogOrgCancelButtonMouseListener(CoGroupMatcherDialogOrg dialog)
      {
        this.dialog = dialog;
      }
      
      @Override
      public void mouseClicked(MouseEvent event)
      {
        CoGroupMatcherDialogOrg.cancelButtonMouseClicked(this.dialog, event);
      }
    }
