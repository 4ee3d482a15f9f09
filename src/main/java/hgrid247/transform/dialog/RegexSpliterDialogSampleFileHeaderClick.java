/*
 * Forwards single mouse clicks, with their position, to RegexSpliterDialog.editColumnHeaderAt for
 * the stored dialog; clicks counted as double or more are ignored.
 */
package hgrid247.transform.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class RegexSpliterDialogSampleFileHeaderClick extends MouseAdapter
{
	private RegexSpliterDialog outerDialog;

	RegexSpliterDialogSampleFileHeaderClick(RegexSpliterDialog dialog)
	{
		outerDialog = dialog;
	}

	public void mouseClicked(MouseEvent me)
	{
		if (me.getClickCount() == 1)
		{
			RegexSpliterDialog.editColumnHeaderAt(outerDialog, me.getPoint());
		}
	}
}
