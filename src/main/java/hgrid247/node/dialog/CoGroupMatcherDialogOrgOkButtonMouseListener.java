package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

    /**
     * Forwards mouse clicks to the dialog through CoGroupMatcherDialogOrg.okButtonMouseClicked; other mouse
     * events are ignored.
     */
    class CoGroupMatcherDialogOrgOkButtonMouseListener
      extends MouseAdapter
    {
      private CoGroupMatcherDialogOrg dialog;
      
      CoGroupMatcherDialogOrgOkButtonMouseListener(CoGroupMatcherDialogOrg dialog)
      {
        this.dialog = dialog;
      }
      
      @Override
      public void mouseClicked(MouseEvent event)
      {
        CoGroupMatcherDialogOrg.okButtonMouseClicked(this.dialog, event);
      }
    }
