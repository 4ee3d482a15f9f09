package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs "Aggregation Parameter"; only an ExtractListNode selection passes the test, and nothing
 * further happens.
 */
class PostJoinView$RecordMenu$5 implements ActionListener
{	
	private PostJoinView$RecordMenu menu;

    PostJoinView$RecordMenu$5(PostJoinView$RecordMenu menu, PostJoinView view)
    {
    	this.menu = menu;    	
    }
    
    public void actionPerformed(ActionEvent actionevent)
    {    
    	if ((menu.view.selectedObject != null) && (menu.view.selectedObject instanceof ExtractListNode)) 
    	{
    		// The selection is read, but no parameter dialog is shown for extract nodes
    		Object aggNode = menu.view.selectedObject;
    	}
    }
}
