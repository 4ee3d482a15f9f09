/*
 * Creates an aggregate node labelled and named "Aggregator" at the view's last popup point, adds
 * it to the document, stores it in aggMap under its ID and makes it the view's selected object.
 */
package hgrid247.node.dialog;

import hgrid247.transform.AggregateNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

	class RecordJoinViewRecordMenuAddAggregationItemActionListener implements ActionListener {
	private RecordJoinView.RecordMenu menu;
	RecordJoinViewRecordMenuAddAggregationItemActionListener(RecordJoinView.RecordMenu menu, RecordJoinView view) {
		this.menu = menu;
	}
	public void actionPerformed(ActionEvent e) {
        AggregateNode record = new AggregateNode("Aggregator");
        record.setAggregateName("Aggregator");
        record.setLocation(menu.joinView.clickPoint);
        menu.joinView.getDocument().addObjectAtTail(record);
        menu.joinView.aggMap.put(record.getID(),record);
        menu.joinView.selectedObject=record;
	}
	
	
}
