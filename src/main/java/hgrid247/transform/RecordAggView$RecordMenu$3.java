package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs "Add Aggregation": creates an AggregateNode at the last point, registers and selects it,
 * then opens its parameter dialog.
 */
class RecordAggView$RecordMenu$3 implements ActionListener
{	
	private RecordAggView$RecordMenu menu;

    RecordAggView$RecordMenu$3(RecordAggView$RecordMenu menu, RecordAggView view)
    {
    	this.menu = menu;    	
    }
    
    public void actionPerformed(ActionEvent actionevent)
    {		
		AggregateNode aggNode = new AggregateNode("Aggregator");
		aggNode.setAggregateName("Aggregator");
		aggNode.setLocation(this.menu.view.lastPoint);
		// Stored in the document and in aggMap by ID before selection, so the dialog edits a node
		// already placed.
		this.menu.view.getDocument().addObjectAtTail(aggNode);
		this.menu.view.aggMap.put(aggNode.getID(),aggNode);
		this.menu.view.selectedObject = aggNode;
		
        if ((menu.view.selectedObject != null) && (menu.view.selectedObject instanceof AggregateNode)) 
        {
    		AggregateNode node = ((AggregateNode)menu.view.selectedObject);

    		// Modal with no owner frame, so setVisible blocks until closed; the view is passed via
    		// setRecordView first.
    		AggParamDlg dlg = new AggParamDlg(null, true, node, menu.view.lastPoint, menu.view.inputRecord, menu.view.outputRecord);   			    					    			
    		dlg.setRecordView(menu.view.self);
    		dlg.setVisible(true);  
        }
    }
}
