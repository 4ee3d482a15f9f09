/*
 * Mouse adapter bound to a single CoGroupMatcherDialogOrg, letting that class's static click
 * handler act on the right dialog instance.
 */
package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

    /**
     * Forwards mouse clicks to the dialog through CoGroupMatcherDialogOrg.groupFieldsFieldMouseClicked; other mouse
     * events are ignored.
     */
    class CoGroupMatcherDialogOrgGroupFieldsFieldMouseListener
      extends MouseAdapter
    {
      /**
       * Assigned only in the constructor and passed along with each click event.
       */
      private CoGroupMatcherDialogOrg dialog;
      
      CoGroupMatcherDialogOrgGroupFieldsFieldMouseListener(CoGroupMatcherDialogOrg dialog)
      {
        this.dialog = dialog;
      }
      
      @Override
      public void mouseClicked(MouseEvent event)
      {
        CoGroupMatcherDialogOrg.groupFieldsFieldMouseClicked(this.dialog, event);
      }
    }
