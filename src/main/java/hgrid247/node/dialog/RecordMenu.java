package hgrid247.node.dialog;

import hgrid247.transform.RecordNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

	/**
	 * Popup for output records. Actions apply to view.selectedObject, which doPopupMenu sets just
	 * before showing the menu.
	 */
	class RecordMenu
	{
	   JPopupMenu popupMenu;
	   private JMenuItem addFieldItem;
	   private JMenuItem deleteFieldItem;
	   
	   final ParquetView view;
	   
	   public RecordMenu(final ParquetView view) 
	   {
	        this.view = view;
	        popupMenu = new JPopupMenu();
	        addFieldItem = new JMenuItem("Add Output Field(s)");
	        popupMenu.add(addFieldItem);
            popupMenu.addSeparator();
            deleteFieldItem = new JMenuItem("Delete all Field");
            popupMenu.add(deleteFieldItem);
            popupMenu.addSeparator();

            //popup Menu handler
            addFieldItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                	// Does nothing when the selection is not a RecordNode, for example after
                	// another object was selected.
                	if (view.selectedObject != null)
                	{
                    	if (view.selectedObject instanceof RecordNode) 
                        {
                            view.makeNewRecord((RecordNode)view.selectedObject);
                        }

                	}
                }
            }); 
            
            // Removes all fields of the selected record after a confirmation dialog.
            deleteFieldItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                	if (view.selectedObject != null)
                	{
                        
                    	if (view.selectedObject instanceof RecordNode) 
                        {
                            view.deleteRecord((RecordNode)view.selectedObject);
                        }

                	}
                }
            }); 
	   }
	   
	}
