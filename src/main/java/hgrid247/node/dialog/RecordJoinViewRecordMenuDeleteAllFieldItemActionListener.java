/*
 * Handles "Delete all Field": if the view's selected object is a record node, deleteRecord asks
 * for confirmation and then removes all of its rows; any other selection is ignored.
 */
package hgrid247.node.dialog;

import hgrid247.transform.RecordNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

	class RecordJoinViewRecordMenuDeleteAllFieldItemActionListener implements ActionListener {
		
	private RecordJoinView.RecordMenu menu;
	RecordJoinViewRecordMenuDeleteAllFieldItemActionListener(RecordJoinView.RecordMenu menu, RecordJoinView view) {
		this.menu = menu;
	}
	public void actionPerformed(ActionEvent e) {
        if(menu.joinView.selectedObject!=null && menu.joinView.selectedObject instanceof RecordNode){
       	 	menu.joinView.deleteRecord((RecordNode)menu.joinView.selectedObject);
        }
    }

}
