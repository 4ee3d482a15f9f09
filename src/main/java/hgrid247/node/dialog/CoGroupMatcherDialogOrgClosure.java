package hgrid247.node.dialog;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

    /**
     * Forwards focus-lost events to the dialog it was built with, through
     * CoGroupMatcherDialogOrg.access$000.
     */
    class CoGroupMatcherDialogOrgClosure
      extends FocusAdapter
    {
      private CoGroupMatcherDialogOrg dialog;
      
      CoGroupMatcherDialogOrgClosure(CoGroupMatcherDialogOrg dialog)
      {
        this.dialog = dialog;
      }
      
      @Override
      public void focusLost(FocusEvent event)
      {
        CoGroupMatcherDialogOrg.access$000(this.dialog, event);
      }
    }
