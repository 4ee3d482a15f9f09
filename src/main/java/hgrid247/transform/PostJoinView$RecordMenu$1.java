/*
 * Handles the Add Output Field(s) item: when the view's selected object is a RecordNode, it asks
 * the view to make a new record for that node, and any other selection is ignored.
 */
package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PostJoinView$RecordMenu$1 implements ActionListener
{	
	private PostJoinView$RecordMenu menu;

    PostJoinView$RecordMenu$1(PostJoinView$RecordMenu menu, PostJoinView view)
    {
    	this.menu = menu;    	
    }
    
    public void actionPerformed(ActionEvent actionevent)
    {    	
    	if ((menu.view.selectedObject != null) && (menu.view.selectedObject instanceof RecordNode)) 
    		menu.view.makeNewRecord((RecordNode)menu.view.selectedObject);
    }
}
