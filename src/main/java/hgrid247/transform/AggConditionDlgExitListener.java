/*
 * Window listener that ends the whole JVM with status 0 as soon as the dialog is closing.
 */
package hgrid247.transform;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class AggConditionDlgExitListener extends WindowAdapter {

	AggConditionDlgExitListener(AggConditionDlgLauncher o) {}
	
	public void windowClosing(WindowEvent e) {
		System.exit(0);
	}

}
