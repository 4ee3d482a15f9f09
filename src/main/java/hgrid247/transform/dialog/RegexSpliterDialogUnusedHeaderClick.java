package hgrid247.transform.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Reacts to single clicks only, passing the click position to RegexSpliterDialog.editColumnHeaderAt.
 */
class RegexSpliterDialogUnusedHeaderClick extends MouseAdapter
{
	private RegexSpliterDialog outerDialog;

	RegexSpliterDialogUnusedHeaderClick(RegexSpliterDialog dialog)
	{
		outerDialog = dialog;
	}

	public void mouseClicked(MouseEvent me)
	{
		// Click counts of 2 or more are dropped, so fast repeated clicks act only once.
		if (me.getClickCount() == 1)
		{
			RegexSpliterDialog.editColumnHeaderAt(outerDialog, me.getPoint());
		}
	}
}
