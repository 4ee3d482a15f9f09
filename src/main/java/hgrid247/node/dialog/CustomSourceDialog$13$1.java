package hgrid247.node.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Quits the whole JVM when the test dialog window closes.
 */
class CustomSourceDialog$13$1 extends WindowAdapter{
 CustomSourceDialog$13$1(CustomSourceDialog$13 outer){
}
@Override
public void windowClosing(WindowEvent event){System.exit(0);}
}
