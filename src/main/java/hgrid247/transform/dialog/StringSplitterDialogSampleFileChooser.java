package hgrid247.transform.dialog;

import java.awt.Cursor;
import java.io.File;
import javax.swing.JFileChooser;

/**
 * Runs the open dialog on the event thread, queued after the click; the cursor is reset to default
 * on both the cancel and the load path.
 */
class StringSplitterDialogSampleFileChooser extends Thread
{    
  private StringSplitterDialog dialog;

  StringSplitterDialogSampleFileChooser(StringSplitterDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void run()
  {
    // Any result other than approve, including cancel and error, restores the cursor and leaves
    // the fields untouched.
    if(dialog.fileChooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION)
    {
      dialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      return;
    }          
    File f = dialog.fileChooser.getSelectedFile();
    // getParent returns null for a file with no parent, which would throw on the next line.
    String path = f.getParent();
    path = path.replace("\\", "/");
    String startPath = path;
    int idx = startPath.lastIndexOf("/" ) + 1;
    String t = startPath.substring(idx, startPath.length());
    String spath = f.getAbsolutePath();

    if(!spath.trim().equals("")) 
    {
      spath = spath.replace("\\", "/");
      dialog.sampleField.setText(spath);
      // Field names are cleared before the reload, so the sample is read with an empty name list.
      dialog.fieldNames = "";
      dialog.readSample(dialog.fieldNames);
    }
    dialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }    
}
