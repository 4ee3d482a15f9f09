package hgrid247.node.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

    /**
     * Forwards action events to the dialog through CoGroupMatcherDialogOrg.access$400, for
     * whichever component registers it.
     */
    class CoGroupMatcherDialogOrgClosure5
      implements ActionListener
    {
      private CoGroupMatcherDialogOrg dialog;
      
      CoGroupMatcherDialogOrgClosure5(CoGroupMatcherDialogOrg dialog)
      {
        this.dialog = dialog;
      }
      
      @Override
      public void actionPerformed(ActionEvent event)
      {
        CoGroupMatcherDialogOrg.access$400(this.dialog, event);
      }
    }
