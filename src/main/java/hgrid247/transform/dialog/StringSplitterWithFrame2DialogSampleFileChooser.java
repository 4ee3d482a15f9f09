package hgrid247.transform.dialog;

import java.awt.Cursor;
import java.io.File;
import javax.swing.JFileChooser;

/**
 * Shows the file chooser (queued on the event thread), then loads the chosen file as sample data.
 */
class StringSplitterWithFrame2DialogSampleFileChooser extends Thread
{    
  private StringSplitterWithFrame2Dialog dialog;

  StringSplitterWithFrame2DialogSampleFileChooser(StringSplitterWithFrame2Dialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void run()
  {
    // Any result other than approve restores the cursor and returns without changing the sample
    // fields.
    if(dialog.fileChooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION)
    {
      dialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      return;
    }          
    File f = dialog.fileChooser.getSelectedFile();
    // getParent is null for a root-level file and would throw on the replace below.
    String path = f.getParent();
    path = path.replace("\\", "/");
    String startPath = path;
    int idx = startPath.lastIndexOf("/" ) + 1;
    String t = startPath.substring(idx, startPath.length());
    String spath = f.getAbsolutePath();

    if(!spath.trim().equals("")) 
    {
      // Backslashes become forward slashes, so C:\a\b.txt is shown as C:/a/b.txt.
      spath = spath.replace("\\", "/");
      dialog.sampleDataField.setText(spath);
      // sampleFilePath holds the column names: empty gives "Field-N" names, and readSample reads
      // the displayed path from sampleDataField.
      dialog.sampleFilePath = "";
      dialog.readSample(dialog.sampleFilePath);
    }
    dialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }    
}
