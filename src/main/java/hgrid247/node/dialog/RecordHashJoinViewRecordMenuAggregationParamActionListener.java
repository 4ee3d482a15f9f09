/*
 * A menu action that opens AggParamDlg for the view's selected aggregate node, passing it the last
 * click point and the view's input and output records. It does nothing when no object is selected
 * or the selection is not an aggregate node.
 */
package hgrid247.node.dialog;

import hgrid247.transform.AggParamDlg;
import hgrid247.transform.AggregateNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the parameter dialog of the currently selected aggregate node.
 */
class RecordHashJoinViewRecordMenuAggregationParamActionListener implements ActionListener {
	
	/**
	 * @param menu 
	 * @param view 
	 */
	RecordHashJoinViewRecordMenuAggregationParamActionListener(RecordHashJoinView.RecordMenu menu,
			RecordHashJoinView view) {
		super();
		this.menu = menu;
	}

    /**
     * The menu reference
     */
    private RecordHashJoinView.RecordMenu menu;
    
    public void actionPerformed(ActionEvent e) {
      
      if (menu.view.selectedObject != null) {
	            if (menu.view.selectedObject instanceof AggregateNode) {
	            	AggregateNode nodeA = (AggregateNode) menu.view.selectedObject;
	      		// Reads the click point and records from the view at the moment the item is
	      		// chosen.
	      		AggParamDlg aggParam = 
	      			new AggParamDlg(null, 
	      					true,
	      					nodeA, 
	      					menu.view.clickPoint,
	      					menu.view.inputRecord,
	      					menu.view.outputRecord);
	      		aggParam.setVisible(true);
	            }
      }	
    }

}
