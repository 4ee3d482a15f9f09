package hgrid247.transform.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event, unchanged, to RegexSpliterDialog.access$400 on the dialog given.
 */
class RegexSpliterDialogClosure5 implements ActionListener
{
	private RegexSpliterDialog outerDialog;

	RegexSpliterDialogClosure5(RegexSpliterDialog dialog)
	{
		outerDialog = dialog;
	}

	public void actionPerformed(ActionEvent ae)
	{
		RegexSpliterDialog.access$400(outerDialog, ae);
	}
}
