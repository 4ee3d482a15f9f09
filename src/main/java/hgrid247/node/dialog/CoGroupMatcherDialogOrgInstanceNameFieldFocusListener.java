/*
 * Focus adapter tied to one CoGroupMatcherDialogOrg; gaining focus does nothing, while losing it
 * hands the dialog and event to that class's static handler.
 */
package hgrid247.node.dialog;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

    /**
     * Forwards focus-lost events to the dialog it was built with, through
     * CoGroupMatcherDialogOrg.instanceNameFieldFocusLost.
     */
    class CoGroupMatcherDialogOrgInstanceNameFieldFocusListener
      extends FocusAdapter
    {
      /**
       * Fixed at construction, one per dialog.
       */
      private CoGroupMatcherDialogOrg dialog;
      
      CoGroupMatcherDialogOrgInstanceNameFieldFocusListener(CoGroupMatcherDialogOrg dialog)
      {
        this.dialog = dialog;
      }
      
      @Override
      public void focusLost(FocusEvent event)
      {
        CoGroupMatcherDialogOrg.instanceNameFieldFocusLost(this.dialog, event);
      }
    }
