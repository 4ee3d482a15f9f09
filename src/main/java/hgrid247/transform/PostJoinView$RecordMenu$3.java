/*
 * Handles the Add Aggregation item by creating an ExtractListNode named Aggregator at the view's
 * last recorded point.
 */
package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PostJoinView$RecordMenu$3 implements ActionListener
{	
	private PostJoinView$RecordMenu menu;

    PostJoinView$RecordMenu$3(PostJoinView$RecordMenu menu, PostJoinView view)
    {
    	this.menu = menu;    	
    }
    
    public void actionPerformed(ActionEvent actionevent)
    {		
		ExtractListNode aggNode = new ExtractListNode("Aggregator");
		aggNode.setAggregateName("Aggregator");
		aggNode.setLocation(this.menu.view.lastPoint);
		
		// The node is appended to the document and registered in ungroupMap under its ID before it
		// becomes the selection, so the selection always refers to a node already held in both.
		this.menu.view.getDocument().addObjectAtTail(aggNode);
		this.menu.view.ungroupMap.put(aggNode.getID(),aggNode);
		this.menu.view.selectedObject = aggNode;		
    }
}
