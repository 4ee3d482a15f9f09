/*
 * Handles "Add Output Field(s)": if the view's selected object, set by its popup handler, is a
 * record node, makeNewRecord prompts for comma-separated names and appends them; any other
 * selection is ignored.
 */
package hgrid247.node.dialog;

import hgrid247.transform.RecordNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecordJoinViewRecordMenuAddOutputFieldItemActionListener implements ActionListener {
    private RecordJoinView.RecordMenu menu;
	RecordJoinViewRecordMenuAddOutputFieldItemActionListener(RecordJoinView.RecordMenu menu, RecordJoinView view) {
		this.menu = menu;
	}
	public void actionPerformed(ActionEvent e) {
			if(menu.joinView.selectedObject!=null && menu.joinView.selectedObject instanceof RecordNode){
			    menu.joinView.makeNewRecord((RecordNode)menu.joinView.selectedObject);
			   }
	}
	
}
