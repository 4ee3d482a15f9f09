package hgrid247.node;

import hgrid247.node.dialog.DescriptionDialog;
import hgrid247.node.dialog.HfsDescriptionDialog;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

/**
 * Right-click menu for a node on the canvas. Every handler acts on canvas.selectedObject when the
 * item is chosen, not when the menu was built, so the same menu serves whichever PipeNode or
 * HfsNode is selected.
 */
class HGridCanvas$MapPopupMenu
{
  JPopupMenu popup;
  
  private JMenuItem createLinkItem;
  private JMenuItem editLabelItem;
  private JMenuItem fieldLineageItem;
  private JMenuItem renewIdItem;
  
  JMenuItem propertiesItem;
  JMenuItem transformationItem;
  JMenuItem aggregationItem;
  JMenuItem rapidMinerItem;
  
  JMenuItem showErrorItem;
  JMenuItem disableItem;
  JMenuItem disableCounterItem;
  private JMenuItem descriptionItem;
  JMenuItem applyItem;
  
  final HGridCanvas canvas;
  
    public HGridCanvas$MapPopupMenu(final HGridCanvas paramCanvas)
    {
      this.canvas = paramCanvas;
      
      this.popup = new JPopupMenu();
      // Items appear top to bottom in the order they are added, each followed by a separator.
      this.createLinkItem = new JMenuItem("Create Link");
      this.popup.add(this.createLinkItem);
      this.popup.addSeparator();
      this.editLabelItem = new JMenuItem("Edit Label");
      this.popup.add(this.editLabelItem);
      this.popup.addSeparator();
      this.disableItem = new JMenuItem("Disable");
      this.popup.add(this.disableItem);
      this.popup.addSeparator();
      this.disableCounterItem = new JMenuItem("Disable Counter");
      this.popup.add(this.disableCounterItem);
      this.popup.addSeparator();
      this.descriptionItem = new JMenuItem("Description");
      this.popup.add(this.descriptionItem);
      this.popup.addSeparator();
      this.fieldLineageItem = new JMenuItem("Field Lineage");
      this.popup.add(this.fieldLineageItem);
      this.popup.addSeparator();
      this.applyItem = new JMenuItem("Apply");
      this.popup.add(this.applyItem);
      this.popup.addSeparator();
      this.propertiesItem = new JMenuItem("Properties");
      this.popup.add(this.propertiesItem);
      this.popup.addSeparator();
      this.showErrorItem = new JMenuItem("Show Error");
      this.popup.add(this.showErrorItem);
      this.popup.addSeparator();
      this.renewIdItem = new JMenuItem("Renew ID");
      this.popup.add(this.renewIdItem);
      this.popup.addSeparator();
      // the transformation and RapidMiner items are created but not added to the popup
      this.transformationItem = new JMenuItem("Tranformation");
      // Unlike the two items around it, this one is added to the popup, so it is the only
      // transformation entry a user can reach.
      this.aggregationItem = new JMenuItem("Aggregation-Transformation");
      this.popup.add(this.aggregationItem);
      this.rapidMinerItem = new JMenuItem("RapidMiner-Transformation");
      
      // A selection that is neither a PipeNode nor an HfsNode, or no selection, makes this item do
      // nothing; the same rule holds for the items below that check both types.
      this.createLinkItem.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent paramAnonymousActionEvent)
        {
          if (canvas.selectedObject != null)
          {
            if ((canvas.selectedObject instanceof PipeNode)) {
              canvas.createLinkFromPipe((PipeNode)canvas.selectedObject);
            } else if ((canvas.selectedObject instanceof HfsNode)) {
              canvas.createLinkFromHfs((HfsNode)canvas.selectedObject);
            }
          }
        }
      });
      this.disableItem.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent paramAnonymousActionEvent)
        {
          if (canvas.selectedObject != null)
          {
            if ((canvas.selectedObject instanceof PipeNode)) {
              // The item's current label is passed along, so whatever text is set on disableItem
              // decides what the canvas is asked to do.
              canvas.doEnabledPipe((PipeNode)canvas.selectedObject, disableItem.getText());
            } else if ((canvas.selectedObject instanceof HfsNode)) {
              canvas.doEnabledHfs((HfsNode)canvas.selectedObject, disableItem.getText());
            }
          }
        }
      });
      this.disableCounterItem.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent paramAnonymousActionEvent)
        {
          if (canvas.selectedObject != null)
          {
            if ((canvas.selectedObject instanceof PipeNode)) {
              // As with Disable, the label text of disableCounterItem is handed to the canvas as
              // the requested action.
              canvas.doEnabledCounterPipe((PipeNode)canvas.selectedObject, disableCounterItem.getText());
            } else if ((canvas.selectedObject instanceof HfsNode)) {
              canvas.doEnabledCounterHfs((HfsNode)canvas.selectedObject, disableCounterItem.getText());
            }
          }
        }
      });
      this.renewIdItem.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent paramAnonymousActionEvent)
        {
          if (canvas.selectedObject != null)
          {
            if ((canvas.selectedObject instanceof PipeNode)) {
              ((PipeNode)canvas.selectedObject).renewID();
            } else if ((canvas.selectedObject instanceof HfsNode)) {
              ((HfsNode)canvas.selectedObject).renewID();
            }
          }
        }
      });
      this.showErrorItem.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent paramAnonymousActionEvent)
        {
          // Only pipe nodes have an error list here; for an HfsNode or an empty selection this
          // item does nothing. instanceof is false for null, so no separate null check is needed.
          if ((canvas.selectedObject instanceof PipeNode))
          {
            PipeNode localPipeNode = (PipeNode)canvas.selectedObject;
            ArrayList localArrayList = localPipeNode.getErrorList();
            String str1 = localPipeNode.getLabel().getText();
            String str2 = "Error List of '" + str1 + "'";
            // Cursor 3 is WAIT_CURSOR and 0 is DEFAULT_CURSOR. The dialog is modal, so setVisible
            // blocks until it is closed, and the cursor is reset only after that.
            Cursor localCursor = new Cursor(3);
            canvas.setCursor(localCursor);
            ErrorDialog localErrorDialog = new ErrorDialog(canvas.getFrame(), true, localArrayList, str2);
            localErrorDialog.setVisible(true);
            localCursor = new Cursor(0);
            canvas.setCursor(localCursor);
          }
        }
      });
      this.descriptionItem.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent paramAnonymousActionEvent)
        {
          // Pipe and HFS nodes open different description dialogs; any other selection leaves the
          // menu action without effect.
          if ((canvas.selectedObject instanceof PipeNode))
          {
            PipeNode localPipeNode = (PipeNode)canvas.selectedObject;
            // Wait cursor while the modal dialog is open; it is restored once the dialog returns.
            Cursor localCursor = new Cursor(3);
            canvas.setCursor(localCursor);
            DescriptionDialog localDescriptionDialog = new DescriptionDialog(canvas.getFrame(), true, localPipeNode);
            localDescriptionDialog.setVisible(true);
            localCursor = new Cursor(0);
            canvas.setCursor(localCursor);
          }
          else if ((canvas.selectedObject instanceof HfsNode))
          {
            HfsNode localHfsNode = (HfsNode)canvas.selectedObject;
            Cursor localCursor = new Cursor(3);
            canvas.setCursor(localCursor);
            HfsDescriptionDialog localHfsDescriptionDialog = new HfsDescriptionDialog(canvas.getFrame(), true, localHfsNode);
            localHfsDescriptionDialog.setVisible(true);
            localCursor = new Cursor(0);
            canvas.setCursor(localCursor);
          }
        }
      });
      this.fieldLineageItem.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent paramAnonymousActionEvent)
        {
          if ((canvas.selectedObject instanceof PipeNode))
          {
            PipeNode localPipeNode = (PipeNode)canvas.selectedObject;
            // The offered choices are the node's output fields split on commas. For example,
            // "id,name,age" gives three entries, and "id" is preselected.
            String[] arrayOfString = localPipeNode.getOutFields().split(",");
            
            String str2 = "Field Lineage " + localPipeNode.getLabel().getText();
            
            // -1 is PLAIN_MESSAGE, so no icon is shown. The call returns null when the user
            // cancels.
            String str3 = (String)JOptionPane.showInputDialog(canvas.getFrame(), "Field  :", str2, -1, 
              null, arrayOfString, arrayOfString[0]);
            // A cancelled or blank choice leaves the canvas untouched; lineage is traced only for
            // a real field name.
            if ((str3 != null) && (!str3.trim().equals("")))
            {
              // resolveLinkLineage runs before checkLineage. It is also the only call made when
              // the selection is not a pipe.
              canvas.resolveLinkLineage();
              canvas.checkLineage((PipeNode)canvas.selectedObject, str3);
            }
          }
          else
          {
            canvas.resolveLinkLineage();
          }
        }
      });
      // Opens the node's own settings dialog, given the canvas file name. The transformation items
      // below call the same showDialog.
      this.propertiesItem.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent paramAnonymousActionEvent)
        {
          if (canvas.selectedObject != null)
          {
            if ((canvas.selectedObject instanceof PipeNode)) {
              ((PipeNode)canvas.selectedObject).showDialog(canvas.fileName);
            } else if ((canvas.selectedObject instanceof HfsNode)) {
              ((HfsNode)canvas.selectedObject).showDialog(canvas.fileName);
            }
          }
        }
      });
      // Only pipe nodes can be applied; an HfsNode selection is ignored.
      this.applyItem.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent paramAnonymousActionEvent)
        {
          if ((canvas.selectedObject != null) && 
            ((canvas.selectedObject instanceof PipeNode))) {
            canvas.applyNextPipe((PipeNode)canvas.selectedObject);
          }
        }
      });
      this.transformationItem.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent paramAnonymousActionEvent)
        {
          if (canvas.selectedObject != null)
          {
            if ((canvas.selectedObject instanceof PipeNode)) {
              ((PipeNode)canvas.selectedObject).showDialog(canvas.fileName);
            } else if ((canvas.selectedObject instanceof HfsNode)) {
              ((HfsNode)canvas.selectedObject).showDialog(canvas.fileName);
            }
          }
        }
      });
      this.rapidMinerItem.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent paramAnonymousActionEvent)
        {
          if (canvas.selectedObject != null)
          {
            if ((canvas.selectedObject instanceof PipeNode)) {
              ((PipeNode)canvas.selectedObject).showDialog(canvas.fileName);
            } else if ((canvas.selectedObject instanceof HfsNode)) {
              ((HfsNode)canvas.selectedObject).showDialog(canvas.fileName);
            }
          }
        }
      });
      this.aggregationItem.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent paramAnonymousActionEvent)
        {
          if (canvas.selectedObject != null)
          {
            if ((canvas.selectedObject instanceof PipeNode)) {
              ((PipeNode)canvas.selectedObject).showDialog(canvas.fileName);
            } else if ((canvas.selectedObject instanceof HfsNode)) {
              ((HfsNode)canvas.selectedObject).showDialog(canvas.fileName);
            }
          }
        }
      });
      // No selection check here; editLabelDialog is called for any selection state.
      this.editLabelItem.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent paramAnonymousActionEvent)
        {
          canvas.editLabelDialog();
        }
      });
      
    }
  }
