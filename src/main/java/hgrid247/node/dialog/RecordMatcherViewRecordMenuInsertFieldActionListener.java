/*
 * Menu action that runs insertNewRecord on the selected RecordNode, which prompts for names and a
 * start index. Nothing happens when the selection is empty or is not a record, and the position
 * argument is always 1.
 */
package hgrid247.node.dialog;

import hgrid247.transform.RecordNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecordMatcherViewRecordMenuInsertFieldActionListener implements ActionListener
{
   private RecordMatcherView.RecordMenu menu;
   RecordMatcherViewRecordMenuInsertFieldActionListener(RecordMatcherView.RecordMenu menu, RecordMatcherView view)
   {
      this.menu = menu;
   }
    public void actionPerformed(ActionEvent e){
        if(this.menu.matcherView.selectedObject != null)
        {
           if(this.menu.matcherView.selectedObject instanceof RecordNode)
           {
                this.menu.matcherView.insertNewRecord(1,(RecordNode)this.menu.matcherView.selectedObject);
           }
        }
    }
}
