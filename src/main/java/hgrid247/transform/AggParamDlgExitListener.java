/*
 * Window listener that terminates the JVM with status 0 when the parameter dialog is closing.
 */
package hgrid247.transform;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class AggParamDlgExitListener extends WindowAdapter {

	AggParamDlgExitListener(AggParamDlgLauncher launcher) {}
	
	public void windowClosing(WindowEvent e) {
		System.exit(0);
	}

}
