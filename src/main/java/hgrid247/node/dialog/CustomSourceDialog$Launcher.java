/*
 * Builds a modal CustomSourceDialog over a new JFrame, makes closing it exit the process, then
 * shows it.
 */
package hgrid247.node.dialog;

import javax.swing.JFrame;

final class CustomSourceDialog$Launcher implements Runnable{@Override
public final void run(){
CustomSourceDialog dialog = new CustomSourceDialog(new JFrame(), true);
dialog.addWindowListener(new CustomSourceDialog$Launcher$ExitAdapter(this));dialog.setVisible(true);}
}
