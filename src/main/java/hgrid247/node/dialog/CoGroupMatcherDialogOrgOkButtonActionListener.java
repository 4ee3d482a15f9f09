package hgrid247.node.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

    /**
     * Forwards action events to the dialog through CoGroupMatcherDialogOrg.okButtonActionPerformed, for
     * whichever component registers it.
     */
    class CoGroupMatcherDialogOrgOkButtonActionListener
      implements ActionListener
    {
      private CoGroupMatcherDialogOrg dialog;
      
      CoGroupMatcherDialogOrgOkButtonActionListener(CoGroupMatcherDialogOrg dialog)
      {
        this.dialog = dialog;
      }
      
      @Override
      public void actionPerformed(ActionEvent event)
      {
        CoGroupMatcherDialogOrg.okButtonActionPerformed(this.dialog, event);
      }
    }
