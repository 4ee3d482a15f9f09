/*
 * Handles the Insert Output Field(s) item: when the view's selected object is a RecordNode, it
 * passes that node with the fixed argument 1 to the view's insertNewRecord, and other selections
 * are ignored.
 */
package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PostJoinView$RecordMenu$2 implements ActionListener
{	
	private PostJoinView$RecordMenu menu;

    PostJoinView$RecordMenu$2(PostJoinView$RecordMenu menu, PostJoinView view)
    {
    	this.menu = menu;    	
    }
    
    public void actionPerformed(ActionEvent actionevent)
    {    	
    	if ((menu.view.selectedObject != null) && (menu.view.selectedObject instanceof RecordNode)) 
    		menu.view.insertNewRecord(1, (RecordNode)menu.view.selectedObject);
    }
}
