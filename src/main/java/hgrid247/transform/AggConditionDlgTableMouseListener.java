/*
 * Table mouse listener that prints every click. On a double click it also prints the selected
 * (row,col) pair, which is -1 when nothing is selected.
 */
package hgrid247.transform;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

class AggConditionDlgTableMouseListener extends MouseAdapter {

	AggConditionDlgTableMouseListener(AggConditionDlg dlg) {}
	
	public void mouseClicked(MouseEvent mevent) {
		System.out.println("MouseClicked");
		if (mevent.getClickCount() == 2) {
			JTable table = (JTable) mevent.getSource();
			int row = table.getSelectedRow();
			int col = table.getSelectedColumn();
			System.out.println("(" + row + "," + col + ")");
		}
	}

}
