package hgrid247.transform.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards every click, whatever its count or button, to RegexSpliterDialog.access$200.
 */
class RegexSpliterDialogClosure3 extends MouseAdapter
{
	private RegexSpliterDialog outerDialog;

	RegexSpliterDialogClosure3(RegexSpliterDialog dialog)
	{
		outerDialog = dialog;
	}

	public void mouseClicked(MouseEvent me)
	{
		RegexSpliterDialog.access$200(outerDialog, me);
	}
}
