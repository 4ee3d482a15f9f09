/*
 * Action listener that holds one CoGroupMatcherDialogOrg and hands it, with each event, to a
 * static handler on that class.
 */
package hgrid247.node.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

    /**
     * Forwards action events to the dialog through CoGroupMatcherDialogOrg.cancelButtonActionPerformed, for
     * whichever component registers it.
     */
    class CoGroupMatcherDialogOrgCancelButtonActionListener
      implements ActionListener
    {
      /**
       * Set once at construction and passed as the first argument to every forwarded call.
       */
      private CoGroupMatcherDialogOrg dialog;
      
      CoGroupMatcherDialogOrgCancelButtonActionListener(CoGroupMatcherDialogOrg dialog)
      {
        this.dialog = dialog;
      }
      
      @Override
      public void actionPerformed(ActionEvent event)
      {
        CoGroupMatcherDialogOrg.cancelButtonActionPerformed(this.dialog, event);
      }
    }
