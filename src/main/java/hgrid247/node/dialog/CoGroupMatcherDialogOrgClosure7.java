package hgrid247.node.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

    /**
     * Forwards action events to the dialog through CoGroupMatcherDialogOrg.access$600, for
     * whichever component registers it.
     */
    class CoGroupMatcherDialogOrgClosure7
      implements ActionListener
    {
      private CoGroupMatcherDialogOrg dialog;
      
      CoGroupMatcherDialogOrgClosure7(CoGroupMatcherDialogOrg dialog)
      {
        this.dialog = dialog;
      }
      
      @Override
      public void actionPerformed(ActionEvent event)
      {
        CoGroupMatcherDialogOrg.access$600(this.dialog, event);
      }
    }
