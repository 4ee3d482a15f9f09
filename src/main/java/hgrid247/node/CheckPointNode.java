/*
 * A pipe node, configured with one previous and one next stream, that generates the Java line
 * creating a Cascading Checkpoint. The Checkpoint is built on the previous node's pipe or on the
 * right tail of a splitting node. During generation it records in HGridWindow.mapCheckPoint which
 * downstream tap the checkpoint feeds, keyed per flow. The field delimiter, which defaults to "|",
 * is written to and read from the CSD XML and is also put into the copy text.
 */
package hgrid247.node;

import hgrid247.HGridWindow;
import hgrid247.utility.Helper;

import java.io.FileOutputStream;
import java.util.Vector;

import org.w3c.dom.Element;

public class CheckPointNode extends PipeNode
{

	private String delimiter = "|";
	/**
	 * @return the delimter
	 */
	public String getDelimter() {
		return delimiter;
	}

	/**
	 * @param delimiter
	 *          the delimter to set
	 */
	public void setDelimter(String delimiter) {
		this.delimiter = delimiter;
	}

	public CheckPointNode()
	{
		super();
		this.counter++;
		this.nodeType = Node.CHECKPOINT;
		this.type = "CHECKPOINT";
		this.prevStreamCount = 1;
		this.nextStreamCount = 1;
		this.label = "CheckPoint";
	}
	public CheckPointNode(final String name)
	{
		super(name);
		this.nodeName = "";
		this.label = "CheckPoint";
		this.type = "CHECKPOINT";
		this.nodeType = Node.CHECKPOINT;
		this.maxPrevNode = 1;
		setResizable(true);
		this.getImage().loadImage(CheckPointNode.class.getResource("checkpoint.png"),false);
		this.setImageName("checkpoint.png");
		this.prevStreamCount = 1;
		this.nextStreamCount = 1;
	}

	public CheckPointNode(String name, String label)
	{
		super(name);

		this.nodeName = name;
		this.label = label;
		this.type = "CHECKPOINT";
		this.nodeType = Node.CHECKPOINT;
		this.prevStreamCount = 1;
		this.nextStreamCount = 1;
	}

	@Override
	public String createAssembly() {
		// When namedByPrevNode is true, no Checkpoint type prefix is emitted, so the generated
		// line is a plain assignment.
		String tab = namedByPrevNode() ? "     " : "     Checkpoint ";
		// The node stays invalid unless a previous node exists to wire from.
		setValidNode(false);
		
		addToImportMap("Checkpoint", "cascading.pipe.Checkpoint");				
		PipeNode prevNode = null;
		Vector vPrevNode = getPrevNode();
		if(vPrevNode.size() > 0) {
			// Only the first previous node is used.
			prevNode = (PipeNode)vPrevNode.get(0);
		}
		if(prevNode != null){
			String prevName = getPrevPipe();
			// Inside a subflow getName() already carries the subflow order as suffix, as does
			// getPrevPipe() for the previous node.
			String name = getName();
			
			// For a previous node of type Node.TRANSFORMATOR2 the rejected branch is tail 1 and the
			// normal branch tail 0; for type Node.SPLITFILTER it is this node's position among the
			// next nodes.
			if(prevNode.getNodeType() == Node.TRANSFORMATOR2) {
				if(isRejectedNode()) {
					prevName += ".getTails()[1]";
				}
				else {
					prevName += ".getTails()[0]";
				}
			}

			else if(prevNode.getNodeType() == Node.SPLITFILTER) {
				Vector nextNodes = prevNode.getNextNode();
				int idx = 0;
				for(int i = 0; i < nextNodes.size(); i++) {
					// idx is this node's index among the splitter's next nodes, and it stays 0 if
					// this node is not found.
					if(nextNodes.get(i) == this) idx = i;
				}
				prevName += ".getTails()[" + idx + "]";
			}

			else if(prevNode.getNodeType() == Node.PIPESPLITTER) {
				PipeSplitterNode pNode = (PipeSplitterNode)prevNode;
				Vector nextNodes = pNode.getNextNode();
				int idx = 0;
				for(int i = 0; i < nextNodes.size(); i++) {
					if(nextNodes.get(i) == this) idx = i;
				}

				int offset = 0;
				// When the splitter also has a next Hfs node, the tail index is shifted by one.
				// Example: this node second among the next nodes gives getTails()[2].
				if(((PipeSplitterNode)prevNode).getNextHfsNode() != null) offset = 1;
				prevName += ".getTails()[" + (idx+offset) + "]";
			}
			tab += name + "= new Checkpoint(" + prevName + ");\n";
			setValidNode(true);
		}
		if(prevNode != null) {
			if(prevNode.getType().equals("TRANSFORMATION")) {
			}
		}
		String s = "     /*CheckPoint instance of " + this.getLabel().getText() + "*/" + "\n";
		s = s + tab + "\n";
		HfsNode node = getNextHfsNode();
		if(node != null) {
			String hfsFlow = "FlowDef";
			String nextName = node.getHfsName();
			// Outside a subflow the key is "FlowDef". Inside one, the key is the CSD name with
			// dots replaced by underscores, and the tap name gets the subflow order as a suffix.
			if(getSubFlow() != null) {
				hfsFlow = getSubFlow().getCsdName().replace(".","_");
				nextName = nextName + "_" + getSubFlow().getOrder();
			}
			
			// Entries accumulate per flow key as nextName|checkpointName pairs joined by colons.
			// Example: two checkpoints feeding out and res in a subflow of order 1 give
			// out_1|cp_1:res_1|cp_2.
			StringBuilder sb = (StringBuilder) HGridWindow.mapCheckPoint.get(hfsFlow);
			if(sb == null) {
				sb = new StringBuilder();
				sb.append(nextName) .append("|") .append(getName());
				HGridWindow.mapCheckPoint.put(hfsFlow, sb);
			}
			else {
				sb.append(":") .append(nextName) .append("|") .append(getName());
				HGridWindow.mapCheckPoint.put(hfsFlow, sb);
			}
			System.out.println("Checkpoint " + hfsFlow + ":" + nextName + "->" + getName());
		}	
		return s;
	}
 
	@Override
	public String getInstanceName() {
		// Returns an empty instance name.
		return "";
	}

	final boolean hasNextNode() {
		boolean hasNext = false;
		if(getNextNode().size() > 0) hasNext = true;
		return hasNext;
	}
	
	final boolean hasNextHfsNode() {
		boolean hasNext = false;
		if(getNextHfsNode() != null) hasNext = true;
		return hasNext;
	}

	@Override
	public void write2CSD(FileOutputStream fos) 
	{

		try {
			// Exceptions are rethrown unchecked, so callers need not handle IOException.
			fos.write(("            <delimiter> " + this.getDelimter() + "</delimiter>\n").getBytes());
		
		}
		catch(Exception exception) {
			throw new RuntimeException(exception);
		}

	}
	
	@Override
	public String prepareForCopy()
	{
		// Builds the same delimiter element that write2CSD writes, but as text for copying.
		StringBuilder s = new StringBuilder();
		try {
			
			s.append("            <delimiter> " + this.getDelimter() + "</delimiter>\n");
		}
		catch(Exception exception) {
			
		}
		return s.toString();
	}

	@Override
	public void readFromCSD(Element value) 
	{
		
		// A missing or blank delimiter falls back to "|", and any other value is stored untrimmed.
		String delimiterTemp =Helper.getTagValue("delimiter", value);
		if(delimiterTemp==null)
		{
			delimiterTemp="|";
		}
		if(delimiterTemp.trim().equals(""))
		{
			delimiterTemp="|";
		}
		this.setDelimter(delimiterTemp);
	

	}
}
