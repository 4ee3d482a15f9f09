package hgrid247.transform.dialog;

import java.awt.Cursor;
import java.io.File;
import javax.swing.JFileChooser;

/**
 * Runs the file chooser (queued on the event thread) and then resets the dialog's cursor.
 */
class RegexSpliterDialogSampleFileChooser extends Thread
{
	private RegexSpliterDialog outerDialog;

	RegexSpliterDialogSampleFileChooser(RegexSpliterDialog dialog)
	{
		outerDialog = dialog;
	}

	public void run()
	{
		// Cancel and error both take the else branch.
		if (outerDialog.fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION)
		{
			File file = outerDialog.fileChooser.getSelectedFile();
			String path = file.getParent();
			path = path.replace("\\", "/");
			int idx = path.lastIndexOf("/") + 1;

			String fileName = path.substring(idx, path.length());

			// The absolute path replaces the name derived above, so the stored text is the full
			// path.
			fileName = file.getAbsolutePath();
			if (!fileName.trim().equals(""))
			{
				// Slashes are normalised so a Windows path reads the same as a Unix one.
				fileName = fileName.replace("\\", "/");
				outerDialog.sampleField.setText(fileName);
				outerDialog.sampleFile = "";
				outerDialog.readSample(outerDialog.sampleFile);
			}
			// Both branches restore the default cursor, so it is reset however the chooser
			// closes.
			outerDialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
		else
		{
			outerDialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}
}
