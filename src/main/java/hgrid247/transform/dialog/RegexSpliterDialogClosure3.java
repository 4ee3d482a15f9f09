package hgrid247.transform.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every press of the OK button to RegexSpliterDialog.access$200.
 */
class RegexSpliterDialogClosure3 implements ActionListener
{
	private RegexSpliterDialog outerDialog;

	RegexSpliterDialogClosure3(RegexSpliterDialog dialog)
	{
		outerDialog = dialog;
	}

	public void actionPerformed(ActionEvent me)
	{
		RegexSpliterDialog.access$200(outerDialog, null);
	}
}
