/*
 * Menu action that adds a matcher node labelled Aggregator at the view's last popup point,
 * registers it in the view's aggregateMap under its ID and makes it the view's selection. It
 * reaches the view through the menu's matcherView, not through the view argument.
 */
package hgrid247.node.dialog;

import hgrid247.transform.MatcherNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecordMatcherViewRecordMenuAddAggActionListener implements ActionListener
{
   private RecordMatcherView.RecordMenu menu;
   
   RecordMatcherViewRecordMenuAddAggActionListener(RecordMatcherView.RecordMenu menu, RecordMatcherView view)
   {
      this.menu = menu;
   }
    public void actionPerformed(ActionEvent e){
       MatcherNode matchNode = new MatcherNode("Aggregator");
       matchNode.setAggregateName("Aggregator");
       matchNode.setLocation(this.menu.matcherView.lastPoint);
       this.menu.matcherView.getDocument().addObjectAtTail(matchNode);        
       this.menu.matcherView.aggregateMap.put(matchNode.getID(), matchNode);
       this.menu.matcherView.selectedObject = matchNode; 
    }
}
