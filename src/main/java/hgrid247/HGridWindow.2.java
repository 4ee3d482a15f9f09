package hgrid247;
import com.nwoods.jgo.JGoPalette;
import com.nwoods.jgo.JGoText;
import com.meltebex.haffana.ARDirectoryNode;
import com.meltebex.haffana.ARDirectoryTree;

import hgrid247.editor.CloseTab;
import hgrid247.editor.FlowEditor;
import hgrid247.editor.TabTitle;
import hgrid247.node.AvroSinkNode;
import hgrid247.node.AvroSourceNode;
import hgrid247.node.BloomMemberCheckNode;
import hgrid247.node.BufferNode;
import hgrid247.node.CoGroupMatcherNode;
import hgrid247.node.CoGroupNode;
import hgrid247.node.CombinerNode;
import hgrid247.node.CustomSinkNode;
import hgrid247.node.CustomSourceNode;
import hgrid247.node.DebugNode;
import hgrid247.node.DuplicateCheckNode;
import hgrid247.node.EachNode;
import hgrid247.node.EveryNode;
import hgrid247.node.FilterNode;
import hgrid247.node.FunctionNode;
import hgrid247.node.GroupByNode;
import hgrid247.node.HBaseNode;
import hgrid247.node.HashJoinNode;
import hgrid247.node.HashMemberCheckNode;
import hgrid247.node.HfsSinkNode;
import hgrid247.node.HfsSourceNode;
import hgrid247.node.JDBCSinkNode;
import hgrid247.node.JDBCSourceNode;
import hgrid247.node.MemoryTapNode;
import hgrid247.node.MergeNode;
import hgrid247.node.ParquetSinkNode;
import hgrid247.node.ParquetSourceNode;
import hgrid247.node.PipeNode;
import hgrid247.node.PipeSplitterNode;
import hgrid247.node.PmmlNode;
import hgrid247.node.PostJoinNode;
import hgrid247.node.PreJoinNode;
import hgrid247.node.SeqNCSourceNode;
import hgrid247.node.SplitFilterNode;
import hgrid247.node.StdOutputTapNode;
import hgrid247.node.TopNNode;
import hgrid247.node.TransNode;
import hgrid247.node.XmlSinkNode;
import hgrid247.node.XmlSourceNode;
import hgrid247.utility.Helper;
import java.awt.Component;
import java.awt.Point;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

public class HGridWindow extends JFrame implements TreeSelectionListener {
	
	 /**
	  * Static and shared by every window. When true, selectEditor and refreshScrollCompile return
	  * at once, so no Swing updates are made.
	  */
	 public static boolean CL_COMPILE = false;
	
	 JGoPalette assemblyPalette, bottomPalette;
	 private JDesktopPane desktopPane;
	 
	 
	 JFileChooser fileChooser;
	 /**
	  * Maps an editor id, the full file path, to the editor Component shown in its tab. Keys must
	  * be Strings for addEditor to work.
	  */
	 private HashMap editorMap;
	 public boolean fileAlreadyOpen(String id ){
		 boolean alreadyOpen = false;
		 Object key = editorMap.get(id);
		 if ( key != null ){
			 alreadyOpen = true;
		 }
		 return alreadyOpen;
	 }
	 /**
	  * Removes the editor's tab and its map entry. An unknown id does nothing. The map values must
	  * be Components, since they are cast to remove the tab.
	  */
	 public void closeEditor( String id ){
		 Object key = editorMap.get(id);
		 if ( key != null ){
			 editorTabs.remove((Component) key );
			 editorMap.remove(id);
		 }
	
	 }
	 public void removeEditor( String id ){
		 Object key = editorMap.get(id);
		 if ( key != null ){
			 editorTabs.remove((Component) key );
			editorMap.remove( id );
		 }
	
	 }
	 /**
	  * Registers an editor under its key, which must be a String file path, and opens it in a new
	  * tab. A key already in the map is ignored, so the same file never gets two tabs. The map
	  * entry is added before the tab, so a failure while building the tab leaves the key mapped
	  * with no visible tab.
	  */
	 public void addEditor( Object objectKey , Object objectValue){
		
		 Object isFound = editorMap.get(objectKey );
		 if ( isFound == null ){
			
			 editorMap.put(objectKey, objectValue);
			 TabTitle mainTabTitle = null;
		
		 
			 	//to set the title of tab = short file name of the editor and as well
			 	//to set identifier object in the map key = filename and value = editor object
			 	mainTabTitle = new TabTitle( (String) objectKey);
			 	// Only editors that implement CloseTab get a close listener on their tab title;
			 	// other editors get a title with no close action wired here.
			 	if ( objectValue instanceof CloseTab ){
			 		mainTabTitle.setCloseListener( (CloseTab) objectValue);
			 	}
				 
			 	String fileName = (String) objectKey;
				// The tab shows only the part after the last "/": "/p/src/a.flow" becomes
				// "a.flow". With no "/", lastIndexOf gives -1 and the whole name is kept.
				String shortFileName = fileName.substring(fileName.lastIndexOf("/")+1, fileName.length());
				
				editorTabs.addTab( shortFileName, null ,(Component) objectValue);
				
				editorTabs.setSelectedComponent((Component) objectValue);
		
				// addTab appends the tab at the end, so the last index, count minus one, is the
				// tab just added; the custom title must be set after addTab for that index to
				// exist.
				int indexOfTab = editorTabs.getTabCount();
				editorTabs.setTabComponentAt(indexOfTab -1,  mainTabTitle );
	
		 }
	 }
	 /**
	  * Does nothing in command-line compile mode, when the id is not registered, or when there are
	  * no tabs.
	  */
	 public void selectEditor( String id ){
		 if ( CL_COMPILE ) return;
		 Object key = editorMap.get(id);
		 if ( key != null ){
		 
			 
			 int indexOfTab = editorTabs.getTabCount();
			 if ( indexOfTab > 0 ){
				 editorTabs.setSelectedComponent((Component) key );
				 if ( key instanceof FlowEditor ){
					 System.out.println("tabbedPane selected");
				
				 }
			 }
			
		 }
	
	 }
	 public HashMap getEditorMap(){
		
		 return editorMap;
	 }
	 JScrollPane compileMessageScroll;
	 JTree directoryTree;
	 ARDirectoryTree directoryModel;
	 JTextPane	compileMessagePane;
	 JTabbedPane editorTabs;
	 public JTextPane getCompileText(){
		 return this.compileMessagePane;
	 }
		/**
		 * Skipped in command-line compile mode. Any failure while showing the message pane is
		 * printed and not passed on.
		 */
		public void refreshScrollCompile(){
			
			if ( CL_COMPILE ) return;
			
			try{
				compileMessageScroll.setViewportView(compileMessagePane);
				compileMessageScroll.setVisible(true);
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}

	 public JDesktopPane getDeskTop(){
		return desktopPane;
	}
	 
	 /**
	  * Fills the bottom palette with one 40x40 prototype of each source and sink tap, in the order
	  * they are added. Running it again adds duplicates, because nothing is cleared first.
	  */
	 public void drawSource(){
		 
		 JDBCSourceNode inputJDBCSourceTap = new JDBCSourceNode("");
		 inputJDBCSourceTap.setSize(40, 40 );
		
		 inputJDBCSourceTap.setToolTipText("JDBCSource Tap - used for reading data from RDBMS");
		 bottomPalette.getDocument().addObjectAtTail(inputJDBCSourceTap );
		 
		 JDBCSinkNode ouputJDBCSinkTap = new JDBCSinkNode("");
		 ouputJDBCSinkTap.setSize(40, 40 );
		
		 ouputJDBCSinkTap.setToolTipText("JDBCSink Tap - used for writing data into RDBMS");
		 bottomPalette.getDocument().addObjectAtTail(ouputJDBCSinkTap );
		 
		 HBaseNode inputHBaseTap = new HBaseNode("");
		 inputHBaseTap.setSize(40, 40 );
		
		 inputHBaseTap.setToolTipText("HBASE Tap used for reading/writing data from/into HBase DB");
		 bottomPalette.getDocument().addObjectAtTail(inputHBaseTap );

		 
		 HfsSourceNode inputHfsSourceTap = new HfsSourceNode("");
		 inputHfsSourceTap.setSize(40, 40 );
		
		 inputHfsSourceTap.setToolTipText("HFS Tap used for source of processing Hadoop File System");
		 bottomPalette.getDocument().addObjectAtTail(inputHfsSourceTap );
		 
		 HfsSinkNode outputHfsSourceTap = new HfsSinkNode("");
		 outputHfsSourceTap.setSize(40, 40 );
		
		 outputHfsSourceTap.setToolTipText("HFS Tap - used for sink of processing Hadoop File System");
		 bottomPalette.getDocument().addObjectAtTail(outputHfsSourceTap );
		 
		 XmlSourceNode inputXmlTap = new XmlSourceNode("");
		 inputXmlTap.setSize(40, 40 );
		
		 inputXmlTap.setToolTipText("XMLSource Tap - used for reading xml-formated data");
		 bottomPalette.getDocument().addObjectAtTail(inputXmlTap );


		 XmlSinkNode outputXMLTap = new XmlSinkNode("");
		 outputXMLTap.setSize(40, 40 );
		
		 outputXMLTap.setToolTipText("XMLSink Tap - used for writing xml-formated data");
		 bottomPalette.getDocument().addObjectAtTail(outputXMLTap );

		 CustomSourceNode customSourceTap = new CustomSourceNode("");
		 customSourceTap.setSize(40, 40 );
		
		 customSourceTap.setToolTipText("Custom Source Tap - used for reading custom formated data");
		 bottomPalette.getDocument().addObjectAtTail(customSourceTap );

		 MemoryTapNode inputMemoryTap = new MemoryTapNode("");
		 inputMemoryTap.setSize(40, 40 );
		 inputMemoryTap.setLabel( new JGoText(""));
		 inputMemoryTap.setToolTipText("Data Feeder Tap - used for feeding sample data stream.");
		 bottomPalette.getDocument().addObjectAtTail(inputMemoryTap );
		
		 StdOutputTapNode outputStdOutputTap = new StdOutputTapNode("");
		 outputStdOutputTap.setSize(40, 40 );
		 outputStdOutputTap.setLabel( new JGoText(""));
		 outputStdOutputTap.setToolTipText("Standard Ouput Tap - used for output result to standard output device");
		 bottomPalette.getDocument().addObjectAtTail(outputStdOutputTap );
		 
		 
		 SeqNCSourceNode seqNCTap = new SeqNCSourceNode("");
		 seqNCTap.setSize(40, 40 );
		 seqNCTap.setLabel( new JGoText(""));
		 seqNCTap.setToolTipText("Sequence Name Content Input Tap - used for reading sequence file (key=FileName value=Content");
		 bottomPalette.getDocument().addObjectAtTail(seqNCTap );
		 
		 ParquetSourceNode inputParquetTap = new ParquetSourceNode("");
		 inputParquetTap.setSize(40, 40 );
		 inputParquetTap.setLabel( new JGoText(""));
		 inputParquetTap.setToolTipText("Parquet Source Tap - used to read parquet format");
		 bottomPalette.getDocument().addObjectAtTail(inputParquetTap );
		 
		 ParquetSinkNode outputParquetTap = new ParquetSinkNode("");
		 outputParquetTap.setSize(40, 40 );
		 outputParquetTap.setLabel( new JGoText(""));
		 outputParquetTap.setToolTipText("Parquet Sink Tap - used to write parquet format");
		 bottomPalette.getDocument().addObjectAtTail(outputParquetTap );
		 
		 AvroSourceNode inputAvroTap = new AvroSourceNode("");
		 inputAvroTap.setSize(40, 40 );
		 inputAvroTap.setLabel( new JGoText(""));
		 inputAvroTap.setToolTipText("Avro Source Tap - used to read avro format");
		 bottomPalette.getDocument().addObjectAtTail(inputAvroTap );
		 
		 AvroSinkNode outputAvroTap = new AvroSinkNode("");
		 outputAvroTap.setSize(40, 40 );
		 outputAvroTap.setLabel( new JGoText(""));
		 outputAvroTap.setToolTipText("Avro Sink Tap - used to write avro format");
		 bottomPalette.getDocument().addObjectAtTail(outputAvroTap );
		 
		 
		 CustomSinkNode customSinkTap = new CustomSinkNode("");
		 customSinkTap.setSize(40, 40 );
		 customSinkTap.setToolTipText("Custom Sink Tap - used for writing custom formated data");
		 bottomPalette.getDocument().addObjectAtTail(customSinkTap );
		 
		 // Set after all nodes are added, so the palette lays them out as a multi-row grid rather
		 // than a single strip.
		 bottomPalette.setSingleRowCol(false);
		 bottomPalette.setGridSpot(1);
	
		
		 
	 }
	 
	 /**
	  * Fills the assembly palette with one 40x40 prototype of each assembly node. Only the pipe
	  * node gets an explicit location; the grid settings at the end decide the final layout.
	  */
	 public void drawAssembly(){
		 Point  initialPoint = new Point(50, 5 );
		 PipeNode pipeNode = new PipeNode("Pipe");
		 pipeNode.setSize(40, 40 );
		 pipeNode.setLocation(initialPoint.x, initialPoint.y );
		 pipeNode.setLabel(new JGoText(""));
		 pipeNode.setToolTipText("PIPE assembly used for passing the stream");
		 assemblyPalette.getDocument().addObjectAtTail(pipeNode );
		 
		 EachNode eachNode = new EachNode("");
		 eachNode.setSize(40, 40 );
		 eachNode.setLabel(new JGoText(""));
		 eachNode.setToolTipText("TRASFORMATOR assembly - used for processing of indiviual row of stream");
		 assemblyPalette.getDocument().addObjectAtTail(eachNode );

		 TransNode trans2Node = new TransNode("");
		 trans2Node.setSize(40, 40 );
		 trans2Node.setLabel(new JGoText(""));
		 trans2Node.setToolTipText("TRANFORMATOR 2 assembly - used for transformation with splitting accepted and rejected stream");
		 assemblyPalette.getDocument().addObjectAtTail(trans2Node );
		 
		 GroupByNode groupNode = new GroupByNode("");
		 groupNode.setSize(40, 40 );
		 groupNode.setLabel(new JGoText(""));
		 groupNode.setToolTipText("GROUPBY assembly used \n for grouping/sorting/merging streams");
		 assemblyPalette.getDocument().addObjectAtTail(groupNode );

		 CoGroupNode coGroupNode = new CoGroupNode("");
		 coGroupNode.setSize(40, 40 );
		 coGroupNode.setLabel(new JGoText(""));
		 coGroupNode.setToolTipText("JOIN assemby - used for joining streams");
		 assemblyPalette.getDocument().addObjectAtTail(coGroupNode );
		 
		 EveryNode everyNode = new EveryNode("");
		 everyNode.setSize(40, 40 );
		 everyNode.setLabel(new JGoText(""));
		 everyNode.setToolTipText("AGGREGATOR assembly - used for agegrating of groupedrecord stream");
		 assemblyPalette.getDocument().addObjectAtTail(everyNode );
		 
		 FilterNode filterNode = new FilterNode("");
		 filterNode.setSize(40, 40 );
		 filterNode.setLabel(new JGoText(""));
		 filterNode.setToolTipText("FILTER assembly - used for stream filtering");
		 
		 assemblyPalette.getDocument().addObjectAtTail(filterNode ); 
		 
		 SplitFilterNode sfilterNode = new SplitFilterNode("");
		 sfilterNode.setSize(40, 40 );
		 sfilterNode.setLabel(new JGoText(""));
		 sfilterNode.setToolTipText("Split Filter assembly - used for applying filter with two output stream");
		 assemblyPalette.getDocument().addObjectAtTail(sfilterNode ); 
		 
		 CombinerNode combinerNode = new CombinerNode("");
		 combinerNode.setSize(40, 40 );
		 combinerNode.setLabel(new JGoText(""));
		 combinerNode.setToolTipText("COMBINER assembly - used for applying aggregation in a local mapper");
		 assemblyPalette.getDocument().addObjectAtTail(combinerNode );
		 
		 BufferNode bufferNode = new BufferNode("");
		 bufferNode.setSize(40, 40 );
		 bufferNode.setLabel(new JGoText(""));
		 bufferNode.setToolTipText("Buffer assembly - used for processing a grouped and sorted record stream");
		
		 assemblyPalette.getDocument().addObjectAtTail(bufferNode ); 
		 
		 FunctionNode functionNode = new FunctionNode("");
		 functionNode.setSize(40, 40 );
		 functionNode.setLabel(new JGoText(""));
		 functionNode.setToolTipText("UDF FUNCTION assembly - used for applying existing udf-function to stream");
		 
		 assemblyPalette.getDocument().addObjectAtTail(functionNode ); 
		 
		 PreJoinNode preJoinNode = new PreJoinNode("");
		 preJoinNode.setSize(40, 40 );
		 preJoinNode.setLabel(new JGoText(""));
		 preJoinNode.setToolTipText("Pre Join assembly - used for packaging values of common group into one tuple");
		 
		 assemblyPalette.getDocument().addObjectAtTail(preJoinNode ); 

		 PostJoinNode postJoinNode = new PostJoinNode("");
		 postJoinNode.setSize(40, 40 );
		 postJoinNode.setLabel(new JGoText(""));
		 postJoinNode.setToolTipText("Post Join assembly - used for extracting values of common group into tuples");
		 
		 assemblyPalette.getDocument().addObjectAtTail(postJoinNode ); 
		 
		 MergeNode mergeNode = new MergeNode("");
		 mergeNode.setSize(40, 40 );
		 mergeNode.setLabel(new JGoText(""));
		 mergeNode.setToolTipText("Merge assembly - used for merging two or more streams");
		 
		 assemblyPalette.getDocument().addObjectAtTail(mergeNode ); 
		 
		 DuplicateCheckNode duplicateCheckNode = new DuplicateCheckNode("");
		 duplicateCheckNode.setSize(40, 40 );
		 duplicateCheckNode.setLabel(new JGoText(""));
		 duplicateCheckNode.setToolTipText("Duplicate Check Node assembly - used for marking duplicate stream data");
		 
		 assemblyPalette.getDocument().addObjectAtTail(duplicateCheckNode ); 
		 
		 BloomMemberCheckNode bloomMemberCheckNode = new BloomMemberCheckNode("");
		 bloomMemberCheckNode.setSize(40, 40 );
		 bloomMemberCheckNode.setLabel(new JGoText(""));
		 bloomMemberCheckNode.setToolTipText("Bloom Filter Member Check Node assembly - used for member checking using bloom filter");
		 
		 assemblyPalette.getDocument().addObjectAtTail(bloomMemberCheckNode ); 
		 
		 HashMemberCheckNode hashMemberCheckNode = new HashMemberCheckNode("");
		 hashMemberCheckNode.setSize(40, 40 );
		 hashMemberCheckNode.setLabel(new JGoText(""));
		 hashMemberCheckNode.setToolTipText("Hash Member Check Node assembly - used for member checking using hash");
		 
		 assemblyPalette.getDocument().addObjectAtTail(hashMemberCheckNode ); 
		 
		 PmmlNode pmmlNode = new PmmlNode("");
		 pmmlNode.setSize(40, 40 );
		 pmmlNode.setLabel(new JGoText(""));
		 pmmlNode.setToolTipText("Pmml Node assembly - used for pmml process");
		 
		 assemblyPalette.getDocument().addObjectAtTail(pmmlNode ); 
		 
		 TopNNode tnNode = new TopNNode("");
		 tnNode.setSize(40, 40 );
		 tnNode.setLabel(new JGoText(""));
		 tnNode.setToolTipText("TopN Node assembly - used  to find out Top N (in Mapper)");
		 
		 assemblyPalette.getDocument().addObjectAtTail(tnNode ); 
		 
		 PipeSplitterNode splitNode = new PipeSplitterNode("");
		 splitNode.setSize(40, 40 );
		 splitNode.setLabel(new JGoText(""));
		 splitNode.setToolTipText("Pipe Splitter - used to split stream");
		 
		 assemblyPalette.getDocument().addObjectAtTail(splitNode ); 
		 
		 HashJoinNode hashJoinNode = new HashJoinNode("");
		 hashJoinNode.setSize(40, 40 );
		 hashJoinNode.setLabel(new JGoText(""));
		 hashJoinNode.setToolTipText("Reference Join  - used to join stream, where right side stream is small enough to fit in memory");
		 
		 assemblyPalette.getDocument().addObjectAtTail(hashJoinNode ); 

		 DebugNode debugNode = new DebugNode("");
		 debugNode.setSize(40, 40 );
		 debugNode.setLabel(new JGoText(""));
		 debugNode.setToolTipText("Debug  - used to debug stream");
		 assemblyPalette.getDocument().addObjectAtTail(debugNode ); 

		 CoGroupMatcherNode coGroupMatcherNode = new CoGroupMatcherNode("");
		 coGroupMatcherNode.setSize(40, 40 );
		 coGroupMatcherNode.setLabel(new JGoText(""));
		 coGroupMatcherNode.setToolTipText("MATCHER assemby - used to join two streams and match them basic on similarity");
		 assemblyPalette.getDocument().addObjectAtTail(coGroupMatcherNode ); 

		 
		 assemblyPalette.setSingleRowCol(false);
		 assemblyPalette.setGridSpot(1);
		
	 }

	/**
	 * Reads the selected tree node's user object and, for wrapped nodes, unwraps one level. The
	 * result is not used afterward, so selecting a tree entry has no further effect here. A
	 * cleared selection returns early.
	 */
	@Override
	public void valueChanged(TreeSelectionEvent arg0) {
		
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)directoryTree.getLastSelectedPathComponent();
	
		if ( node == null ) return;
	 
	    Object nodeInfo = node.getUserObject();
	    if ( nodeInfo instanceof  ARDirectoryNode ){
		 
	    } else {
	    	if ( nodeInfo instanceof DefaultMutableTreeNode ){
	    		nodeInfo = ((DefaultMutableTreeNode)nodeInfo).getUserObject();
	    	}
	    }
	
	
	}
	
	/**
	 * Creates a project named after fName without its extension: a folder dir/projectName holding
	 * src/projectName with function, function/transformation, filter, aggregator,
	 * aggregator/transformation and buffer subfolders, plus ext_lib, and a starter workflow XML
	 * file. For example dir "/home/w" and fName "sales.xml" give the folder "/home/w/sales" and
	 * the file "/home/w/sales/sales.xml".
	 */
	public void createProject( String dir, String fName ){
		String filePath = dir + "/" + fName;
		File newFile = new File(filePath );
		// The check is on dir/fName, but the file is written later inside dir/projectName, so a
		// confirmed overwrite here does not itself decide whether anything gets written.
		if (newFile.exists() ) {
			int okOption = 0;
			if ( ( okOption = 
					JOptionPane.showConfirmDialog(
							null,"File "+filePath+" exists. Overwrite ?",
							"Confirmation",
					    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE )
					) != JOptionPane.OK_OPTION ){
					return;
			};
			
		}
		File parentDir = new File(dir);
		// fName must contain a dot; with no dot lastIndexOf returns -1 and substring(0, -1) throws
		// StringIndexOutOfBoundsException before the try block, so the exception reaches the
		// caller.
		int dotIdx = fName.lastIndexOf(".");
		String projectName = fName.substring(0, dotIdx );
		
		try{
			File dirProject = new File( dir + "/" + projectName );
			
			// Everything below runs only when mkdir creates a new folder; if dir/projectName
			// already exists or cannot be created, no subfolders, no project file and no tree node
			// are made, and no message is shown.
			if ( dirProject.mkdir() ){
				String ARprojectPath = dir + "/" + projectName;
				File dirSrc = new File( ARprojectPath + "/src" );
				File dirProm = new File( ARprojectPath + "/src/" + projectName);
				File dirFunc = new File( ARprojectPath + "/src/" + projectName + "/function");
				File dirFuncTrans = new File( ARprojectPath + "/src/" + projectName + "/function/transformation");
				File dirFilter = new File( ARprojectPath + "/src/" + projectName + "/filter");
				File dirAggregator = new File( ARprojectPath + "/src/" + projectName + "/aggregator");
				File dirAggregatorTrans = new File( ARprojectPath + "/src/" + projectName + "/aggregator/transformation");
				File dirBuffer = new File( ARprojectPath + "/src/" + projectName + "/buffer");
				File dirBin = new File( ARprojectPath + "/ext_lib");
					
				// Order matters because mkdir does not create missing parents: src must exist
				// before src/projectName, and each parent before its transformation subfolder. The
				// results of these calls are ignored.
				dirSrc.mkdir();
				dirBin.mkdir();
				dirProm.mkdir();
				dirFunc.mkdir();
				dirFuncTrans.mkdir();
				dirFilter.mkdir();
				dirAggregator.mkdir();
				dirAggregatorTrans.mkdir();
				dirBuffer.mkdir();
				
				String projectFile = ARprojectPath +"/" + fName;
				// The file holds a cascadingworkflow root with a single project element carrying
				// the full file name, including its extension. getBytes uses the platform default
				// charset.
				FileOutputStream fos = new FileOutputStream(projectFile);
				String header = "<?xml version=\"1.0\"?>\n";
				fos.write(header.getBytes());
				String body = "    <cascadingworkflow>\n";
				fos.write(body.getBytes());
				String project = "        <project>"+ fName+"</project>\n";
				fos.write(project.getBytes());
				String bodyEnd = "    </cascadingworkflow>\n";
				fos.write(bodyEnd.getBytes());
				fos.flush();
				fos.close();
				// The name match in projectExist ignores case, so a project whose folder name
				// differs only by case from an existing tree entry is created on disk but not
				// added to the tree.
				if ( projectExist( projectName ) == false ){
					directoryModel.addProjectNode(dir + "/" + projectName );
				}
			}
		}catch( Exception ex ){
			Helper.traceException(this, ex);
		}
		
	}
	/**
	 * Compares only the last path segment of each entry from getParentDirectory, ignoring case, so
	 * "/a/Sales" matches "sales". Each entry is cast to String, so a non-String entry throws
	 * ClassCastException. An empty list returns false.
	 */
	public  boolean  projectExist(String project ){
		boolean exist = false;
		String name = "";
		List projectList = directoryModel.getParentDirectory();
		
		for ( Iterator iter = projectList.iterator(); iter.hasNext(); ){
			String tempPath = (String) iter.next();
			int idx = tempPath.lastIndexOf("/") + 1;
			name = tempPath.substring( idx, tempPath.length() );
			if ( name.equalsIgnoreCase( project ) ){
				exist = true;
				break;
			}
		}
		return exist;
		
	}
	
	/**
	 * Moves a mapping from oldKey to newKey. If newKey is already mapped, its value is replaced.
	 * The tab and its title are left unchanged, so the shown title still comes from the old key.
	 */
	public void removeEditor(Object oldKey, Object newKey, Object value ) {
		 editorMap.remove(oldKey);
		 editorMap.put(newKey, value );
		 
	
	}
	private JMenuItem menuItem;
	private JButton actionButton;
}
