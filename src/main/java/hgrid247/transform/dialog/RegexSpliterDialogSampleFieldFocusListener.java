package hgrid247.transform.dialog;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Hands every focus-lost event, including temporary ones, to RegexSpliterDialog.sampleFieldFocusLost.
 */
class RegexSpliterDialogSampleFieldFocusListener extends FocusAdapter
{
	private RegexSpliterDialog outerDialog;

	RegexSpliterDialogSampleFieldFocusListener(RegexSpliterDialog dialog)
	{
		outerDialog = dialog;
	}

	public void focusLost(FocusEvent fe)
	{
		RegexSpliterDialog.sampleFieldFocusLost(outerDialog, fe);
	}
}
