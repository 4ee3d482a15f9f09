package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs "Aggregation Parameter"; opens the modal dialog for a selected AggregateNode and does
 * nothing for other selections.
 */
class RecordAggView$RecordMenu$5 implements ActionListener
{	
	private RecordAggView$RecordMenu menu;

    RecordAggView$RecordMenu$5(RecordAggView$RecordMenu menu, RecordAggView view)
    {
    	this.menu = menu;    	
    }
    
    public void actionPerformed(ActionEvent actionevent)
    {    
    	if ((menu.view.selectedObject != null) && (menu.view.selectedObject instanceof AggregateNode)) 
    	{
    		AggregateNode node = (AggregateNode)menu.view.selectedObject;
    		// Unlike the add action, setRecordView is not called before the dialog is shown.
    		AggParamDlg dlg = new AggParamDlg(null, true, node, menu.view.lastPoint, menu.view.inputRecord, menu.view.outputRecord);
    		dlg.setVisible(true);  
    	}
    }
}
