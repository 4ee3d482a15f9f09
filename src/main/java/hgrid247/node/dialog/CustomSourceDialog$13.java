package hgrid247.node.dialog;

import javax.swing.JFrame;

/**
 * Standalone launcher: opens a modal dialog on a throwaway frame.
 */
final class CustomSourceDialog$13 implements Runnable{@Override
public final void run(){
CustomSourceDialog dialog = new CustomSourceDialog(new JFrame(), true);
dialog.addWindowListener(new CustomSourceDialog$13$1(this));dialog.setVisible(true);}
}
