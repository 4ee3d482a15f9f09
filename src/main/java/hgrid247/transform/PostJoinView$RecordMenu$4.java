/*
 * Handles the Delete all Field item: when the view's selected object is a RecordNode, it hands
 * that node to the view's deleteRecord, and with no selection or another type nothing happens.
 */
package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PostJoinView$RecordMenu$4 implements ActionListener
{	
	private PostJoinView$RecordMenu menu;

    PostJoinView$RecordMenu$4(PostJoinView$RecordMenu menu, PostJoinView view)
    {
    	this.menu = menu;    	
    }
    
    public void actionPerformed(ActionEvent actionevent)
    {         
    	if ((menu.view.selectedObject != null) && (menu.view.selectedObject instanceof RecordNode)) 
    		menu.view.deleteRecord((RecordNode)menu.view.selectedObject);
    }
}
