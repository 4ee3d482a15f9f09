package hgrid247.transform.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every press of the OK button to RegexSpliterDialog.okButtonActionPerformed.
 */
class RegexSpliterDialogOkButtonActionListener implements ActionListener
{
	private RegexSpliterDialog outerDialog;

	RegexSpliterDialogOkButtonActionListener(RegexSpliterDialog dialog)
	{
		outerDialog = dialog;
	}

	public void actionPerformed(ActionEvent ae)
	{
		RegexSpliterDialog.okButtonActionPerformed(outerDialog, null);
	}
}
