/*
 * Opens a modal DebuLocalBrowse with no table over a new JFrame, and exits the process when it
 * closes.
 */
package hgrid247.node.dialog;

import javax.swing.JFrame;

final class DebuLocalBrowse$Launcher implements Runnable{@Override
public final void run(){
DebuLocalBrowse browse = new DebuLocalBrowse(new JFrame(), true);
browse.addWindowListener(new DebuLocalBrowse$Launcher$ExitAdapter(this));browse.setVisible(true);}
}
