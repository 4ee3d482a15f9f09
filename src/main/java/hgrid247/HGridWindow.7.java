package hgrid247;

import com.meltebex.haffana.ARDirectoryTree;
import hgrid247.editor.FlowEditor;
import hgrid247.editor.JavaEditor;
import hgrid247.node.CascadePalette;
import hgrid247.node.EachNode;
import hgrid247.transform.TransformNode;
import hgrid247.utility.Helper;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Image;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionListener;

@SuppressWarnings("all")
public class HGridWindow extends JFrame implements TreeSelectionListener
  {

    private JButton applyButton;
    private JButton actionButton;
    private JButton cmdCompile;
    private JButton cmdCopyWF;
    private JButton cmdCreateLink;
    private JButton cmdCut;
    private JButton cmdExtra;
    private JButton cmdFlowProp;
    private JMenuItem extraMenuItem;
    private JButton cmdGenerate;
    private JButton cmdEditLabel;
    JButton cmdNewJava;
    private JButton cmdNewPackage;
    private JButton cmdNewWF;
    private JButton cmdRun;
    JButton saveButton;
    private JMenu aggregatorMenu;
    private JMenu bufferMenu;
    private JMenu classMenu;
    private JMenu extLibraryMenu;
    private JMenu filterMenu;
    private JMenu flowMenu;
    private JMenu functionMenu;
    JMenuItem generateMapReduceJarItem;
    private JMenu libraryMenu;
    private JMenu menuTools;
    private JMenu menuProject;
    private JMenuItem menuSave;
    private JMenu menuView;
    private JMenu menuHelp;
    JTree directoryTree;
    JScrollPane directoryTreeScroll;
    ARDirectoryTree directoryModel;
    JTabbedPane editorTabs;
    private HashMap editorMap;
    CascadePalette cascadePalette;
    CascadePalette auxPipePalette;
    public static HashMap mapIO = new HashMap();
    public static HashMap mapFlowProperty = new HashMap();
    public static int menuChoosen = 0;
    public static HashMap mapOrderRef = new HashMap();
    public String jarDir;
    JFileChooser fileChooser;

    public void applyNextAssembly()
      {
        Component comp = (editorTabs.getSelectedComponent());
        if (comp instanceof FlowEditor)
          {
            FlowEditor textEdit = (FlowEditor) comp;
            textEdit.applayNextAssembly();
          }
      }

    public void showDescription()
      {
        Component comp = (editorTabs.getSelectedComponent());
        if (comp instanceof FlowEditor)
          {
            FlowEditor textEdit = (FlowEditor) comp;
            textEdit.showDescription();
          }
      }

    /**
     * Exit the Application
     */
    final void exitApplication()
      {
        Iterator it = editorMap.keySet().iterator();
        List key = new ArrayList();
        while (it.hasNext())
          {
            key.add(it.next());
          }
        for (int i = 0; i < key.size(); i++)
          {
            Object oKey = key.get(i);
            Object edit = editorMap.get(oKey);
            if (edit instanceof FlowEditor)
              {

                FlowEditor fEdit = (FlowEditor) edit;
                boolean docChanged = fEdit.isDocumementChanged();
                String fileName = fEdit.getFileName();
                if (docChanged)
                  {
                    // Shows only the base name, for example "dir/flow.xml" becomes "flow". If
                    // there is no "/" or no ".", the full name is shown.
                    int pos1 = fileName.lastIndexOf("/");
                    int pos2 = fileName.lastIndexOf(".");

                    String docName = fileName;
                    if (pos1 >= 0 && pos2 >= 0)
                      {
                        docName = fileName.substring(pos1 + 1, pos2);
                      }

                    int opt = JOptionPane.showConfirmDialog(null,
                            "Workflow " +
                            docName + " is changed. Do you want to save it?",
                            "Confirmation",
                            JOptionPane.YES_NO_CANCEL_OPTION,
                            JOptionPane.QUESTION_MESSAGE);
                    if (opt == JOptionPane.YES_OPTION)
                      {
                        // An unsaved workflow still named "untitled" has no target file, so the
                        // user is sent through saveAs.
                        if (fileName.equalsIgnoreCase("untitled"))
                          {
                            fEdit.saveAs();
                          }
                        else
                          {
                            fEdit.flowWriter.saveToXMLFile(fileName);
                          }
                        removeEditor((String) oKey);
                      }
                    else if (opt == JOptionPane.NO_OPTION)
                      {
                        removeEditor((String) oKey);
                      }
                    else
                      {
                        // Cancel stops the whole exit: no further editors are checked,
                        // workflow.init is not written, and the application keeps running. Editors
                        // already removed in this loop stay closed.
                        return;
                      }
                  }

              }
            else if (edit instanceof JavaEditor)
              {
                JavaEditor jEdit = (JavaEditor) edit;
                boolean docChanged = jEdit.isDocumementChanged();
                String fileName = jEdit.getFileName();
                if (docChanged)
                  {
                    int pos1 = fileName.lastIndexOf("/");
                    int pos2 = fileName.lastIndexOf(".");
                    String docName = fileName;
                    if (pos1 >= 0 && pos2 >= 0)
                      {
                        docName = fileName.substring(pos1 + 1, pos2);
                      }
                    int opt = JOptionPane.showConfirmDialog(null, "Document " +
                            docName + " is changed. Do you want to save it?",
                            "Confirmation",
                            JOptionPane.YES_NO_CANCEL_OPTION,
                            JOptionPane.QUESTION_MESSAGE);

                    if (opt == JOptionPane.YES_OPTION)
                      {
                        // An untitled Java document has no save-as path here, so choosing Yes
                        // closes it without saving.
                        if (!fileName.equalsIgnoreCase("untitled"))
                          {
                            jEdit.saveToFile();
                          }
                        removeEditor((String) oKey);
                      }
                    else if (opt == JOptionPane.NO_OPTION)
                      {
                        removeEditor((String) oKey);
                      }
                    else
                      {
                        return;
                      }
                  }

              }
          }
        // Only reached when no dialog was cancelled. The directory list is saved before the
        // process terminates.
        writeInit();
        this.dispose();
        System.exit(0);
      }

    /**
     * Writes the flow properties and I/O paths as key=value lines. The file goes to jarDir/mode
     * when jarDir is set and non-blank; otherwise the name is path and mode joined with no
     * separator. Missing properties are written as the text "null".
     */
    public void createFileConfig(String path, String mode)
      {
        String fileName;
        if (jarDir == null)
          {
            fileName = path + mode;
          }
        else if (jarDir.trim().equals(""))
          {
            fileName = path + mode;
          }
        else
          {
            fileName = jarDir + "/" + mode;
          }
        File forScript = null;
        List key = new ArrayList();
        forScript = new File(fileName);
        try
          {
            FileWriter out = new FileWriter(forScript);
            BufferedWriter bufSave = new BufferedWriter(out);
            bufSave.write("#Display graph of execution plan :Y=yes, N=no\n");
            bufSave.write("displayGraph=" + (String) mapFlowProperty.get("graphDisplay") + "\n");
            bufSave.write("#Action to inputDir after job complete : D=Delete, R=Rename, M=Move, L=Do Nothing\n");
            bufSave.write("actionInputDir=" + (String) mapFlowProperty.get("actionInputDir") + "\n");
            bufSave.write("#URL of job tracker\n");
            bufSave.write("jobtrackerURL=" + (String) mapFlowProperty.get("jobTrackerUrl") + "\n");
            bufSave.write("#Number of Reducer\n");
            bufSave.write("reducerNumber=" + (String) mapFlowProperty.get("ReducerNumber") + "\n");
            bufSave.write("#Number of Map\n");
            bufSave.write("mapNumber=" + (String) mapFlowProperty.get("MapNumber") + "\n");
            bufSave.write("#Output Compressed?\n");
            bufSave.write("compressOutput=" + (String) mapFlowProperty.get("mapOutputCompressed") + "\n");
            bufSave.write("#Compressing Codec\n");
            bufSave.write("compresstype=" + (String) mapFlowProperty.get("compresstype") + "\n");
            bufSave.write("#log path\n");
            bufSave.write("logpath=" + (String) mapFlowProperty.get("logpath") + "\n");
            bufSave.write("#Log Location\n");
            bufSave.write("logLoc=" + (String) mapFlowProperty.get("logLoc") + "\n");
            bufSave.write("#Speculative Execution\n");
            bufSave.write("speculativeExecution=" + (String) mapFlowProperty.get("speculativeExecution") + "\n");
            bufSave.write("#Ignore Not Existing Path\n");
            // The misspelled key "ingoreUnexistsPath" is used both to look up the property and to
            // write it, so the property map and whatever reads this file must use the same
            // spelling.
            bufSave.write("ingoreUnexistsPath=" + (String) mapFlowProperty.get("ingoreUnexistsPath") + "\n");
            bufSave.write("#Combined Input ?\n");
            bufSave.write("combinedInput=" + (String) mapFlowProperty.get("combinedInput") + "\n");
            bufSave.write("#Max Split Size\n");
            bufSave.write("maxSplitSize=" + (String) mapFlowProperty.get("maxSplitSize") + "\n");
            bufSave.write("fileNdelimiter=" + (String) mapFlowProperty.get("fileNdelimiter") + "\n");
            bufSave.write("#Reuse JVM ?\n");
            bufSave.write("reuseJVM=" + (String) mapFlowProperty.get("reuseJVM") + "\n");
            bufSave.write("#MapRed Job Configuration ?\n");
            bufSave.write("jobConfiguration=" + (String) mapFlowProperty.get("jobConfiguration") + "\n");

            Iterator it = mapIO.keySet().iterator();
            bufSave.write("#Input/Output path\n");
            while (it.hasNext())
              {
                key.add((String) it.next());
              }
            // Keys are sorted so the output order is deterministic. This requires every mapIO key
            // to be a String.
            Collections.sort(key);
            for (int i = 0; i < key.size(); i++)
              {
                String keyStr = (String) key.get(i);
                String data = (String) mapIO.get(keyStr);
                // Double quotes are removed. Entries that still reference "args[" take their value
                // from the command line at run time, so they are written commented out.
                data = data.replace("\"", "");
                if (data.contains("args["))
                  {
                    bufSave.write("#" + keyStr + "=" + data + "\n");
                  }
                else
                  {
                    bufSave.write(keyStr + "=" + data + "\n");
                  }
              }
            bufSave.close();
          }
        catch (Exception de)
          {  //Catch exception if any
            // On an exception the writer is not closed, so output written so far may be lost.
            Helper.traceException(this, de);
          }


      }

    /**
     * Builds Java source lines that instantiate and chain the transform "trans" with up to three
     * predecessors, always following the first entry of each getPrevTransNode(). Returns "" when
     * trans is null, when it has no predecessors, or when the chain has more than four transforms.
     * Each variable is named "trans_" plus the node ID, so IDs must be unique within one generated
     * method.
     */
    public static String prevTranformInstance(EachNode ein, TransformNode trans,
            String tName)
      {
        String strret = "";
        if (trans == null)
          {
            return strret;
          }
        System.out.println("maporderef size :" + mapOrderRef.size());
        Vector prevNode = trans.getPrevTransNode();
        if (prevNode.size() > 0)
          {
            String transVar = "trans_" + trans.getID();
            String transName = trans.getTransformName();
            strret += "     " + transName + " " + transVar + " = new " + transName + "();\n";
            strret += "     " + transVar + ".setParameter(\"" +
                    trans.getParameter() + "\");\n";
            // Only the first predecessor is followed; any further entries in the vector are
            // ignored.
            TransformNode tr0 = (TransformNode) prevNode.get(0);
            String tr0Var = "trans_" + tr0.getID();
            prevNode = tr0.getPrevTransNode();
            if (prevNode.size() > 0)
              {
                transName = tr0.getTransformName();
                strret += "     " + transName + " " + tr0Var + " = new " +
                        transName + "();\n";
                strret += "     " + tr0Var + ".setParameter(\"" +
                        tr0.getParameter() + "\");\n";
                // The chain is written from the end backwards: each earlier transform gets
                // setNextTransform pointing at the one generated just before it.
                strret += "     " + tr0Var + ".setNextTransform((BaseTransform)" + transVar + ");\n";
                TransformNode tr1 = (TransformNode) prevNode.get(0);
                String tr1Var = "trans_" + tr1.getID();
                prevNode = tr1.getPrevTransNode();
                if (prevNode.size() > 0)
                  {
                    transName = tr1.getTransformName();
                    strret += "     " + transName + " " + tr1Var + " = new " +
                            transName + "();\n";
                    strret += "     " + tr1Var + ".setParameter(\"" +
                            tr1.getParameter() + "\");\n";
                    strret += "     " + tr1Var + ".setNextTransform((BaseTransform)" + tr0Var + ");\n";
                    TransformNode tr2 = (TransformNode) prevNode.get(0);
                    String tr2Var = "trans_" + tr2.getID();
                    prevNode = tr2.getPrevTransNode();
                    if (prevNode.size() > 0)
                      {
                        // chains longer than four transforms generate no code
                        strret = "";
                      }
                    else
                      {
                        transName = tr2.getTransformName();
                        strret += "     " + transName + " " + tr2Var + " = new " + transName + "();\n";
                        strret += "     " + tr2Var + ".setNextTransform((BaseTransform)" + tr1Var + ");\n";
                        // The head of the chain (the node with no predecessor) receives the input
                        // fields and "trans" supplies the output fields. Only the head is
                        // registered on tName with addTransformation; the rest are reached through
                        // setNextTransform. The head's own setParameter is not emitted; its
                        // parameter goes into addTransformation instead.
                        String inField = ein.getArrayOfInt(ein.getInFields(), tr2.getInput());
                        String outField = ein.getArrayOfInt(ein.getOutFields(), trans.getOutput());
                        strret += "     " + tName + ".addTransformation(" + tr2Var + "," + inField + "," +
                                outField + ",\"" + tr2.getParameter() + "\");\n\n";
                      }
                  }
                else
                  {
                    transName = tr1.getTransformName();
                    strret += "     " + transName + " " + tr1Var + " = new " + transName + "();\n";
                    strret += "     " + tr1Var + ".setNextTransform((BaseTransform)" + tr0Var + ");\n";
                    String inField = ein.getArrayOfInt(ein.getInFields(), tr1.getInput());
                    String outField = ein.getArrayOfInt(ein.getOutFields(), trans.getOutput());
                    strret += "     " + tName + ".addTransformation(" + tr1Var + "," + inField + "," + outField + ",\"" + tr1.getParameter() + "\");\n\n";
                  }
              }
              else
              {
                // Two-node chain, for example tr0 -> trans: both are declared,
                // tr0.setNextTransform(trans_<id>) is emitted, and tr0 is added to tName.
                transName = tr0.getTransformName();
                strret += "     " + transName + " " + tr0Var + " = new " + transName + "();\n";
                strret += "     " + tr0Var + ".setNextTransform((BaseTransform)" + transVar + ");\n";
                String inField = ein.getArrayOfInt(ein.getInFields(), tr0.getInput());
                String outField = ein.getArrayOfInt(ein.getOutFields(), trans.getOutput());
                strret += "     " + tName + ".addTransformation(" + tr0Var + "," + inField + "," + outField + ",\"" + tr0.getParameter() + "\");\n\n";
              }
        }
        return strret;
      }

    /**
     * Reads one root directory per line from workflow.init in the working directory, skipping
     * blank lines. Failures, including a missing file on first run, are silently ignored.
     */
    public void readInit()
      {
        try
          {
            FileInputStream fis = new FileInputStream("workflow.init");
            InputStreamReader inputReader = new InputStreamReader(fis);

            BufferedReader bufferReader = new BufferedReader(inputReader);
            String data = null;
            while ((data = bufferReader.readLine()) != null)
              {
                if (data.trim().equals(""))
                  {
                    continue;
                  }
                directoryModel.addParentDirctory(data);
              }
          }
        catch (Exception e)
          {
          }

      }

    /**
     * Rewrites workflow.init with the current parent directories, one per line. Backslashes become
     * "/" so the file reads the same on every platform.
     */
    public void writeInit()
      {
        try
          {
            FileOutputStream fos = new FileOutputStream("workflow.init");
            OutputStreamWriter outputReader = new OutputStreamWriter(fos);
            BufferedWriter bufWriter = new BufferedWriter(outputReader);
            List dir = directoryModel.getParentDirectory();

            Iterator it = dir.iterator();
            while (it.hasNext())
              {
                String data = null;
                data = (String) it.next();
                data = data.replace("\\", "/");
                bufWriter.write(data + "\n");
              }
            bufWriter.flush();
            bufWriter.close();
          }
        catch (Exception e)
          {
            Helper.traceException(this, e);

          }
      }

    public void constractPipePalette()
      {
        cascadePalette = new CascadePalette();

	cascadePalette.setOrientation(0);
	cascadePalette.setGridWidth(1);
	cascadePalette.setGridHeight(10);
        
        auxPipePalette = new CascadePalette();

        // This width of 10 is overridden by setGridWidth(1) two lines below.
        auxPipePalette.setGridWidth(10);
	auxPipePalette.setOrientation(0);
	auxPipePalette.setGridWidth(1);
	auxPipePalette.setGridHeight(10);
        
      }

    public void refreshTree()
      {
        directoryModel.refreshTree();
        directoryTree = directoryModel.getJTree();
        directoryTree.setVisible(true);
        directoryTreeScroll.setViewportView(directoryTree);
      }

  public static void main(String[] args)
      {

        // The frame is created and shown on the Swing event thread.
        EventQueue.invokeLater(new Runnable()
          {

            @Override
            public void run()
              {

                HGridWindow hw = new HGridWindow();

                try
                  {
                    // The look and feel is set after the frame is constructed, so components built
                    // in the constructor may keep the previous look and feel.
                    UIManager.setLookAndFeel(new javax.swing.plaf.metal.MetalLookAndFeel());
                  }
                catch (Exception e)
                  {
                    // keep the default look and feel
                  }
                hw.setVisible(true);
              }
          });

      }

    @Override
    public Image getIconImage()
      {
        Image img = null;
        // Looked up relative to this class's package; returns null when the resource is absent,
        // leaving the default icon.
        URL imgURL = this.getClass().getResource("247.GIF");
        if (imgURL != null)
          {
            img = new ImageIcon(imgURL).getImage();
          }
        return img;
      }

    /**
     * Disables every menu, then enables only the one selected by menuChoosen (1 to 11). Any other
     * value leaves all menus disabled. Value 12 is handled only by the overload that takes a menu
     * name.
     */
    public void initMenuOperation()
      {
        aggregatorMenu.setEnabled(false);
        bufferMenu.setEnabled(false);
        classMenu.setEnabled(false);
        extLibraryMenu.setEnabled(false);
        filterMenu.setEnabled(false);
        functionMenu.setEnabled(false);
        libraryMenu.setEnabled(false);
        menuTools.setEnabled(false);
        menuProject.setEnabled(false);
        menuView.setEnabled(false);
        menuHelp.setEnabled(false);
        flowMenu.setEnabled(false);
        flowMenu.setText("Flow");
        switch (menuChoosen)
          {
        case 1:
            menuProject.setEnabled(true);
            break;
        case 2:
            libraryMenu.setEnabled(true);
            break;
        case 3:
            extLibraryMenu.setEnabled(true);
            break;
        case 4:

            menuTools.setEnabled(true);
            break;
        case 5:
            aggregatorMenu.setEnabled(true);
            break;
        case 6:
            filterMenu.setEnabled(true);
            break;
        case 7:
            bufferMenu.setEnabled(true);
            break;
        case 8:
            functionMenu.setEnabled(true);
            break;
        case 9:

            classMenu.setEnabled(true);
            break;
        case 10:
            menuView.setEnabled(true);
            break;
        case 11:
            menuHelp.setEnabled(true);
            break;
          }

      }

    /**
     * Same as initMenuOperation() but also resets the Project and Class titles. For 1, 9 and 12
     * the given name is put into the menu title, for example "Sales" becomes "Sales Project".
     */
    public void initMenuOperation(String menuName)
      {
        aggregatorMenu.setEnabled(false);
        bufferMenu.setEnabled(false);
        classMenu.setEnabled(false);
        classMenu.setText("Class");
        extLibraryMenu.setEnabled(false);
        filterMenu.setEnabled(false);
        functionMenu.setEnabled(false);
        libraryMenu.setEnabled(false);
        menuTools.setEnabled(false);
        menuProject.setEnabled(false);
        menuProject.setText("Project");
        menuView.setEnabled(false);
        menuHelp.setEnabled(false);
        flowMenu.setEnabled(false);
        flowMenu.setText("Flow");
        switch (menuChoosen)
          {
        case 1:
            menuProject.setText(menuName + " Project");
            menuProject.setEnabled(true);
            break;
        case 2:
            libraryMenu.setEnabled(true);
            break;
        case 3:
            extLibraryMenu.setEnabled(true);
            break;
        case 4:

            menuTools.setEnabled(true);
            break;
        case 5:
            aggregatorMenu.setEnabled(true);
            break;
        case 6:
            filterMenu.setEnabled(true);
            break;
        case 7:
            bufferMenu.setEnabled(true);
            break;
        case 8:
            functionMenu.setEnabled(true);
            break;
        case 9:
            classMenu.setText(menuName);
            classMenu.setEnabled(true);
            break;
        case 10:
            menuView.setEnabled(true);
            break;
        case 11:
            menuHelp.setEnabled(true);
            break;
        case 12:
            flowMenu.setText(menuName);
            flowMenu.setEnabled(true);
            break;
          }

      }

    public JTabbedPane getTabbedPane()
      {
        return editorTabs;
      }

    public void setTabbedPane(JTabbedPane pane)
      {
        editorTabs = pane;
      }

    public JMenuItem getMenuGenerate()
      {
        return generateMapReduceJarItem;
      }

    public void setMenuGenerate(JMenuItem menu)
      {
        generateMapReduceJarItem = menu;
      }

    public JMenuItem getMenuSave()
      {
        return menuSave;
      }

    public void setMenuSave(JMenuItem menu)
      {
        menuSave = menu;
      }

    /**
     * These setters check for null because their buttons may not exist yet; the ones below assume
     * their button has already been created.
     */
    public void setEnableCmdSave(boolean value)
      {
        if (saveButton != null)
          {
            saveButton.setEnabled(value);
          }
      }

    public void setEnableCmdGenerate(boolean value)
      {
        if (cmdGenerate != null)
          {
            cmdGenerate.setEnabled(value);
          }
      }

    public void setEnableCmdCompile(boolean value)
      {
        if (cmdCompile != null)
          {
            cmdCompile.setEnabled(value);
          }
      }

    public void setEnableCmdClosePrj(boolean value)
      {
        if (actionButton != null)
          {
            actionButton.setEnabled(value);
          }
      }

    public void setEnableCmdCut(boolean value)
      {
        cmdCut.setEnabled(value);
      }

    public void setCmdClosePrjToolTip(String value)
      {
        actionButton.setToolTipText("Close Project " + value);
      }

    public void setCmdCutToolTip(String value)
      {
        cmdCut.setToolTipText("Remove " + value);
      }


    public void setCmdCopyWF(boolean value)
      {
        cmdCopyWF.setEnabled(value);
      }

    public void setCmdCopyWFToolTip(String value)
      {
        cmdCopyWF.setToolTipText("Copy " + value);
      }
    public void setCmdNewPackage(boolean value)
      {
        cmdNewPackage.setEnabled(value);
      }

    public void setCmdNewWF(boolean value)
      {
        cmdNewWF.setEnabled(value);
      }

    public void setCmdApply(boolean value)
      {
        applyButton.setEnabled(value);
      }

    public void setCmdCreateLink(boolean value)
      {
        cmdCreateLink.setEnabled(value);
      }

    public void setCmdEditLabel(boolean value)
      {
        cmdEditLabel.setEnabled(value);
      }

    /**
     * When disabled, the tooltip is reset to the generic "Create new ...".
     */
    public void setCmdNewJava(boolean value)
      {
        cmdNewJava.setEnabled(value);
        if (!value)
          {
            this.setCmdNewJavaToolTip("...");
          }
      }

    public void setCmdNewJavaToolTip(String value)
      {
        cmdNewJava.setToolTipText("Create new " + value);
      }

    public void setCmdFlowProp(boolean value)
      {
        cmdFlowProp.setEnabled(value);
      }

    public void setCmdRun(boolean value)
      {
        cmdRun.setEnabled(value);
      }
  }
