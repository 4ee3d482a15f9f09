package hgrid247.transform.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event, unchanged, to RegexSpliterDialog.sampleFieldActionPerformed on the dialog given.
 */
class RegexSpliterDialogSampleFieldActionListener implements ActionListener
{
	private RegexSpliterDialog outerDialog;

	RegexSpliterDialogSampleFieldActionListener(RegexSpliterDialog dialog)
	{
		outerDialog = dialog;
	}

	public void actionPerformed(ActionEvent ae)
	{
		RegexSpliterDialog.sampleFieldActionPerformed(outerDialog, ae);
	}
}
