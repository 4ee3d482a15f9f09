package hgrid247.node.dialog;

import hgrid247.transform.AggregateNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Adds a new aggregator node at the last click point.
 */
class RecordHashJoinViewRecordMenuAddAggregationActionListener implements ActionListener {

    /**
     * The menu/view
     */
    private RecordHashJoinView.RecordMenu menu = null;
    
	/**
	 * @param menu the popup menu
	 * @param view the view to the record editor
	 */
	  RecordHashJoinViewRecordMenuAddAggregationActionListener(RecordHashJoinView.RecordMenu menu, RecordHashJoinView view) {
	      // Only the menu is stored; the view, click point and aggregate map are read through the
	      // menu's view field when the action runs.
	      this.menu = menu;
	  }

     /**
      * @param e the action event for a menu item
      */
	  public void actionPerformed(ActionEvent e) {
		
		// The node is placed at the last popup click point and registered in the view's aggregate
		// map under its ID, like dropped aggregators.
		AggregateNode node = new AggregateNode("Aggregator");
		node.setAggregateName("Aggregator");
		
		node.setLocation(menu.view.clickPoint);
		menu.view.getDocument().addObjectAtTail(node);
		menu.view.aggMap.put(node.getID(), node);
		menu.view.selectedObject = node;
	}
}
