package hgrid247.transform.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards each selection and deselection event to RegexSpliterDialog.sampleFromFileBoxItemStateChanged.
 */
class RegexSpliterDialogSampleFromFileBoxItemListener implements ItemListener
{
	private RegexSpliterDialog outerDialog;

	RegexSpliterDialogSampleFromFileBoxItemListener(RegexSpliterDialog dialog)
	{
		outerDialog = dialog;
	}

	public void itemStateChanged(ItemEvent ie)
	{
		RegexSpliterDialog.sampleFromFileBoxItemStateChanged(outerDialog, ie);
	}
}
