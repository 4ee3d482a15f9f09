/*
 * Shows a modal RegexSpliterDialog owned by a new JFrame; closing the dialog window ends the JVM
 * through System.exit(0) rather than just disposing it.
 */
package hgrid247.transform.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

final class RegexSpliterDialogLauncher implements Runnable
{
	public final void run()
	{
		RegexSpliterDialog dialog = new RegexSpliterDialog(new JFrame(), true);

		dialog.addWindowListener(new WindowAdapter()
		{
			public final void windowClosing(WindowEvent e)
			{
				System.exit(0);
			}
		});
		dialog.setVisible(true);
	}
}
