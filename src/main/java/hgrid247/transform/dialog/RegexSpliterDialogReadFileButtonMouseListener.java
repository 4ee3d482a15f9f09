package hgrid247.transform.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards every click, whatever its count or button, to RegexSpliterDialog.readFileButtonMouseClicked.
 */
class RegexSpliterDialogReadFileButtonMouseListener extends MouseAdapter
{
	private RegexSpliterDialog outerDialog;

	RegexSpliterDialogReadFileButtonMouseListener(RegexSpliterDialog dialog)
	{
		outerDialog = dialog;
	}

	public void mouseClicked(MouseEvent me)
	{
		RegexSpliterDialog.readFileButtonMouseClicked(outerDialog, me);
	}
}
