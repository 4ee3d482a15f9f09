package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs "Add Output Field(s)"; acts only when the view's selection is a RecordNode, otherwise the
 * click is ignored.
 */
class RecordAggView$RecordMenu$1 implements ActionListener
{	
	private RecordAggView$RecordMenu menu;

    RecordAggView$RecordMenu$1(RecordAggView$RecordMenu menu, RecordAggView view)
    {
    	this.menu = menu;    	
    }
    
    public void actionPerformed(ActionEvent actionevent)
    {    	
    	if ((menu.view.selectedObject != null) && (menu.view.selectedObject instanceof RecordNode)) 
    		menu.view.makeNewRecord((RecordNode)menu.view.selectedObject);
    }
}
