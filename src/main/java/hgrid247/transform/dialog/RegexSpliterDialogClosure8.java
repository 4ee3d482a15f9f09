package hgrid247.transform.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards each selection and deselection event to RegexSpliterDialog.access$600.
 */
class RegexSpliterDialogClosure8 implements ItemListener
{
	private RegexSpliterDialog outerDialog;

	RegexSpliterDialogClosure8(RegexSpliterDialog dialog)
	{
		outerDialog = dialog;
	}

	public void itemStateChanged(ItemEvent ie)
	{
		RegexSpliterDialog.access$600(outerDialog, ie);
	}
}
