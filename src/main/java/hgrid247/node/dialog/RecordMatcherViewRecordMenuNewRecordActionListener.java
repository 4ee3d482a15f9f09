/*
 * Menu action that runs makeNewRecord on the selected RecordNode, which prompts for
 * comma-separated names and appends the ones not yet present. A null or non-record selection does
 * nothing.
 */
package hgrid247.node.dialog;

import hgrid247.transform.RecordNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecordMatcherViewRecordMenuNewRecordActionListener implements ActionListener
{
   private RecordMatcherView.RecordMenu menu;
   
   RecordMatcherViewRecordMenuNewRecordActionListener(RecordMatcherView.RecordMenu menu,RecordMatcherView view)
   {
      this.menu = menu;
   }
 
    public void actionPerformed(ActionEvent e){
        if(this.menu.matcherView.selectedObject != null)
        {
           if(this.menu.matcherView.selectedObject instanceof RecordNode)
           {
                this.menu.matcherView.makeNewRecord((RecordNode)this.menu.matcherView.selectedObject);
           }
        }
    }
}
