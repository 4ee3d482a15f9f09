package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs "Insert Output Field(s)"; with a RecordNode selected it inserts one new record at that
 * node.
 */
class RecordAggView$RecordMenu$2 implements ActionListener
{	
	private RecordAggView$RecordMenu menu;

    RecordAggView$RecordMenu$2(RecordAggView$RecordMenu menu, RecordAggView view)
    {
    	this.menu = menu;    	
    }
    
    public void actionPerformed(ActionEvent actionevent)
    {    	
    	if ((menu.view.selectedObject != null) && (menu.view.selectedObject instanceof RecordNode)) 
    		menu.view.insertNewRecord(1, (RecordNode)menu.view.selectedObject);
    }
}
