/*
 * Runnable that builds a modal MyCoGroupDlg on a new empty JFrame and shows it, ending the whole
 * JVM when its window is closing.
 */
package hgrid247.node.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

final class MyCoGroupDlg$9
  implements Runnable {
MyCoGroupDlg$9() {
}
 
public final void run() {
MyCoGroupDlg dialog = new MyCoGroupDlg(new JFrame(), true);
dialog.addWindowListener(new WindowAdapter()
{
public void windowClosing(WindowEvent e) {
 System.exit(0); } } );
dialog.setVisible(true); }
}
