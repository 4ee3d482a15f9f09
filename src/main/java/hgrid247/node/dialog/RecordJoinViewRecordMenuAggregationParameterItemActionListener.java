/*
 * Handles "Aggregation Parameter": if an aggregate node is selected in the view, opens a modal
 * AggParamDlg with that node, the last click point and the view's input and output records, which
 * should already be set.
 */
package hgrid247.node.dialog;

import hgrid247.transform.AggParamDlg;
import hgrid247.transform.AggregateNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

	class RecordJoinViewRecordMenuAggregationParameterItemActionListener implements ActionListener {
	private RecordJoinView.RecordMenu menu;
	RecordJoinViewRecordMenuAggregationParameterItemActionListener(RecordJoinView.RecordMenu menu, RecordJoinView view) {
		this.menu = menu;
	}
	public void actionPerformed(ActionEvent e) {
	    if(menu.joinView.selectedObject!=null && menu.joinView.selectedObject instanceof AggregateNode){
	    	AggregateNode aggregate =(AggregateNode)menu.joinView.selectedObject;
	    	AggParamDlg dlg = new AggParamDlg(null,true,aggregate, menu.joinView.clickPoint,menu.joinView.inputRecord, menu.joinView.outputRecord);
	    	dlg.setVisible(true);
	    }
	}

}
