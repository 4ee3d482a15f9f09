package hgrid247.transform.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Reacts to single clicks only, passing the click position to RegexSpliterDialog.access$800.
 */
class RegexSpliterDialogClosure13 extends MouseAdapter
{
	private RegexSpliterDialog outerDialog;

	RegexSpliterDialogClosure13(RegexSpliterDialog dialog)
	{
		outerDialog = dialog;
	}

	public void mouseClicked(MouseEvent me)
	{
		// Click counts of 2 or more are dropped, so fast repeated clicks act only once.
		if (me.getClickCount() == 1)
		{
			RegexSpliterDialog.access$800(outerDialog, me.getPoint());
		}
	}
}
