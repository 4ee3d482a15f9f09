package hgrid247.transform.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Ignores the event contents and just calls RegexSpliterDialog.renameEditingColumn on the dialog.
 */
class RegexSpliterDialogSampleFileHeaderEnter implements ActionListener
{
	private RegexSpliterDialog outerDialog;

	RegexSpliterDialogSampleFileHeaderEnter(RegexSpliterDialog outerDialog)
	{
		this.outerDialog = outerDialog;
	}

	public final void actionPerformed(ActionEvent e)
	{
		RegexSpliterDialog.renameEditingColumn(outerDialog);
	}
}
