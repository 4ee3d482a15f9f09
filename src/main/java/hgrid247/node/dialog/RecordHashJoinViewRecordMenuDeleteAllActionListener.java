package hgrid247.node.dialog;

import hgrid247.transform.RecordNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Deletes all fields of the currently selected record node.
 */
class RecordHashJoinViewRecordMenuDeleteAllActionListener implements ActionListener {

    /**
     * The menu/view
     */
    private RecordHashJoinView.RecordMenu menu = null;
	
	/**
	 * @param menu the popup menu
	 * @param view the view to the record editor
	 */
	  RecordHashJoinViewRecordMenuDeleteAllActionListener(RecordHashJoinView.RecordMenu menu, RecordHashJoinView view) {
	      this.menu = menu;
	  }

     /**
      * @param e the action event for a menu item
      */
	  public void actionPerformed(ActionEvent e) {
		
		// Deletion only applies when a record node is selected; deleteRecord then asks for
		// confirmation first.
		if (menu.view.selectedObject != null 
				&& menu.view.selectedObject instanceof RecordNode) 
		{
			menu.view.deleteRecord((RecordNode)menu.view.selectedObject);
		}
	}

}
