/*
 * Menu action that opens a modal AggParamDlg when the view's current selection is an
 * AggregateNode, passing the view's last popup point and its input and output records. Any other
 * selection, or none, makes the action do nothing.
 */
package hgrid247.node.dialog;

import hgrid247.transform.AggParamDlg;
import hgrid247.transform.AggregateNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecordMatcherViewRecordMenuAddAggParamActionListener implements ActionListener
{
   private RecordMatcherView.RecordMenu menu;
   
   RecordMatcherViewRecordMenuAddAggParamActionListener(RecordMatcherView.RecordMenu menu, RecordMatcherView view)
   {
      this.menu = menu;
   }
    public void actionPerformed(ActionEvent e)
    {
       if(this.menu.matcherView.selectedObject != null && this.menu.matcherView.selectedObject instanceof AggregateNode)
       {
          AggregateNode aggNode = (AggregateNode)this.menu.matcherView.selectedObject;
          AggParamDlg dlg = new AggParamDlg(null, true, aggNode,this.menu.matcherView.lastPoint,this.menu.matcherView.inputRecord,this.menu.matcherView.outputRecord);
          dlg.setVisible(true);
       }
    }
}
