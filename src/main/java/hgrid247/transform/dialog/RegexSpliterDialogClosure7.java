package hgrid247.transform.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that holds a reference to the dialog given at construction.
 */
class RegexSpliterDialogClosure7 implements ActionListener
{
	private RegexSpliterDialog outerDialog;

	RegexSpliterDialogClosure7(RegexSpliterDialog dialog)
	{
		outerDialog = dialog;
	}

	public void actionPerformed(ActionEvent evt)
	{
		RegexSpliterDialog dialog = outerDialog;
	}
}
