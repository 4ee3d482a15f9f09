package hgrid247;

import com.nwoods.jgo.JGoPalette;
import com.nwoods.jgo.JGoPen;
import com.meltebex.haffana.ARDirectoryTree;
import hgrid247.editor.FlowEditor;
import hgrid247.editor.FlowProperty;
import hgrid247.editor.FlowPropertyDlg;
import hgrid247.node.CascadePalette;
import hgrid247.node.HGridCanvas;
import hgrid247.reverse.Jar2ProjectDlg;
import hgrid247.ssh.basic.HdfsConfig;
import hgrid247.subgraph.editor.SubFlowEditor;
import hgrid247.subgraph.editor.SubFlowView;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.event.TreeSelectionListener;

public class HGridWindow extends JFrame implements TreeSelectionListener {

    JComboBox zoomCombo;

    JPegFilter jpegFilter;

    // palettes views
    JGoPalette assemblyPalette;

    JLabel assemblyPaletteLabel;

    ARDirectoryTree directoryModel;
  
    JFileChooser fileChooser;
    public HashMap mapAssembly;
    ArrayList messageList;
    
    Color idleColor;

    /**
     * Reads the zoom combo as a whole-number percentage. For example, "150%" gives 150 and "87.5%"
     * gives 87. Text that does not parse falls back to 100.
     */
    public int getViewScale() {
        String szScale = (String) zoomCombo.getSelectedItem();
        szScale = szScale.replace("%", "");
        int iReturn = 100;
        try {
            double val = Double.parseDouble(szScale);
            // The cast truncates toward zero and does not round.
            iReturn = (int)val;
        } catch (Exception e) {
            iReturn = 100;
        }
        return iReturn;
    }

    JButton saveButton;

    private JButton applyButton2;
    private JButton actionButton;
    JButton cmdNewJava;
    JLabel consoleLabel;
    JLabel bottomToggleLabel;

    JTextPane compileMessagePane;
    JScrollPane compileMessageScroll;
        
    JGoPalette bottomPalette;
    CascadePalette cascadePalette;
    CascadePalette auxPipePalette;
    
    JTabbedPane editorTabs;

    public HashMap getMapAssembly() {
        return mapAssembly;
    }

    public ArrayList getMessageList() {
        return messageList;
    }

    public void setMessageList(ArrayList messageList) {
        this.messageList = messageList;
    }

    // Event handlers invoked by the window's listeners.

    static void onWindowClosing(HGridWindow window, WindowEvent event) {
        window.exitApplication();
    }

    static void onAssemblyPaletteLabelClicked(HGridWindow window, MouseEvent event) {
        // Each bottom-panel label toggles its own panel and swaps its icon between minus-8.png
        // (shown) and plus-8.png (hidden). The clicked label turns blue and the other two return
        // to idleColor.
        if (!window.assemblyPalette.isVisible()) {
            window.assemblyPalette.setVisible(true);
            window.assemblyPaletteLabel.setIcon(new ImageIcon(HGridWindow.class.getResource("minus-8.png")));
        } else {
            window.assemblyPalette.setVisible(false);
            window.assemblyPaletteLabel.setIcon(new ImageIcon(HGridWindow.class.getResource("plus-8.png")));
        }
        window.assemblyPaletteLabel.setBackground(Color.BLUE);
        window.bottomToggleLabel.setBackground(window.idleColor);
        window.consoleLabel.setBackground(window.idleColor);
    }

    static void onBottomPaletteLabelClicked(HGridWindow window, MouseEvent event) {
        if (!window.bottomPalette.isVisible()) {
            window.bottomPalette.setVisible(true);
            window.bottomToggleLabel.setIcon(new ImageIcon(HGridWindow.class.getResource("minus-8.png")));
        } else {
            window.bottomPalette.setVisible(false);
            window.bottomToggleLabel.setIcon(new ImageIcon(HGridWindow.class.getResource("plus-8.png")));
        }
        window.assemblyPaletteLabel.setBackground(window.idleColor);
        window.bottomToggleLabel.setBackground(Color.BLUE);
        window.consoleLabel.setBackground(window.idleColor);
    }

    static void onConsoleLabelClicked(HGridWindow window, MouseEvent event) {
        // Visibility is decided by the scroll pane, not the text pane. When shown, the pane is set
        // back as the scroll viewport before it becomes visible.
        if (!window.compileMessageScroll.isVisible()) {
            window.compileMessagePane.setVisible(true);
            window.compileMessageScroll.setViewportView(window.compileMessagePane);
            window.consoleLabel.setIcon(new ImageIcon(HGridWindow.class.getResource("minus-8.png")));
            window.compileMessageScroll.setVisible(true);
        } else {
            window.compileMessageScroll.setVisible(false);
            window.consoleLabel.setIcon(new ImageIcon(HGridWindow.class.getResource("plus-8.png")));
            window.compileMessagePane.setVisible(false);
        }
        window.assemblyPaletteLabel.setBackground(window.idleColor);
        window.bottomToggleLabel.setBackground(window.idleColor);
        window.consoleLabel.setBackground(Color.BLUE);
    }

    static void onNewProjectButton(HGridWindow window, ActionEvent event) {
        window.newProject();
    }

    static void onOpenProjectButton(HGridWindow window, ActionEvent event) {
        // A wait cursor is set before the project opens on a separate thread, so the event thread
        // stays free. Resetting the cursor is left to the thread.
        window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        OpenProjectThread thread = window.new OpenProjectThread();
        thread.start();
    }

    static void onCloseProjectButton(HGridWindow window, ActionEvent event) {
        window.directoryModel.closeProject();
    }

    static void onFlowPropertyButton(HGridWindow window, ActionEvent event) {
        // The same property dialog serves both editor kinds. It gets the view's FlowProperty and
        // file name, and it is modal.
        Component selectedComponent = window.editorTabs.getSelectedComponent();
        if (selectedComponent != null) {
            if (selectedComponent instanceof FlowEditor) {
                FlowEditor editor = (FlowEditor) selectedComponent;
                FlowProperty flowProperty = editor.getMyView().flowProperty;
                String fileName = editor.getMyView().getFileName();
                FlowPropertyDlg dlg = new FlowPropertyDlg(window, true, flowProperty, fileName);
                dlg.setVisible(true);
            }
            if (selectedComponent instanceof SubFlowEditor) {
                SubFlowEditor editor = (SubFlowEditor) selectedComponent;
                FlowProperty flowProperty = editor.getMyView().flowProperty;
                String fileName = editor.getMyView().getFileName();
                FlowPropertyDlg dlg = new FlowPropertyDlg(window, true, flowProperty, fileName);
                dlg.setVisible(true);
            }
        }
    }

    static void onJarDirectoryButton(HGridWindow window, ActionEvent event) {
        JarDirectoryDlg dlg = new JarDirectoryDlg(window, true);
        dlg.setVisible(true);
    }

    static void onGenerateButton(HGridWindow window, ActionEvent event) {
        // The message list is cleared before generating, so only this run's messages remain.
        window.messageList.clear();
        window.generate();
    }

    static void onCompileButton(HGridWindow window, ActionEvent event) {
        // The current tree node is compiled, then the current file, in that order.
        window.directoryModel.compileCurrentNode();
        window.directoryModel.compileCurrentFile();
    }

    static void onSaveButton(HGridWindow window, ActionEvent event) {
        window.save();
        // The save button is disabled only after save() returns. The save menu item leaves the
        // button as it is.
        window.saveButton.setEnabled(false);
    }

    static void onRemoveButton(HGridWindow window, ActionEvent event) {
        window.directoryModel.removeCurrentNode();
    }

    static void onCopyWorkflowButton(HGridWindow window, ActionEvent event) {
        window.directoryModel.dialogCopyWorkflow();
    }

    static void onNewPackageButton(HGridWindow window, ActionEvent event) {
        window.directoryModel.dialogNewPackage();
    }

    static void onNewWorkflowButton(HGridWindow window, ActionEvent event) {
        window.directoryModel.dialogNewWorkflow();
    }

    static void onRenameWorkflowButton(HGridWindow window, ActionEvent event) {
        window.directoryModel.dialogRenameWorkflow();
    }

    static void onNewItemButton(HGridWindow window, ActionEvent event) {
        // the last word of the button's tooltip tells which kind of item to create
        String[] words = window.cmdNewJava.getToolTipText().split(" ");
        // If the tooltip is empty, split returns one empty word and no branch matches. If the
        // tooltip is null, getToolTipText() returns null and split throws.
        String kind = words[words.length - 1];
        System.out.println("jenis :" + kind);
        if (kind.equals("buffer")) {
            window.directoryModel.dialogNewBuffer();
            return;
        }
        if (kind.equals("aggregator")) {
            window.directoryModel.dialogNewAggregator();
            return;
        }
        if (kind.equals("filter")) {
            window.directoryModel.dialogNewFilter();
            return;
        }
        if (kind.equals("transformator")) {
            window.directoryModel.dialogNewTransformFunction();
            return;
        }
        if (kind.equals("class")) {
            window.directoryModel.dialogNewJavaClass();
            return;
        }
        if (kind.equals("function")) {
            window.directoryModel.dialogNewFunction();
            return;
        }
        // A kind that matches none of these words does nothing.
        if (kind.equals("library")) {
            window.directoryModel.AddJarLibFile();
        }
    }

    static void onHdfsConfigButton(HGridWindow window, ActionEvent event) {
        HdfsConfig config = new HdfsConfig(window, true, window);
        // The configuration dialog opens in mode 1, the same mode used by the HDFS menu item.
        config.setOperasi(1);
        config.setVisible(true);
    }

    static void onRunLocalButton(HGridWindow window, ActionEvent event) {
        window.runLocal();
    }

    static void onRunOnClusterButton(HGridWindow window, ActionEvent event) {
        window.runOnCluster();
    }

    static void onZoomInButton(HGridWindow window, ActionEvent event) {
        Component selectedComponent = window.editorTabs.getSelectedComponent();
        if (selectedComponent instanceof FlowEditor) {
            HGridCanvas myView = ((FlowEditor) selectedComponent).getMyView();
            // Dividing the current scale by the 0.9 step enlarges it by about 11%, and Math.rint
            // on the value times 100 keeps two decimals. For example, 1.00 becomes 1.11, which the
            // combo shows as "111%".
            double scale = Math.rint(myView.getScale() / 0.8999999761581421 * 100.0) / 100.0;
            System.out.println("newsclace :" + scale);
            // Only the combo's selection changes here. The new scale reaches the view through the
            // combo's item listener (onZoomComboChanged), so the combo must keep that listener.
            window.zoomCombo.setSelectedItem((int) (scale * 100.0) + "%");
        }
    }

    static void onZoomOutButton(HGridWindow window, ActionEvent event) {
        Component selectedComponent = window.editorTabs.getSelectedComponent();
        if (selectedComponent instanceof FlowEditor) {
            HGridCanvas myView = ((FlowEditor) selectedComponent).getMyView();
            // Multiplying by the 0.9 step shrinks the scale, rounded to two decimals. For example,
            // 1.00 becomes 0.9 and is shown as "90%", and 0.9 becomes 0.81, shown as "81%".
            double scale = Math.rint(myView.getScale() * 0.8999999761581421 * 100.0) / 100.0;
            System.out.println("newsclace :" + scale);
            // The return keeps the SubFlowEditor branch and the class-name printout below from
            // also running.
            window.zoomCombo.setSelectedItem((int) (scale * 100.0) + "%");
            return;
        }
        if (selectedComponent instanceof SubFlowEditor) {
            SubFlowView myView = ((SubFlowEditor) selectedComponent).getMyView();
            double scale = Math.rint(myView.getScale() * 0.8999999761581421 * 100.0) / 100.0;
            System.out.println("newsclace ----:" + scale);
            window.zoomCombo.setSelectedItem((int) (scale * 100.0) + "%");
            return;
        }
        // This is reached when the selected tab is neither editor type. If no tab is selected,
        // getSelectedComponent returns null and this call throws.
        System.out.println("comp:" + selectedComponent.getClass().getName());
    }

    static void onZoomToFitButton(HGridWindow window, ActionEvent event) {
        window.zoomToFit();
    }

    static void onZoomComboChanged(HGridWindow window, ItemEvent event) {
        // Combo entries are percentage strings such as "75%". The "%" is stripped before parsing,
        // so "75%" becomes scale 0.75.
        String szScale = ((String) window.zoomCombo.getSelectedItem()).replace("%", "");
        try {
            // Any text that does not parse is caught below and leaves the current view scale
            // untouched.
            double scale = Double.parseDouble(szScale) / 100.0;
            Component selectedComponent = window.editorTabs.getSelectedComponent();
            if (selectedComponent instanceof FlowEditor) {
                HGridCanvas myView = ((FlowEditor) selectedComponent).getMyView();
                myView.setScale(scale);
                // After every scale change the view scrolls back to its top-left corner.
                myView.setViewPosition(0, 0);
                return;
            }
            if (selectedComponent instanceof SubFlowEditor) {
                SubFlowView myView = ((SubFlowEditor) selectedComponent).getMyView();
                myView.setScale(scale);
                myView.setViewPosition(0, 0);
            }
        } catch (Exception e) {
        }
    }

    static void onToggleGridButton(HGridWindow window, ActionEvent event) {
        Component selectedComponent = window.editorTabs.getSelectedComponent();
        if (selectedComponent instanceof FlowEditor) {
            HGridCanvas myView = ((FlowEditor) selectedComponent).getMyView();
            myView.getDocument();
            int gridStyle;
            // The view toggles between grid style 0 and grid style 3. Switching on also sets a 50
            // by 50 cell, the grid pen and snap-move 1. Switching off only resets snap-move, so
            // the other settings stay on the view for the next time the grid is shown.
            if (myView.getGridStyle() == 0) {
                gridStyle = 3;
                myView.setGridHeight(50);
                myView.setGridWidth(50);
                myView.setGridPen(JGoPen.make(3, 1, Color.blue));
                myView.setSnapMove(1);
            } else {
                gridStyle = 0;
                myView.setSnapMove(0);
            }
            // The grid style is applied after the grid size, pen and snap settings are configured.
            myView.setGridStyle(gridStyle);
        }
    }

    static void onExportImageButton(HGridWindow window, ActionEvent event) {
        Component selectedComponent = window.editorTabs.getSelectedComponent();
        if (selectedComponent instanceof FlowEditor) {
            // A new JPEG filter and dialog title are set on the shared file chooser before the
            // export thread starts, since the thread is expected to use that chooser.
            window.jpegFilter = window.new JPegFilter("jpeg", "JPeg File");
            window.fileChooser.setFileFilter(window.jpegFilter);
            window.fileChooser.setDialogTitle("Pilih JPeg File");
            // As with opening a project, the export runs off the event thread under a wait cursor.
            window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            FlowImageExportThread thread = window.new FlowImageExportThread(selectedComponent);
            thread.start();
            return;
        }
        if (selectedComponent instanceof SubFlowEditor) {
            window.jpegFilter = window.new JPegFilter("jpeg", "JPeg File");
            window.fileChooser.setFileFilter(window.jpegFilter);
            window.fileChooser.setDialogTitle("Pilih JPeg File");
            window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            SubFlowImageExportThread thread = window.new SubFlowImageExportThread(selectedComponent);
            thread.start();
        }
    }

    static void onDeleteComponentButton(HGridWindow window, ActionEvent event) {
        window.deleteFlowComponent();
    }

    static void onShowDescriptionButton(HGridWindow window, ActionEvent event) {
        window.showDescription();
    }

    static void onApplyAssemblyButton(HGridWindow window, ActionEvent event) {
        window.applyNextAssembly();
        // The apply button is disabled once the next assembly has been applied.
        window.setCmdApply(false);
    }

    static void onCreateLinkButton(HGridWindow window, ActionEvent event) {
        window.createLinkDialog();
    }

    static void onEditLabelButton(HGridWindow window, ActionEvent event) {
        window.editLabelDialog();
    }

    static void onNewProjectMenu(HGridWindow window, ActionEvent event) {
        window.newProject();
    }

    static void onOpenProjectMenu(HGridWindow window, ActionEvent event) {
        window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        MenuOpenProjectThread thread = window.new MenuOpenProjectThread();
        thread.start();
    }

    static void onSaveMenu(HGridWindow window, ActionEvent event) {
        window.save();
    }

    static void onGenerateMenu(HGridWindow window, ActionEvent event) {
        window.generate();
        window.messageList.clear();
    }

    static void onGenerateDocumentMenu(HGridWindow window, ActionEvent event) {
        window.generateDocument();
    }

    static void onAdditionalLibMenu(HGridWindow window, ActionEvent event) {
        AdditionalLibDlg dlg = new AdditionalLibDlg(window, true);
        dlg.setVisible(true);
    }

    static void onExitMenu(HGridWindow window, ActionEvent event) {
        window.exitApplication();
    }

    static void onBuildProjectMenu(HGridWindow window, ActionEvent event) {
        window.directoryModel.buildProject();
    }

    static void onCloseProjectMenu(HGridWindow window, ActionEvent event) {
        window.directoryModel.closeProject();
    }

    static void onAddJarLibMenu(HGridWindow window, ActionEvent event) {
        window.directoryModel.AddJarLibFile();
    }

    static void onRemoveNodeMenu(HGridWindow window, ActionEvent event) {
        window.directoryModel.removeCurrentNode();
    }

    static void onAddJarLibPopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.AddJarLibFile();
    }

    static void onRemoveLibPopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.removeCurrentNode();
    }

    static void onNewJavaClassPopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.dialogNewJavaClass();
    }

    static void onNewWorkflowPopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.dialogNewWorkflow();
    }

    static void onNewPackagePopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.dialogNewPackage();
    }

    static void onNewChainWorkflowPopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.dialogNewChainWorkflow();
    }

    static void onCompileNodePopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.compileCurrentNode();
    }

    static void onNewAggregatorPopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.dialogNewAggregator();
    }

    static void onCompileAggregatorPopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.compileCurrentNode();
    }

    static void onNewBufferPopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.dialogNewBuffer();
    }

    static void onCompileBufferPopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.compileCurrentNode();
    }

    static void onNewFilterPopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.dialogNewFilter();
    }

    static void onCompileFilterPopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.compileCurrentNode();
    }

    static void onNewFunctionPopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.dialogNewFunction();
    }

    static void onCompileFunctionPopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.compileCurrentNode();
    }

    static void onOpenNodePopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.openCurrentNode();
    }

    static void onRemoveNodePopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.removeCurrentNode();
    }

    static void onCompileFilePopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.compileCurrentFile();
    }

    static void onOpenWorkflowPopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.openCurrentNode();
    }

    static void onRemoveWorkflowPopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.removeCurrentNode();
    }

    static void onCopyWorkflowPopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.dialogCopyWorkflow();
    }

    static void onRenameWorkflowPopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.dialogRenameWorkflow();
    }

    static void onNewTransformAggPopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.dialogNewTransformAgg();
    }

    static void onCompileTransformAggPopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.compileCurrentNode();
    }

    static void onNewTransformFunctionPopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.dialogNewTransformFunction();
    }

    static void onCompileTransformFunctionPopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.compileCurrentNode();
    }

    static void onHdfsConfigMenu(HGridWindow window, ActionEvent event) {
        HdfsConfig config = new HdfsConfig(window, true, window);
        config.setOperasi(1);
        config.setVisible(true);
    }

    static void onRunLocalMenu(HGridWindow window, ActionEvent event) {
        window.runLocal();
    }

    static void onRunOnClusterMenu(HGridWindow window, ActionEvent event) {
        window.runOnCluster();
    }

    static void onJar2ProjectMenu(HGridWindow window, ActionEvent event) {
        Jar2ProjectDlg dlg = new Jar2ProjectDlg(window, true);
        dlg.setVisible(true);
    }

    static void onJarDirectoryMenu(HGridWindow window, ActionEvent event) {
        JarDirectoryDlg dlg = new JarDirectoryDlg(window, true);
        dlg.setVisible(true);
    }
}
