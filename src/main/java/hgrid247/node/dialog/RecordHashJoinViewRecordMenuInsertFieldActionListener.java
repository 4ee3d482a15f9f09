package hgrid247.node.dialog;

import hgrid247.transform.RecordNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Inserts new fields into the currently selected record node.
 */
class RecordHashJoinViewRecordMenuInsertFieldActionListener implements ActionListener {

	/**
	 * @param menu 
	 * @param view 
	 */
	RecordHashJoinViewRecordMenuInsertFieldActionListener(RecordHashJoinView.RecordMenu menu, RecordHashJoinView view) {
	      // The view is reached later through the menu's view field.
	      this.menu = menu;
	}

    /**
     * The menu reference
     */
    private RecordHashJoinView.RecordMenu menu;
    
    public void actionPerformed(ActionEvent e) {
      
        if (menu.view.selectedObject != null) {
            if (menu.view.selectedObject instanceof RecordNode) {
            		// The first argument has no effect, because insertNewRecord takes the position
            		// from the user's input.
            		menu.view.insertNewRecord(1,(RecordNode)menu.view.selectedObject);
            }
        }	
    }
}
