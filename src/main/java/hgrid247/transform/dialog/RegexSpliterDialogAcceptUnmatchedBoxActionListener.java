/*
 * Keeps the RegexSpliterDialog it was built with and handles action events; the handler only reads
 * that stored reference into a local variable.
 */
package hgrid247.transform.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RegexSpliterDialogAcceptUnmatchedBoxActionListener implements ActionListener
{
	private RegexSpliterDialog outerDialog;

	RegexSpliterDialogAcceptUnmatchedBoxActionListener(RegexSpliterDialog dialog)
	{
		outerDialog = dialog;
	}

	public void actionPerformed(ActionEvent evt)
	{
		RegexSpliterDialog dialog = outerDialog;
	}
}
