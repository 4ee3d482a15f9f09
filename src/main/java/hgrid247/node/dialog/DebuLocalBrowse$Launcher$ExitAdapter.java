/*
 * Terminates the JVM with status 0 as soon as the window it watches starts closing.
 */
package hgrid247.node.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DebuLocalBrowse$Launcher$ExitAdapter extends WindowAdapter{
 DebuLocalBrowse$Launcher$ExitAdapter(DebuLocalBrowse$Launcher launcher){
}
@Override
public void windowClosing(WindowEvent event){System.exit(0);}
}
