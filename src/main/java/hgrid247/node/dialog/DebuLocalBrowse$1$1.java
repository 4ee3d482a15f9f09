package hgrid247.node.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Quits the whole JVM when the test window closes.
 */
class DebuLocalBrowse$1$1 extends WindowAdapter{
 DebuLocalBrowse$1$1(DebuLocalBrowse$1 outer){
}
@Override
public void windowClosing(WindowEvent event){System.exit(0);}
}
