package hgrid247.node.dialog;

import hgrid247.transform.RecordNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * The context menu used to add fields to a record or to delete all of them
 */
class RecordMenu {
	 	/**
	 	 * Package-visible so that BufferRecordView can show this menu at the click point.
	 	 */
	 	JPopupMenu popupMenu;
	    private JMenuItem addFieldItem;
	    private JMenuItem deleteAllItem;
	    final BufferRecordView bufferView;

	  public RecordMenu(BufferRecordView bv) {
	     bufferView = bv;
	      
	      popupMenu = new JPopupMenu();
	      addFieldItem = new JMenuItem("Add Output Field(s)");
	      popupMenu.add(addFieldItem);
	      popupMenu.addSeparator();
	      deleteAllItem = new JMenuItem("Delete all Field");
	      popupMenu.add(deleteAllItem);
	      popupMenu.addSeparator();
	      
	      addFieldItem.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent evt) {
	            // Both actions act on the record last stored in selectedObject by doPopupMenu. The
	            // instanceof test also rejects transform and image selections.
	            if (bufferView.selectedObject != null 
	            	&& bufferView.selectedObject instanceof RecordNode) {
	              bufferView.makeNewRecord( (RecordNode) bufferView.selectedObject);
	            }
	          }
	        });
	      
	      // Deletion goes through deleteRecord, so the user is asked to confirm before any field
	      // is removed.
	      deleteAllItem.addActionListener(new ActionListener() {
		          public void actionPerformed(ActionEvent evt) {
		            if (bufferView.selectedObject != null 
		            	&& bufferView.selectedObject instanceof RecordNode) {
		              bufferView.deleteRecord((RecordNode) bufferView.selectedObject);
		            }
		          }
		        });
	    }

	 
	  }
