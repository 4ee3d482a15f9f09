package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs "Delete all Field"; deletes the selected RecordNode through the view and ignores any other
 * selection.
 */
class RecordAggView$RecordMenu$4 implements ActionListener
{	
	private RecordAggView$RecordMenu menu;

    RecordAggView$RecordMenu$4(RecordAggView$RecordMenu menu, RecordAggView view)
    {
    	this.menu = menu;    	
    }
    
    public void actionPerformed(ActionEvent actionevent)
    {         
    	if ((menu.view.selectedObject != null) && (menu.view.selectedObject instanceof RecordNode)) 
    		menu.view.deleteRecord((RecordNode)menu.view.selectedObject);
    }
}
