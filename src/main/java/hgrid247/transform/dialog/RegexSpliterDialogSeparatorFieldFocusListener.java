package hgrid247.transform.dialog;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Hands every focus-lost event, including temporary ones, to RegexSpliterDialog.separatorFieldFocusLost.
 */
class RegexSpliterDialogSeparatorFieldFocusListener extends FocusAdapter
{
	private RegexSpliterDialog outerDialog;

	RegexSpliterDialogSeparatorFieldFocusListener(RegexSpliterDialog dialog)
	{
		outerDialog = dialog;
	}

	public void focusLost(FocusEvent fe)
	{
		RegexSpliterDialog.separatorFieldFocusLost(outerDialog, fe);
	}
}
