/*
 * Ends the whole JVM with status 0 when the watched window starts closing; the launcher argument
 * is ignored.
 */
package hgrid247.node.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CustomSourceDialog$Launcher$ExitAdapter extends WindowAdapter{
 CustomSourceDialog$Launcher$ExitAdapter(CustomSourceDialog$Launcher launcher){
}
@Override
public void windowClosing(WindowEvent event){System.exit(0);}
}
