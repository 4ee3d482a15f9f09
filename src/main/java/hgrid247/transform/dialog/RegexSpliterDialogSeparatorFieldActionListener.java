package hgrid247.transform.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event, unchanged, to RegexSpliterDialog.separatorFieldActionPerformed on the dialog given at
 * construction.
 */
class RegexSpliterDialogSeparatorFieldActionListener implements ActionListener
{
	private RegexSpliterDialog outerDialog;

	RegexSpliterDialogSeparatorFieldActionListener(RegexSpliterDialog outerDialog)
	{
		this.outerDialog = outerDialog;
	}

	/**
	 * Runs on whatever thread fires the action event, normally the Swing event thread.
	 */
	public final void actionPerformed(ActionEvent evt)
	{
		RegexSpliterDialog.separatorFieldActionPerformed(outerDialog, evt);
	}
}
