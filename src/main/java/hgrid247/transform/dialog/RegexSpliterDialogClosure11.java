package hgrid247.transform.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Reacts to single clicks only; double and further clicks are ignored.
 */
class RegexSpliterDialogClosure11 extends MouseAdapter
{
	private RegexSpliterDialog outerDialog;

	RegexSpliterDialogClosure11(RegexSpliterDialog dialog)
	{
		outerDialog = dialog;
	}

	public void mouseClicked(MouseEvent me)
	{
		// A double click first delivers a count of 1, so its first click still gets through.
		if (me.getClickCount() == 1)
		{
			RegexSpliterDialog.access$800(outerDialog, me.getPoint());
		}
	}
}
