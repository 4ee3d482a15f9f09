package hgrid247.transform;

import java.awt.Cursor;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * Runs the file chooser and import, queued on the event thread. Every exit path resets the cursor
 * to the default, so the caller is expected to have set a busy cursor before queueing it.
 */
class ReadFieldThread extends Thread {
      private RecordNode node;
      private RecordView view;
      
      ReadFieldThread(RecordView view, RecordNode node) {
              this.view= view;
              this.node= node;
      }
      public void run() {
				int returnVal = view.fileChooser.showOpenDialog(null);
				File file;
				String nameOfPathFile;
				String fileFilter;
				String fileName;
				int fileNameFirstCharIndex;
				String theField;
				// On cancel or close nothing is read, but the cursor must still be restored or it
				// stays busy.
				if (returnVal != JFileChooser.APPROVE_OPTION) {
							view.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
							return; //selected Cancel at FileChooser
				}

				file = view.fileChooser.getSelectedFile();
				nameOfPathFile = file.getParent();
				// Separators are normalised to "/" so lastIndexOf("/") finds the last folder on
				// any platform. For example, "C:\data\in" becomes "C:/data/in" and the name starts
				// at index 8.
				nameOfPathFile = nameOfPathFile.replace("\\", "/");
				fileFilter = nameOfPathFile;
				fileNameFirstCharIndex = (fileFilter.lastIndexOf("/")) + 1;
				// name of the parent folder, not used further
				fileName = fileFilter.substring((fileNameFirstCharIndex), (fileFilter.length()));
				nameOfPathFile = file.getAbsolutePath();
				// A blank path skips the read, and the cursor is still reset below.
				if(!nameOfPathFile.trim().equals("")) {
					nameOfPathFile = nameOfPathFile.replace("\\", "/");
					theField = view.readFFile(nameOfPathFile);
					System.out.println("theField :"+theField);
					view.makeNewFieldsFromFile(node, theField);
				}
				view.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}
