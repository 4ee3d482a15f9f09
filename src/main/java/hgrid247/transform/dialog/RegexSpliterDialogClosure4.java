package hgrid247.transform.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards every click, whatever its count or button, to RegexSpliterDialog.access$300.
 */
class RegexSpliterDialogClosure4 extends MouseAdapter
{
	private RegexSpliterDialog outerDialog;

	RegexSpliterDialogClosure4(RegexSpliterDialog dialog)
	{
		outerDialog = dialog;
	}

	public void mouseClicked(MouseEvent me)
	{
		RegexSpliterDialog.access$300(outerDialog, me);
	}
}
