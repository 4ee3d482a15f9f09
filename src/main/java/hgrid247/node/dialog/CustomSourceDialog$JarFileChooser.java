package hgrid247.node.dialog;

import java.awt.Cursor;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * Shows the jar chooser, queued on the event thread, so the blocking open dialog does not run
 * inline on the caller.
 */
class CustomSourceDialog$JarFileChooser extends Thread{private CustomSourceDialog dialog;
CustomSourceDialog$JarFileChooser(
CustomSourceDialog dialog){
this.dialog = dialog;
}
@Override
public void run(){
int result = 0;
File selectedFile = null;
String parentPath = null;
String folderName = null;

// The dialog has a null parent, so it is not tied to this window.
result = this.dialog.jarFileChooser.showOpenDialog(null);

if(result == JFileChooser.APPROVE_OPTION){
selectedFile = this.dialog.jarFileChooser.getSelectedFile();
parentPath = selectedFile.getParent();
// Backslashes become forward slashes so one lastIndexOf("/") works on either separator, e.g.
// "C:\lib\app" becomes "C:/lib/app".
parentPath = parentPath.replace("\\", "/");
// Points just past the last slash, so "C:/lib/app" gives the folder name "app".
int nameStart = parentPath.lastIndexOf("/") + 1;
folderName = parentPath.substring(nameStart, parentPath.length());
this.dialog.listClass(selectedFile.getAbsolutePath());
// The cursor is reset on both approve and cancel, so it never stays busy.
this.dialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
}else{
this.dialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
}
}
}
