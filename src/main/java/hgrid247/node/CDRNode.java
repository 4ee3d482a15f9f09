/*
 * Generates the Java source fragment that declares a Cascading tap for a node that reads records
 * through CDRScheme or writes them through TextLine. createAssembly looks up the canvas's tap
 * source and sink lists to choose which command-line argument, or which fixed input directory,
 * supplies the path. It then emits a props.getProperty declaration, the Tap construction and an
 * inputPath or outputPath assignment. Along the way it registers the needed imports and records
 * each path variable with its default in HGridWindow.mapIO. setNodeName keeps nodeName and hfsName
 * in step.
 */
package hgrid247.node;

import hgrid247.HGridWindow;

import java.util.Vector;

public class CDRNode extends HfsNode {

	private String nodeName = "";

	public CDRNode() {
		super();
	}

	public CDRNode(String name) {
		super(name);
		this.getImage().loadImage(CDRNode.class.getResource("binary.png"),false);
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
		// hfsName is updated as well, so the generated variable names follow the node name.
		this.hfsName = nodeName;
	}

	public String getNodeName() {
		return this.nodeName;
	}

	@Override
	public String createAssembly() {
		String stream = "";

		HGridCanvas temp = this.getParentView();
		Vector tapSource = temp.sourceGenerator.getTapSource();
		Vector tapSink = temp.sourceGenerator.getTapSink();
		String variable = "";
		HfsNode tempNode;

		// ctr counts the sources before this one that use a command-line argument, which gives
		// this node's args index. Example: sources [A HFS no dir, B CUSTOM no dir, this HFS no
		// dir] give args[1], because B is not counted.
		int ctr = 0;
		if(isSource()) {			
			for(int i = 0; i < tapSource.size(); i++) {
				tempNode = (HfsNode) tapSource.get(i);
				if(tempNode.getInputDir().equals("")) {
					if(tempNode == this) { 
						variable = "args[" + ctr + "]";	
						stream = "     inputPath[" + ctr +"]=input_"+this.getHfsName()+";\n";
					}
					if(tempNode.getType().equals("HFS") || tempNode.getType().equals("RAT")) { 
						ctr++;
					} 
				}
				else {
					if(tempNode == this) {
						// A source with a fixed input directory uses it as a quoted string literal
						// default. CUSTOM sources with a directory advance ctr, unlike CUSTOM
						// sources without one.
						variable = "\"" + tempNode.getInputDir() + "\"";
						stream = "     inputPath[" + ctr +"]=input_"+this.getHfsName()+";\n";
					}
					if(tempNode.getType().equals("HFS") || tempNode.getType().equals("RAT") || tempNode.getType().equals("CUSTOM")) { 
						ctr++;
					} 
				} 
			} 
		} else {
			// For a sink, every HFS and RAT source is counted first, so sink argument indexes are
			// numbered after them.
			for(int i = 0; i < tapSource.size(); i++) {
				tempNode = (HfsNode) tapSource.get(i);
				if(tempNode.getType().equals("HFS") || tempNode.getType().equals("RAT")) { 
				ctr++;
				}
			}
			for(int i = 0; i < tapSink.size(); i++) {
				tempNode = (HfsNode) tapSink.get(i);
				if(tempNode == this) { 
					variable = "args[" + (ctr+i) + "]";
					// The outputPath index reduces to i. Example: two counted sources and this
					// node second in the sink list give args[3] and outputPath[1].
					stream = "     outputPath[" + (ctr + i-ctr) + "]=args[" + (ctr+i) + "];\n"; 		
				}
				if(tempNode.getType().equals("HFS") || tempNode.getType().equals("RAT")) { 
				} 
			}

		}

		String s = "";
		setValidNode(false);
		addToImportMap("Scheme", "cascading.scheme.Scheme");			
		addToImportMap("Tap", "cascading.tap.Tap");
		addToImportMap("TextLine", "cascading.scheme.hadoop.TextLine");
		addToImportMap(getFileType(), "cascading.tap.hadoop."+getFileType());
		addToImportMap("SinkMode", "cascading.tap.SinkMode");
		addToImportMap("Fields", "cascading.tuple.Fields");
		addToImportMap("CDRScheme", "com.meltebex.hadoop.indira.CDRScheme");
		if(!validNode) {
			if(isSource()){
				s += "     CDRScheme sourceScheme_"+this.getHfsName()+" = new CDRScheme(new Fields(\"line\"));\n";	
				String vInput = "input_"+this.getHfsName();
				s += "     Tap " + this.getHfsName() + " = new "+getFileType()+"(sourceScheme_"+this.getHfsName() +","+vInput+");\n";					
				// The property declaration is prepended so the String exists before the Tap line
				// that reads it.
				s = "     String " + vInput + "=props.getProperty(\"" + vInput + "\"," + variable + ");\n" + s;
				// Records the path variable name with its default expression, either args[n] or a
				// quoted directory.
				HGridWindow.mapIO.put(vInput, variable);
				setValidNode(true);
				}
			if(isDestination()) {
				String vOutput = "output_"+this.getHfsName();
				String declaration = "     String " + vOutput + "=props.getProperty(\"" + vOutput + "\"," + variable + ");\n";	
				HGridWindow.mapIO.put(vOutput, variable);
				s += "     Tap " + this.getHfsName() + " =new "+getFileType()+"(new "+"TextLine(), "+vOutput;
				s += ", SinkMode.REPLACE);\n";
				s = declaration + s;
				addToImportMap(getFileType(), "cascading.tap.hadoop."+getFileType());
				addToImportMap("TextLine", "cascading.scheme.hadoop.TextLine");
				addToImportMap("Fields", "cascading.tuple.Fields");
				addToImportMap("Tap", "cascading.tap.Tap");
				addToImportMap("SinkMode", "cascading.tap.SinkMode");
				setValidNode(true);
			}
		}
		String header = "     /*RAT instance of " + this.getLabel().getText() + "*/" + "\n";
		s = header + s;
		// stream stays empty when this node is not found in its tap list.
		s += stream + "\n";
		return s;
	}
}
