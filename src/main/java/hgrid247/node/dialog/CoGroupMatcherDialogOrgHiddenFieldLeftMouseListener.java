/*
 * Mouse adapter bound to one CoGroupMatcherDialogOrg; a click only copies that reference into a
 * local variable, so clicks leave the dialog unchanged.
 */
package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

    class CoGroupMatcherDialogOrgHiddenFieldLeftMouseListener
      extends MouseAdapter
    {
      private CoGroupMatcherDialogOrg dialog;
      
      CoGroupMatcherDialogOrgHiddenFieldLeftMouseListener(CoGroupMatcherDialogOrg dialog)
      {
        this.dialog = dialog;
      }
      
      @Override
      public void mouseClicked(MouseEvent event)
      {
        CoGroupMatcherDialogOrg currentDialog = this.dialog;
      }
    }
