/*
 * Handles "Insert Output Field(s)": if a record node is selected, insertNewRecord prompts for
 * "names#start" text, and the insertion point comes from that text rather than from the 1 passed
 * here.
 */
package hgrid247.node.dialog;

import hgrid247.transform.RecordNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecordJoinViewRecordMenuInsertOutputFieldItemActionListener implements ActionListener {
    private RecordJoinView.RecordMenu menu;
	RecordJoinViewRecordMenuInsertOutputFieldItemActionListener(RecordJoinView.RecordMenu menu, RecordJoinView view) {
		this.menu = menu;
	}
	public void actionPerformed(ActionEvent e) {
			if(menu.joinView.selectedObject!=null && menu.joinView.selectedObject instanceof RecordNode){
			    menu.joinView. insertNewRecord(1,(RecordNode)menu.joinView.selectedObject);
			}
	}
	
}
