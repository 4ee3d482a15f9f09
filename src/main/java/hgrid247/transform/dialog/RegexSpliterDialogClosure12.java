package hgrid247.transform.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Ignores the event contents and just calls RegexSpliterDialog.access$900 on the dialog.
 */
class RegexSpliterDialogClosure12 implements ActionListener
{
	private RegexSpliterDialog outerDialog;

	RegexSpliterDialogClosure12(RegexSpliterDialog outerDialog)
	{
		this.outerDialog = outerDialog;
	}

	public final void actionPerformed(ActionEvent e)
	{
		RegexSpliterDialog.access$900(outerDialog);
	}
}
