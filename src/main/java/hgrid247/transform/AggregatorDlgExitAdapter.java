/*
 * Exits the JVM with status 0 as soon as the user starts closing the window this adapter is
 * attached to.
 */
package hgrid247.transform;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class AggregatorDlgExitAdapter extends WindowAdapter {
    AggregatorDlgExitAdapter(AggregatorDlgLauncher launcher) {

    }

    public void windowClosing(WindowEvent e) {
        System.exit(0);
    }
}
