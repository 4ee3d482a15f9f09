/*
 * Builds the workflow context menu for a canvas. It has four items split by separators. The first
 * three forward to the canvas's parent window, requesting focus before each action. The last opens
 * a FlowPropertyDlg built from the canvas's flow property and file name.
 */
package hgrid247.node;

import hgrid247.editor.FlowPropertyDlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

class HGridCanvas$PropertyPopup
{
  JPopupMenu popup;
  
  private JMenuItem workflowPropertyItem;
  private JMenuItem saveWorkflowItem;
  private JMenuItem generateJarItem;
  private JMenuItem runOnClusterItem;
  
  /**
   * Listeners read this final field when they fire, so they see the canvas's parentWindow,
   * flowProperty and fileName as they are at click time.
   */
  final HGridCanvas canvas;
  
    public HGridCanvas$PropertyPopup(final HGridCanvas paramCanvas)
    {
      this.canvas = paramCanvas;
      
      this.popup = new JPopupMenu();
      this.workflowPropertyItem = new JMenuItem("Workflow Property");
      this.saveWorkflowItem = new JMenuItem("Save Workflow");
      this.generateJarItem = new JMenuItem("Generate Map Reduce Jar");
      this.runOnClusterItem = new JMenuItem("Run Workflow on cluster");
      // Items are added in display order rather than declaration order, so the menu shows save,
      // generate, run, then property.
      this.popup.add(this.saveWorkflowItem);
      this.popup.addSeparator();
      this.popup.add(this.generateJarItem);
      this.popup.addSeparator();
      this.popup.add(this.runOnClusterItem);
      this.popup.addSeparator();
      this.popup.add(this.workflowPropertyItem);
      
      this.saveWorkflowItem.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent paramAnonymousActionEvent)
        {
          canvas.parentWindow.requestFocus();
          canvas.parentWindow.save();
        }
      });
      this.generateJarItem.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent paramAnonymousActionEvent)
        {
          canvas.parentWindow.requestFocus();
          canvas.parentWindow.generate();
        }
      });
      this.runOnClusterItem.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent paramAnonymousActionEvent)
        {
          canvas.parentWindow.requestFocus();
          canvas.parentWindow.runOnCluster();
        }});
      this.workflowPropertyItem.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent paramAnonymousActionEvent)
        {
          // Creates a new dialog on each click instead of reusing one.
          FlowPropertyDlg localFlowPropertyDlg = new FlowPropertyDlg(canvas.getFrame(), true, canvas.flowProperty, canvas.fileName);
          localFlowPropertyDlg.setVisible(true);
        }
      });
      
    }
  }
