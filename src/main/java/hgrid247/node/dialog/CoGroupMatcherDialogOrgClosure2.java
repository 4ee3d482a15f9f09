package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

    /**
     * Forwards mouse clicks to the dialog through CoGroupMatcherDialogOrg.access$100; other mouse
     * events are ignored.
     */
    class CoGroupMatcherDialogOrgClosure2
      extends MouseAdapter
    {
      private CoGroupMatcherDialogOrg dialog;
      
      CoGroupMatcherDialogOrgClosure2(CoGroupMatcherDialogOrg dialog)
      {
        this.dialog = dialog;
      }
      
      @Override
      public void mouseClicked(MouseEvent event)
      {
        CoGroupMatcherDialogOrg.access$100(this.dialog, event);
      }
    }
