package hgrid247.transform.dialog;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Hands every focus-lost event, including temporary ones, to RegexSpliterDialog.access$100.
 */
class RegexSpliterDialogClosure2 extends FocusAdapter
{
	private RegexSpliterDialog outerDialog;

	RegexSpliterDialogClosure2(RegexSpliterDialog dialog)
	{
		outerDialog = dialog;
	}

	public void focusLost(FocusEvent fe)
	{
		RegexSpliterDialog.access$100(outerDialog, fe);
	}
}
