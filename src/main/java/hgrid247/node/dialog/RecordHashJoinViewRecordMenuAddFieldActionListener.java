package hgrid247.node.dialog;

import hgrid247.transform.RecordNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Adds new fields to the currently selected record node.
 */
class RecordHashJoinViewRecordMenuAddFieldActionListener implements ActionListener {

    /**
     * The menu/view
     */
    private RecordHashJoinView.RecordMenu menu = null;
	
	/**
	 * @param menu the popup menu
	 * @param view the view to the record editor
	 */
	  RecordHashJoinViewRecordMenuAddFieldActionListener(RecordHashJoinView.RecordMenu menu, RecordHashJoinView view) {
	      // The view argument is ignored; the view is reached through the menu.
	      this.menu = menu;
	  }

     /**
      * @param e the action event for a menu item
      */
	  public void actionPerformed(ActionEvent e) {
		
		// Only acts when the right-clicked selection is a record node; the popup only stores
		// record nodes that are output records.
		if (menu.view.selectedObject != null 
				&& menu.view.selectedObject instanceof RecordNode) 
		{
			menu.view.makeNewRecord((RecordNode)menu.view.selectedObject);
		}
	}

}
