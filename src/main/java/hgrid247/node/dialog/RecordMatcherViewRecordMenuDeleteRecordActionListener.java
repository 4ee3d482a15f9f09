/*
 * Menu action that hands the view's selection to deleteRecord when it is a RecordNode, and
 * deleteRecord asks for confirmation before removing every field. A null or non-record selection
 * does nothing.
 */
package hgrid247.node.dialog;

import hgrid247.transform.RecordNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecordMatcherViewRecordMenuDeleteRecordActionListener implements ActionListener
{
   private RecordMatcherView.RecordMenu menu;
   
   RecordMatcherViewRecordMenuDeleteRecordActionListener(RecordMatcherView.RecordMenu menu, RecordMatcherView view)
   {
      this.menu = menu;
   }
    public void actionPerformed(ActionEvent e){
        if(this.menu.matcherView.selectedObject != null)
        {
           if(this.menu.matcherView.selectedObject instanceof RecordNode)
           {
                this.menu.matcherView.deleteRecord((RecordNode)this.menu.matcherView.selectedObject);
           }
        }
    }
}
