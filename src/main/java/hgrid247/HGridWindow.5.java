package hgrid247;
import com.meltebex.haffana.FileHandler;
import hgrid247.editor.FlowEditor;
import hgrid247.editor.MyCLCompiler;
import hgrid247.editor.MyCLRuntime;
import hgrid247.node.PipeNode;
import hgrid247.subgraph.editor.SubFlowEditor;
import hgrid247.utility.Helper;
import java.awt.Cursor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.event.TreeSelectionListener;

/**
 * Window that drives code generation, compilation and jar building for a flow or sub-flow editor.
 * The static maps and lists below are shared state for one generation run, and each generate
 * method resets them before it starts.
 */
public class HGridWindow
  extends JFrame
  implements TreeSelectionListener
{
  private JButton actionButton;
  private JMenuItem menuItem;
  public static HashMap mapIO = new HashMap();
  public static HashMap mapField = new HashMap();
  public static HashMap mapByteArray = new HashMap();
  public static HashMap mapTransform = new HashMap();
  public static HashMap mapFlowProperty = new HashMap();
  public static HashMap mapIntegerArray = new HashMap();
  public static int parameterCount = 0;
  public static String commandLine = "";
  public static boolean combinedInput = false;
  public static String maxSplitSize = "";
  public static String refLine = "";
  public static HashMap mapOrderRef = new HashMap();
  public static HashMap mapRef = new HashMap();
  public static HashMap mapArgument = new HashMap();
  public static ArrayList partitionList = new ArrayList();
  public static ArrayList combineList = new ArrayList();
  public static ArrayList theFlowListener = new ArrayList();
  public static HashMap mapSource = new HashMap();
  public static HashMap mapSink = new HashMap();
  
  public static HashMap mapCheckPoint = new HashMap();
  public static HashMap mapDebug = new HashMap();
  public static HashMap mapParquet = new HashMap();
  public static HashMap mapParquetPack = new HashMap();
  public static HashMap mapParquetUnpack = new HashMap();
  
  public static HashMap mapImpor = new HashMap();
  public static boolean CL_COMPILE = false;
  public boolean wisBron = true;
  // Messages reported during compilation and build
  ArrayList messageList;
  public String jarDir;
  
  public void generateJarFile(SubFlowEditor containerEditor)
  {
    // Reset every shared generation map, list and counter so that nothing from an earlier run is
    // still in them when this editor's Java source is generated.
    mapIO.clear();
    mapField.clear();
    mapByteArray.clear();
    mapIntegerArray.clear();
    mapTransform.clear();
    mapFlowProperty.clear();
    refLine = "";
    mapOrderRef.clear();
    mapRef.clear();
    mapArgument.clear();
    partitionList.clear();
    combineList.clear();
    theFlowListener.clear();
    mapSource.clear();
    mapSink.clear();
    mapCheckPoint.clear();
    mapDebug.clear();
    mapParquet.clear();
    mapParquetPack.clear();
    mapParquetUnpack.clear();
    parameterCount = 0;
    commandLine = "";
    combinedInput = false;
    maxSplitSize = "";
    mapImpor.clear();
    if (containerEditor != null)
    {
      // Cursor type 3 is the AWT wait cursor. Type 0, set on every exit path below, restores the
      // default cursor.
      setCursor(Cursor.getPredefinedCursor(3));
      if ((containerEditor instanceof SubFlowEditor))
      {
        SubFlowEditor currentEditor = (SubFlowEditor)containerEditor;
        String fileName = containerEditor.getFileName();
        // Reduce the path to a bare name, for example "/w/p/src/a/Sub.cfd" becomes "Sub". A name
        // with no '/' or '.' passes through unchanged.
        int pos = fileName.lastIndexOf("/");
        if (pos >= 0) {
          fileName = fileName.substring(pos + 1, fileName.length());
        }
        pos = fileName.lastIndexOf(".");
        if (pos >= 0) {
          fileName = fileName.substring(0, pos);
        }
        // Compilation is only attempted when source generation succeeds. Otherwise the per-node
        // errors are collected in the else branch.
        if (containerEditor.generateJavaSource())
        {
          containerEditor.setCompiltionState(true);
          containerEditor.saveToFile();
          // Re-read the full path after saving, because the bare name computed above is not what
          // the path arithmetic below needs.
          fileName = containerEditor.getFileName();
          
          // Sub-flow files use the ".cfd" extension, and the generated source sits beside them as
          // ".java".
          String javaFileName = fileName.replace(".cfd", ".java");
          
          String libPath = "";
          String projectDirectory = "";
          String propertyFileName = "";
          
          // The path must contain "src/". For "/w/p/src/a/b/Sub.java" this gives binPath
          // "a/b/Sub.java", projectDirectory "/w/p/", libPath "a.b.Sub.java" and propertyFileName
          // "a.b.Sub.conf".
          pos = javaFileName.lastIndexOf("src/");
          String binPath = javaFileName.substring(pos + 4);
          projectDirectory = javaFileName.substring(0, pos);
          // Only the project directory is converted to forward slashes. The other paths keep their
          // separators as given.
          projectDirectory = projectDirectory.replace("\\", "/");
          
          libPath = binPath;
          libPath = libPath.replace("/", ".");
          propertyFileName = libPath.replace(".java", ".conf");
          
          MyCLCompiler compiler;
          // If the editor file did not end in ".cfd", no ".java" name was produced, so nothing is
          // compiled.
          if (javaFileName.contains(".java"))
          {
            compiler = new MyCLCompiler(getCompileText());
            compiler.setParentWindow(this);
            // wisBron is passed to the compiler and also decides whether the generated .java file
            // is deleted afterwards.
            boolean success = compiler.compileFileCL(javaFileName, wisBron);
            
            // Refresh the compile output view after every compile, whether it passed or failed.
            refreshScrollCompile();
            if (success)
            {
              // The jar is built only after a successful compile. The build uses the project
              // directory derived from the generated source path.
              MyCLRuntime projectRuntime = new MyCLRuntime(Helper.getProjectDirectory(javaFileName), getCompileText());
              projectRuntime.setJarDir(jarDir);
              projectRuntime.setFileNameProcessed(containerEditor.getFileName());
              projectRuntime.setJarDir(jarDir);
              projectRuntime.setFileNameProcessed(containerEditor.getFileName());
              if (wisBron) {
                FileHandler.deletFile(javaFileName);
              }
              success = projectRuntime.build();
              if (success)
              {
                // Class name for the message, taken as the text before the first '.', for example
                // "Sub.java" becomes "Sub". A leading dot leaves the name unchanged.
                String clName = javaFileName.substring(javaFileName.lastIndexOf("/") + 1);
                pos = clName.indexOf(".");
                if (pos > 0) {
                  clName = clName.substring(0, pos);
                }
                // When no jar directory is set, the success message reports the jar inside the
                // project directory instead.
                if (projectRuntime.getJarDir().equals("")) {
                  System.out.println("Compile " + clName + " and Build " + projectRuntime.getProjectName() + ".jar succesfuly.\n(" + projectRuntime.getProjectDir() + "/" + projectRuntime.getProjectName() + ".jar)");
                  messageList.add("Compile " + clName + " and Build " + projectRuntime.getProjectName() + ".jar succesfuly.\n(" + projectRuntime.getProjectDir() + "/" + projectRuntime.getProjectName() + ".jar)");
                } else {
                  System.out.println("Compile " + clName + " and Build " + projectRuntime.getProjectName() + ".jar succesfuly.\n(" + projectRuntime.getJarDir() + "/" + projectRuntime.getProjectName() + ".jar)");
                  messageList.add("Compile " + clName + " and Build " + projectRuntime.getProjectName() + ".jar succesfuly.\n(" + projectRuntime.getJarDir() + "/" + projectRuntime.getProjectName() + ".jar)");
                }
                // The config file is written only after a successful build, using the dotted name
                // derived above.
                createFileConfig(projectDirectory, propertyFileName);
                System.out.println("OK");
                messageList.add("OK");
              }
              else
              {
                // On a failed build with no jar directory, the expected jar location reported is
                // under build/classes.
                if (projectRuntime.getJarDir().equals("")) {
                  System.out.println("Can not create " + projectRuntime.getProjectDir() + "/build/classes/" + projectRuntime.getProjectName() + ".jar\n" + projectRuntime.getErrorMessage());
                  messageList.add("Can not create " + projectRuntime.getProjectDir() + "/build/classes/" + projectRuntime.getProjectName() + ".jar\n" + projectRuntime.getErrorMessage());
                } else {
                  System.out.println("Can not create " + projectRuntime.getJarDir() + "/" + projectRuntime.getProjectName() + ".jar\n" + projectRuntime.getErrorMessage());
                  messageList.add("Can not create " + projectRuntime.getJarDir() + "/" + projectRuntime.getProjectName() + ".jar\n" + projectRuntime.getErrorMessage());
                }
              }
              dispose();
            }
            else
            {
              if (wisBron) {
                FileHandler.deletFile(javaFileName);
              }
              System.out.println("Compilation Error.");
              messageList.add("Compilation Error.");
              dispose();
            }
          }
          if (wisBron) {
            FileHandler.deletFile(javaFileName);
          }
        }
        else
        {
          StringBuilder sbError = new StringBuilder();
          
          // Gather the errors of every node in the sub-flow view into one report, with a header
          // per node followed by its numbered messages.
          Iterator iterator = currentEditor.getMyView().getMapSubFlow().values().iterator();
          while (iterator.hasNext())
          {
            PipeNode pipeNode = (PipeNode)iterator.next();
            ArrayList errorList = pipeNode.getErrorList();
            if (errorList.size() > 0)
            {
              String type = Helper.getAssemblyType(pipeNode.getNodeType());
              String asseName = pipeNode.getLabel().getText();
              
              sbError.append("Error at ");
              sbError.append(type).append(" '").append(asseName).append("'\n");
              for (int i = 0; i < errorList.size(); i++)
              {
                System.out.println((String)errorList.get(i));
                // The number is written directly before the message, for example "1" followed by
                // the text, with no separator between them.
                sbError.append(i + 1).append((String)errorList.get(i)).append("\n");
              }
              // Two newlines separate the report of one node from the next.
              sbError.append("\n");
              sbError.append("\n");
            }
          }
          // Restore the cursor before reporting, because this path ends here.
          setCursor(Cursor.getPredefinedCursor(0));
          // Report and close the window only when at least one node had a non-blank error.
          if (!sbError.toString().trim().equals(""))
          {
            System.out.println(sbError.toString());
            messageList.add(sbError.toString());
            dispose();
          }
          // In command-line compile mode the report is emitted and the window closed even when no
          // node error was collected.
          if (CL_COMPILE)
          {
            System.out.println(sbError.toString());
            messageList.add(sbError.toString());
            dispose();
          }
        }
      }
      setCursor(Cursor.getPredefinedCursor(0));
    }
    // Clear the I/O map again so that it holds nothing after the run.
    mapIO.clear();
  }
  
  /**
   * Same steps as generateJarFile for a sub-flow, except that it stops after compiling and builds
   * no jar. A successful compile adds a message and leaves the window open.
   */
  public void generateClassFile(SubFlowEditor containerEditor)
  {
    mapIO.clear();
    mapField.clear();
    mapByteArray.clear();
    mapIntegerArray.clear();
    mapTransform.clear();
    mapFlowProperty.clear();
    refLine = "";
    mapOrderRef.clear();
    mapRef.clear();
    mapArgument.clear();
    partitionList.clear();
    combineList.clear();
    theFlowListener.clear();
    mapSource.clear();
    mapSink.clear();
    mapCheckPoint.clear();
    mapDebug.clear();
    mapParquet.clear();
    mapParquetPack.clear();
    mapParquetUnpack.clear();
    parameterCount = 0;
    commandLine = "";
    combinedInput = false;
    maxSplitSize = "";
    mapImpor.clear();
    if (containerEditor != null)
    {
      setCursor(Cursor.getPredefinedCursor(3));
      if ((containerEditor instanceof SubFlowEditor))
      {
        SubFlowEditor currentEditor = (SubFlowEditor)containerEditor;
        String fileName = containerEditor.getFileName();
        int pos = fileName.lastIndexOf("/");
        if (pos >= 0) {
          fileName = fileName.substring(pos + 1, fileName.length());
        }
        pos = fileName.lastIndexOf(".");
        if (pos >= 0) {
          fileName = fileName.substring(0, pos);
        }
        // Compile only when source generation succeeds. Otherwise node errors are reported below.
        if (containerEditor.generateJavaSource())
        {
          containerEditor.setCompiltionState(true);
          containerEditor.saveToFile();
          fileName = containerEditor.getFileName();
          
          String javaFileName = fileName.replace(".cfd", ".java");
          
          String libPath = "";
          String projectDirectory = "";
          String propertyFileName = "";
          
          // Requires a path containing "src/". The derived values follow the same example as in
          // generateJarFile.
          pos = javaFileName.lastIndexOf("src/");
          String binPath = javaFileName.substring(pos + 4);
          projectDirectory = javaFileName.substring(0, pos);
          projectDirectory = projectDirectory.replace("\\", "/");
          
          libPath = binPath;
          libPath = libPath.replace("/", ".");
          propertyFileName = libPath.replace(".java", ".conf");
          
          MyCLCompiler compiler;
          if (javaFileName.contains(".java"))
          {
            compiler = new MyCLCompiler(getCompileText());
            compiler.setParentWindow(this);
            boolean success = compiler.compileFileCL(javaFileName, wisBron);
            
            refreshScrollCompile();
            if (success)
            {
              System.out.println("Compilation Success.");
              // The success message names the full editor file path, not just the class name.
              messageList.add("Compilation Success : " + containerEditor.getFileName());
              if (wisBron) {
                FileHandler.deletFile(javaFileName);
              }
            }
            else
            {
              if (wisBron) {
                FileHandler.deletFile(javaFileName);
              }
              System.out.println("Compilation Error.");
              messageList.add("Compilation Error.");
              dispose();
            }
          }
          if (wisBron) {
            FileHandler.deletFile(javaFileName);
          }
        }
        else
        {
          StringBuilder sbError = new StringBuilder();
          
          // Build one report from the errors of every sub-flow node, numbered from 1 for each
          // node.
          Iterator iterator = currentEditor.getMyView().getMapSubFlow().values().iterator();
          while (iterator.hasNext())
          {
            PipeNode pipeNode = (PipeNode)iterator.next();
            ArrayList errorList = pipeNode.getErrorList();
            if (errorList.size() > 0)
            {
              String type = Helper.getAssemblyType(pipeNode.getNodeType());
              String asseName = pipeNode.getLabel().getText();
              
              sbError.append("Error at ");
              sbError.append(type).append(" '").append(asseName).append("'\n");
              for (int i = 0; i < errorList.size(); i++)
              {
                System.out.println((String)errorList.get(i));
                sbError.append(i + 1).append((String)errorList.get(i)).append("\n");
              }
              sbError.append("\n");
              sbError.append("\n");
            }
          }
          setCursor(Cursor.getPredefinedCursor(0));
          if (!sbError.toString().trim().equals(""))
          {
            System.out.println(sbError.toString());
            messageList.add(sbError.toString());
            dispose();
          }
          // In command-line compile mode the report is always emitted and the window closed.
          if (CL_COMPILE)
          {
            System.out.println(sbError.toString());
            messageList.add(sbError.toString());
            dispose();
          }
        }
      }
      setCursor(Cursor.getPredefinedCursor(0));
    }
    mapIO.clear();
  }
  
  /**
   * Top-level flow variant. Unlike the sub-flow versions, it sets the wait cursor before the null
   * check and first requires the bare file name to be a valid identifier.
   */
  public void generateJarFile(FlowEditor containerEditor)
  {

    mapIO.clear();
    mapField.clear();
    mapByteArray.clear();
    mapIntegerArray.clear();
    mapTransform.clear();
    mapFlowProperty.clear();
    refLine = "";
    mapOrderRef.clear();
    mapRef.clear();
    mapArgument.clear();
    partitionList.clear();
    combineList.clear();
    theFlowListener.clear();
    mapSource.clear();
    mapSink.clear();
    mapCheckPoint.clear();
    mapDebug.clear();
    mapParquet.clear();
    mapParquetPack.clear();
    mapParquetUnpack.clear();
    parameterCount = 0;
    commandLine = "";
    combinedInput = false;
    maxSplitSize = "";
    mapImpor.clear();
    setCursor(Cursor.getPredefinedCursor(3));
    if (containerEditor != null)
    {

      String fileName = containerEditor.getFileName();
      int pos = fileName.lastIndexOf("/");
      if (pos >= 0) {
        fileName = fileName.substring(pos + 1, fileName.length());
      }
      pos = fileName.lastIndexOf(".");
      if (pos >= 0) {
        fileName = fileName.substring(0, pos);
      }
      // The bare name, for example "Flow" from "/w/p/src/Flow.csd", must pass
      // Helper.isValidVariable. Otherwise the message is logged and the process exits with status
      // 1.
      if (!Helper.isValidVariable(fileName))
      {
        setCursor(Cursor.getPredefinedCursor(0));
        System.out.println("'" + fileName + "' is not valid identifier");
        messageList.add("'" + fileName + "' is not valid identifier");
        dispose();
        System.exit(1);
        return;
      }
      if (containerEditor.generateJavaSource())
      {
        containerEditor.setCompiltionState(true);
        containerEditor.saveToFile();
        fileName = containerEditor.getFileName();
        
        // Top-level flows use the ".csd" extension.
        String javaFileName = fileName.replace(".csd", ".java");
        
        String libPath = "";
        String projectDirectory = "";
        String propertyFileName = "";
        
        // The path must contain "src/". For example, "/w/p/src/a/Flow.java" gives projectDirectory
        // "/w/p/" and propertyFileName "a.Flow.conf".
        pos = javaFileName.lastIndexOf("src/");
        String binPath = javaFileName.substring(pos + 4);
        projectDirectory = javaFileName.substring(0, pos);
        projectDirectory = projectDirectory.replace("\\", "/");
        
        libPath = binPath;
        libPath = libPath.replace("/", ".");
        propertyFileName = libPath.replace(".java", ".conf");
        
        if (javaFileName.contains(".java"))
        {
          MyCLCompiler compiler = new MyCLCompiler(getCompileText());
          compiler.setParentWindow(this);
          boolean success = compiler.compileFileCL(javaFileName, wisBron);
          
          refreshScrollCompile();
          if (wisBron) {
            FileHandler.deletFile(javaFileName);
          }
          if (success)
          {
            MyCLRuntime projectRuntime = new MyCLRuntime(Helper.getProjectDirectory(javaFileName), getCompileText());
            projectRuntime.setJarDir(jarDir);
            projectRuntime.setFileNameProcessed(containerEditor.getFileName());
            // The runtime also receives the flow's argument count as a string, plus its
            // description, which the sub-flow build does not pass.
            projectRuntime.setArgumentProcessed(containerEditor.getNumOfArgument() + "");
            projectRuntime.setDescription(containerEditor.getDescription());
            if (wisBron) {
              FileHandler.deletFile(javaFileName);
            }
            success = projectRuntime.build();
            if (success)
            {
              String clName = javaFileName.substring(javaFileName.lastIndexOf("/") + 1);
              pos = clName.indexOf(".");
              if (pos > 0) {
                clName = clName.substring(0, pos);
              }
              // An empty jar directory means the jar is reported under the project directory.
              if (projectRuntime.getJarDir().equals("")) {
                System.out.println("Compile " + clName + " and Build " + projectRuntime.getProjectName() + ".jar succesfuly.\n(" + projectRuntime.getProjectDir() + "/" + projectRuntime.getProjectName() + ".jar)");
                messageList.add("Compile " + clName + " and Build " + projectRuntime.getProjectName() + ".jar succesfuly.\n(" + projectRuntime.getProjectDir() + "/" + projectRuntime.getProjectName() + ".jar)");
              } else {
                System.out.println("Compile " + clName + " and Build " + projectRuntime.getProjectName() + ".jar succesfuly.\n(" + projectRuntime.getJarDir() + "/" + projectRuntime.getProjectName() + ".jar)");
                messageList.add("Compile " + clName + " and Build " + projectRuntime.getProjectName() + ".jar succesfuly.\n(" + projectRuntime.getJarDir() + "/" + projectRuntime.getProjectName() + ".jar)");
              }
              createFileConfig(projectDirectory, propertyFileName);
              System.out.println("OK");
              messageList.add("OK");
            }
            else
            {
              if (projectRuntime.getJarDir().equals("")) {
                System.out.println("Can not create " + projectRuntime.getProjectDir() + "/build/classes/" + projectRuntime.getProjectName() + ".jar\n" + projectRuntime.getErrorMessage());
                messageList.add("Can not create " + projectRuntime.getProjectDir() + "/build/classes/" + projectRuntime.getProjectName() + ".jar\n" + projectRuntime.getErrorMessage());
              } else {
                System.out.println("Can not create " + projectRuntime.getJarDir() + "/" + projectRuntime.getProjectName() + ".jar\n" + projectRuntime.getErrorMessage());
                messageList.add("Can not create " + projectRuntime.getJarDir() + "/" + projectRuntime.getProjectName() + ".jar\n" + projectRuntime.getErrorMessage());
              }
            }
            dispose();
          }
          else
          {
            if (wisBron) {
              FileHandler.deletFile(javaFileName);
            }
            System.out.println("Compilation Error.");
            // The compile error message here includes the editor file path.
            messageList.add("Compilation Error :" + containerEditor.getFileName());
            dispose();
          }
        }
        if (wisBron) {
          FileHandler.deletFile(javaFileName);
        }
      }
      else
      {
        StringBuilder sbError = new StringBuilder();
        
        // Top-level flows take their nodes from getMapFlow rather than getMapSubFlow. Error lines
        // are not echoed one by one here.
        Iterator iterator = containerEditor.getMyView().getMapFlow().values().iterator();
        while (iterator.hasNext())
        {
          PipeNode pipeNode = (PipeNode)iterator.next();
          ArrayList errorList = pipeNode.getErrorList();
          if (errorList.size() > 0)
          {
            String type = Helper.getAssemblyType(pipeNode.getNodeType());
            String asseName = pipeNode.getLabel().getText();
            
            sbError.append("Error at ");
            sbError.append(type).append(" '").append(asseName).append("'\n");
            for (int i = 0; i < errorList.size(); i++) {
              sbError.append(i + 1).append((String)errorList.get(i)).append("\n");
            }
            sbError.append("\n");
            sbError.append("\n");
          }
        }
        setCursor(Cursor.getPredefinedCursor(0));
        // Report and close only when the collected text is not blank.
        if (!sbError.toString().trim().equals(""))
        {
          System.out.println(sbError.toString());
          messageList.add(sbError.toString());
          dispose();
        }
        // In command-line compile mode the report is emitted and the window closed even when it is
        // empty.
        if (CL_COMPILE)
        {
          System.out.println(sbError.toString());
          messageList.add(sbError.toString());
          dispose();
        }
      }
    }
    // Restore the default cursor on every path that reaches this point, including a null editor.
    setCursor(Cursor.getPredefinedCursor(0));
    mapIO.clear();
  }

}
