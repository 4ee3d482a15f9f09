/*
 * Represents one transformation step as a JGo text node in a diagram editor, with an input port on
 * the left and an output port on the right, and holds that step's name, input, output, parameter
 * and code strings. Neighbouring steps are tracked twice, as vectors of TransformNode and as
 * comma-separated ID strings; the add and remove methods update both, and adding from the upstream
 * side also records the reverse link. Other methods read the live JGo links on the two ports to
 * count connections or to collect the text of connected fields in ListArea record nodes. Name
 * resolution reads and writes static maps on HGridWindow, and two static lookups turn a transform
 * class name into an input-arity code and a default TransformParameter.
 */
package hgrid247.transform;

import com.nwoods.jgo.JGoArea;
import com.nwoods.jgo.JGoBrush;
import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoListPosition;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoText;
import com.nwoods.jgo.JGoTextNode;

import hgrid247.HGridWindow;
import hgrid247.node.PipeNode;
import hgrid247.transform.dialog.TransformParameter;

import java.util.Vector;

public class TransformNode extends JGoTextNode
{
	/**
	 * Own copy of the node text; the overridden setText and getText use only this field.
	 */
	private String text;
	/**
	 * Full transform name, possibly dotted; getClassName, getTransformName and validOutputCount
	 * all dereference it, so it must be set before any of them or setChanged is called.
	 */
	private String transformName;
	private String input;
	private String output;
	private String parameter;
	private int posx;
	private int posy;
	/**
	 * Identity of the node: equals and hashCode use only this value, and both constructors set it
	 * from the current time in milliseconds.
	 */
	private String id = "";
	private String parentID = "";
	/**
	 * Comma-separated IDs of connected nodes, kept next to the two vectors below; an empty string
	 * means no IDs.
	 */
	private String prevIDS = "";
	private String nextIDS = "";
	
	private String codeString;
	private String expressionString;
	private String defaultString;
	private String extraInfo = "";
	
	/**
	 * Port-count codes kept in inputCount and outputCount; ZERO_IN causes the left port to be
	 * hidden.
	 */
	public static final int ZERO_IN = 0;
	public static final int ONE_IN = 1;
	public static final int MANY_IN = 2;
	public static final int ZERO_OUT = 0;
	public static final int ONE_OUT = 1;
	public static final int MANY_OUT = 2;
	
	/**
	 * Arity codes returned by getRealInputCount, where ONE_OR_MORE is the default for names it
	 * does not list.
	 */
	public static final int ZERO = 0;
	public static final int ONE = 1;
	public static final int TWO = 2;
	public static final int ONE_OR_MORE = 3;
	public static final int MORE_THAN_ONE = 4;
	public static final int ZERO_OR_MORE = 5;
	
	/**
	 * inputCount : 0 : no input 1 : 1 inputs 2 : 2 inputs
	 * */
	private int inputCount = 2;
	
	/**
	 * outputCount : 0 : no output 1 : 1 output 2 : 2 output
	 */
	private int outputCount = 2;
	
	/**
	 * Flag toggled through setChanged; nothing in this class reads it besides isChanged.
	 */
	private boolean changed = false;
	
	/**
	 * Downstream nodes; Vector.remove and contains compare with equals, so matching here is by ID.
	 */
	private Vector<TransformNode> nextTransNode = new Vector<TransformNode>();
	
	private Vector<TransformNode> prevTransNode = new Vector<TransformNode>();
	
	/**
	 * The flag set here decides, in getTransformName and getTransformName1, whether a name found
	 * in udfTransMap is swapped for its mapped value.
	 */
	public void setUdf(boolean udf)
	{
		this.udf = udf;
	}
	
	public boolean isUdf()
	{
		return udf;
	}
	
	private boolean udf = false;
	
	public void setParent(PipeNode parent)
	{
		
	}
	
	public boolean isChanged()
	{
		return changed;
	}
	
	public void setChanged(boolean changed)
	{
		// Logs through getClassName, so a null transformName makes this throw before the flag is
		// stored.
		System.out.println(getClassName() + "->" + changed);
		this.changed = changed;
	}
	
	public void setExtraInfo(String extraInfo)
	{
		this.extraInfo = extraInfo;
	}
	
	public String getExtraInfo()
	{
		return extraInfo;
	}
	
	/**
	 * Links this node to a downstream node on both sides: the node joins nextTransNode and this
	 * node is added to the other node's previous list, so callers should link from the upstream
	 * side. A null node is ignored.
	 */
	public void addNextNode(TransformNode node)
	{
		if(node == null)
		{
			return;
		}
		nextTransNode.add(node);
		// Replaces nextIDS with only the new node's ID instead of appending it, so after adding A
		// and then B the string is "B" while the vector holds both.
		nextIDS = node.getID();
		node.addPrevNode(this);
	}
	
	public String getDefaultString()
	{
		return defaultString;
	}
	public void setDefaultString(String defaultString)
	{
		this.defaultString = defaultString;
	}
	
	public String getExpressionString()
	{
		return expressionString;
	}
	
	public void setExpressionString(String expressionString)
	{
		this.expressionString = expressionString;
	}
	
	/**
	 * Records only this direction: prevIDS is replaced by the given node's ID, and the given node
	 * is not told about this one.
	 */
	public void addPrevNode(TransformNode node)
	{
		prevTransNode.add(node);
		prevIDS = node.getID();
	}
	
	/**
	 * Unlinks in both directions and rebuilds nextIDS from the remaining IDs. Example: nextIDS
	 * "a,b,c" and a node with ID "b" give "a,c"; an empty nextIDS splits to one empty entry and
	 * stays empty.
	 */
	public void removeNextNode(TransformNode node)
	{
		nextTransNode.remove(node);
		node.removePrevNode(this);
		String str = "";
		// Every entry equal to the removed ID is dropped from the string, while Vector.remove
		// takes out only the first matching node.
		String[] idsnext = nextIDS.split(",");
		for(int i=0 ;  i<idsnext.length; i++)
		{
			if(!idsnext[i].equals(node.getID()))
			{
				if(str.equals(""))
				{
					str += idsnext[i];
				}
				else
				{
					str += "," + idsnext[i];
				}
			}
		}
		nextIDS = str;
	}
	
	/**
	 * Stores the caller's vector itself, so later adds and removes change that vector; nextIDS is
	 * left as it was.
	 */
	public void setNextTransNode(Vector<TransformNode> nextTransNode)
	{
		this.nextTransNode = nextTransNode;
	}
	
	public Vector<TransformNode> getNextTransNode()
	{
		return nextTransNode;
	}
	
	/**
	 * Mirror of removeNextNode for the upstream side; it is called by removeNextNode on the other
	 * node, and on its own it does not unlink the other node's next list.
	 */
	public void removePrevNode(TransformNode node)
	{
		prevTransNode.remove(node);
		String str = "";
		String[] idsprev = prevIDS.split(",");
		for(int i=0 ;  i<idsprev.length; i++)
		{
			if(!idsprev[i].equals(node.getID()))
			{
				if(str.equals(""))
				{
					str += idsprev[i];
				}
				else
				{
					str += "," + idsprev[i];
				}
			}
		}
		prevIDS = str;
	}
	/**
	 * Clears the vector and the ID string but leaves the former neighbours' prev lists untouched.
	 */
	public void removeAllNextNode()
	{
		nextTransNode.clear();
		nextIDS = "";
	}
	
	/**
	 * Clears only this node's upstream references; the upstream nodes still list this node as
	 * next.
	 */
	public void removeAllPrevNode()
	{
		prevTransNode.clear();
		prevIDS = "";
	}
	
	/**
	 * Keeps the given vector by reference and does not update prevIDS.
	 */
	public void setPrevTransNode(Vector<TransformNode> prevTransNode)
	{
		this.prevTransNode = prevTransNode;
	}
	
	public Vector<TransformNode> getPrevTransNode()
	{
		return prevTransNode;
	}
	public String getPrevIDS()
	{
		return prevIDS;
	}
	
	public void setPrevIDS(String prevIDS)
	{
		this.prevIDS = prevIDS;
	}
	
	public String getNextIDS()
	{
		return nextIDS;
	}
	
	public void setNextIDS(String nextIDS)
	{
		this.nextIDS = nextIDS;
	}
	
	/**
	 * Builds a node with only left and right ports: the default top and bottom ports are removed,
	 * the left gets SimpleNodePort(true) and the right SimpleNodePort(false). posx and posy stay 0
	 * here.
	 */
	public TransformNode()
	{
		super();
		setTopPort(null);
		setBottomPort(null);
		
		SimpleNodePort p1 = new SimpleNodePort(true);
		SimpleNodePort p2 = new SimpleNodePort(false);
		setRightPort(p2);
		setLeftPort(p1);
		if(getRightPort() != null)
		{
			// Same spot value for both directions, so links on a port start and end at the same
			// point on that side.
			getRightPort().setFromSpot(4);
			getRightPort().setToSpot(4);
		}
		if(getLeftPort() != null)
		{
			getLeftPort().setFromSpot(8);
			getLeftPort().setToSpot(8);
		}
		// Two nodes created in the same millisecond receive the same ID and so compare equal until
		// setID gives one of them another value.
		id = "" + System.currentTimeMillis();
	}
	
	/**
	 * Same port layout as the no-argument constructor plus a 5 by 10 port size, a green brush and
	 * posx and posy copied from the location at creation time.
	 */
	public TransformNode(String value)
	{
		super(value);
		
		setTopPort(null);
		setBottomPort(null);
		// Resizes the right port created by the superclass constructor before it is replaced, so
		// this line depends on super(value) having made one.
		getRightPort().setSize(5, 10);
		SimpleNodePort p1 = new SimpleNodePort(true);
		SimpleNodePort p2 = new SimpleNodePort(false);
		setRightPort(p2);
		if(getRightPort() != null)
		{
			getRightPort().setSize(5, 10);
			getRightPort().setFromSpot(4);
			getRightPort().setToSpot(4);
		}
		setLeftPort(p1);
		if(getLeftPort() != null)
		{
			getLeftPort().setSize(5, 10);
			getLeftPort().setFromSpot(8);
			getLeftPort().setToSpot(8);
		}
		// Position is sampled once here; later moves are recorded only through setPosx and
		// setPosy.
		posx = getLocation().x;
		posy = getLocation().y;
		id = "" + System.currentTimeMillis();
		
		this.setBrush(JGoBrush.green);
	}
	
	public String getCodeString()
	{
		return codeString;
	}
	public void setCodeString(String codeString)
	{
		this.codeString = codeString;
	}
	
	public void setPosx(int x)
	{
		this.posx = x;
	}
	
	public int getPosx()
	{
		return posx;
	}
	
	public void setPosy(int y)
	{
		this.posy = y;
	}
	
	public int getPosy()
	{
		return posy;
	}
	
	/**
	 * Stores the text in this class's own field rather than passing it to the superclass.
	 */
	@Override
	public void setText(String text)
	{
		this.text = text;
	}
	
	public void setOutput(String text)
	{
		this.output = text;
	}
	
	public void setInput(String text)
	{
		this.input = text;
	}
	
	public void setParameter(String text)
	{
		this.parameter = text;
	}
	
	public void setTransformName(String text)
	{
		this.transformName = text;
	}
	
	@Override
	public String getText()
	{
		return this.text;
	}
	
	public String getInput()
	{
		return this.input;
	}
	
	public String getOutput()
	{
		return this.output;
	}
	
	public String getParameter()
	{
		return this.parameter;
	}
	
	/**
	 * Resolves the name used for the transform and, as a side effect, records UDF mappings in
	 * HGridWindow.mapImpor. Example: "a.b.Upper" gives "Upper", or the udfTransMap value for
	 * "Upper" if one exists and the udf flag is set.
	 */
	public String getTransformName()
	{
		// The exact name "IfElse" yields a per-node name built from the project name and this
		// node's ID, e.g. "proj.IfElse_" followed by the ID.
		if(transformName.equals("IfElse"))
		{
			return HGridWindow.projectName + ".IfElse_"+getID();
		}
		// Names containing this package path are returned whole, skipping both the shortening and
		// the UDF lookup.
		if(transformName.contains(".function.transformation."))
		{
			return transformName;
		}
		int lastIndex = transformName.lastIndexOf(".");
		String retval = transformName;
		// A dot at index 0 is not treated as a separator, so ".X" is kept as ".X" rather than cut
		// to "X".
		if(lastIndex > 0)
		{
			retval = transformName.substring(lastIndex+1);
		}
		String newValue = "";
		if((newValue = (String)HGridWindow.udfTransMap.get(retval)) != null)
		{
			// The mapping is recorded whenever the short name is in udfTransMap, even when the udf
			// flag is false and the short name is what gets returned.
			HGridWindow.mapImpor.put(retval, newValue);
			if(this.isUdf())
			{
				retval = newValue;
			}
		}
		return retval;
	}
	
	/**
	 * Same resolution as getTransformName but without writing to HGridWindow.mapImpor, so it can
	 * be called without changing that shared map.
	 */
	public String getTransformName1()
	{
		if(transformName.equals("IfElse"))
		{
			return HGridWindow.projectName + ".IfElse_"+getID();
		}
		if(transformName.contains(".function.transformation."))
		{
			return transformName;
		}
		int lastIndex = transformName.lastIndexOf(".");
		String retval = transformName;
		if(lastIndex > 0)
		{
			retval = transformName.substring(lastIndex+1);
		}
		String newValue = "";
		if((newValue = (String)HGridWindow.udfTransMap.get(retval)) != null)
		{
			if(this.isUdf())
			{
				retval = newValue;
			}
		}
		return retval;
	}
	
	/**
	 * Returns the text after the last literal dot, e.g. "a.b.Concat" gives "Concat"; a name
	 * without dots is returned whole.
	 */
	public String getClassName()
	{
		String[] vals = transformName.split("\\.");
		return vals[vals.length-1];
	}
	
	public String getTransformNameOrg()
	{
		return this.transformName;
	}
	
	public String getID()
	{
		return this.id;
	}
	
	public void setID(String id)
	{
		this.id = id;
	}
	
	public void setParentID(String parentID)
	{
		this.parentID = parentID;
	}
	
	public String getParentID()
	{
		return this.parentID;
	}
	
	/**
	 * Setting ZERO_IN hides the left port; no value here makes it visible again.
	 */
	public void setInputCount(int inputCount)
	{
		this.inputCount = inputCount;
		if(this.inputCount == ZERO_IN)
		{
			getLeftPort().setVisible(false);
		}
	}
	
	/**
	 * Reading the count also hides the left port when the count is ZERO_IN, in case the port was
	 * shown again after setInputCount.
	 */
	public int getInputCount()
	{
		if(inputCount == ZERO_IN)
		{
			getLeftPort().setVisible(false);
		}
		return inputCount;
	}
	
	public void setOutputCount(int outputCount)
	{
		this.outputCount = outputCount;
	}
	
	public int getOutputCount()
	{
		return this.outputCount;
	}
	
	/**
	 * Joins the texts of the fields feeding the left port, separated by ", ". Each link's source
	 * port is looked up among the right ports of its ListArea's record node, and the item at that
	 * index is read. Example: links from fields "a" and "b" give "a, b"; links from other kinds of
	 * owners are skipped, and no links give "".
	 */
	public String getInputField()
	{
		String retval = "";
		JGoPort port = getLeftPort();
		JGoListPosition linkPos = port.getFirstLinkPos();
		while(linkPos != null)
		{
			JGoLink link = port.getLinkAtPos(linkPos); // link
			JGoPort frPort = link.getFromPort(); // fromPort
			// The next position is fetched before the link is used, so the walk goes on even when
			// this link is skipped.
			linkPos = port.getNextLinkPos(linkPos);
			
			if(frPort != null)
			{
				JGoArea parent = frPort.getParent();
				if(parent instanceof ListArea)
				{
					ListArea area = (ListArea)parent;
					// The port index doubles as the item index, so record nodes are expected to
					// hold one text item per port at matching positions; the cast throws
					// otherwise.
					int index = area.getRecordNode().getRightPortIndex(frPort);
					
					JGoText txt = (JGoText)area.getRecordNode().getItem(index);
					if(retval.equals(""))
					{
						retval = txt.getText();
					}
					else
					{
						retval += ", " + txt.getText();
					}
				}
			}
		}
		return retval;
	}
	
	/**
	 * Mirror of getInputField for the right port: reads the field texts of the link targets
	 * through their left-port index in the target ListArea's record node.
	 */
	public String getOutputField()
	{
		String retval = "";
		JGoPort port = getRightPort();
		JGoListPosition linkPos = port.getFirstLinkPos();
		while(linkPos != null)
		{
			JGoLink link = port.getLinkAtPos(linkPos);
			JGoPort toPort = link.getToPort();
			linkPos = port.getNextLinkPos(linkPos);
			
			if(toPort != null)
			{
				JGoArea parent = toPort.getParent();
				if(parent instanceof ListArea)
				{
					ListArea area = (ListArea)parent;
					int index = area.getRecordNode().getLeftPortIndex(toPort);
					
					JGoText txt = (JGoText)area.getRecordNode().getItem(index);
					if(retval.equals(""))
					{
						retval = txt.getText();
					}
					else
					{
						retval += ", " + txt.getText();
					}
				}
			}
		}
		return retval;
	}
	
	/**
	 * Compares fieldName with each comma-separated entry of output, trimming both sides, so output
	 * "a, b" contains "b". output must not be null.
	 */
	public boolean outputExists(String fieldName)
	{
		boolean exists = false;
		String[] outputs = output.split(",");
		for(int i = 0; i < outputs.length; i++)
		{
			if(fieldName.trim().equals(outputs[i].trim()))
			{
				exists = true;
				break;
			}
		}
		return exists;
	}
	
	/**
	 * Counts all links on the left port, including those whose source port is null or not in a
	 * ListArea.
	 */
	public int getPrevInputCount()
	{
		JGoPort port = getLeftPort();
		JGoListPosition linkPos = port.getFirstLinkPos();
		int count = 0;
		while(linkPos != null)
		{
			JGoLink link = port.getLinkAtPos(linkPos); // link
			JGoPort frPort = link.getFromPort(); // fromPort
			linkPos = port.getNextLinkPos(linkPos);
			count++;
		}
		return count;
	}
	
	/**
	 * Gathers the source port of each link entering the left port, skipping links with no source
	 * port, in link order.
	 */
	public Vector getPreviousPorts()
	{
		Vector p = new Vector();
		JGoPort port = getLeftPort();
		JGoListPosition linkPos = port.getFirstLinkPos();
		while(linkPos != null)
		{
			JGoLink link = port.getLinkAtPos(linkPos); // link
			JGoPort frPort = link.getFromPort(); // fromPort
			linkPos = port.getNextLinkPos(linkPos);
			if(frPort != null)
			{
				p.add(frPort);
			}
		}
		return p;
	}
	
	/**
	 * Counts every link on the right port, whatever its target.
	 */
	public int getPrevOutputCount()
	{
		JGoPort port = getRightPort();
		JGoListPosition linkPos = port.getFirstLinkPos();
		int count = 0;
		while(linkPos != null)
		{
			JGoLink link = port.getLinkAtPos(linkPos); // link
			JGoPort toPort = link.getToPort(); // toPort
			linkPos = port.getNextLinkPos(linkPos);
			count++;
		}
		return count;
	}
	
	/**
	 * Two nodes are equal when their IDs match, regardless of text, name or ports.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if(!(obj instanceof TransformNode))
		{
			return false;
		}
		if(this.id.equals(((TransformNode)obj).id))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Uses the ID hash so that it agrees with equals.
	 */
	@Override
	public int hashCode()
	{
		return id.hashCode();
	}
	
	/**
	 * Returns 1 by default, 1000 when the full transformName is a key of udfTransMap, and 10000
	 * for the class names listed below. Example: "x.y.RegexSplitter" gives 10000, while
	 * "x.y.Upper" gives 1.
	 */
	public int validOutputCount()
	{
		int retval = 1;
		
		String newValue = "";
		// The UDF check uses the full transformName, while getTransformName looks up the shortened
		// name, so a dotted name matches here only if the map holds it in full.
		if((newValue = (String)HGridWindow.udfTransMap.get(transformName)) != null)
		{
			retval = 1000;
			return retval;
		}
		
		// getClassName already removes the prefix, so this split leaves the name as it was; the
		// named checks below ignore case.
		String[] vals = getClassName().split("\\.");
		String className = vals[vals.length-1];
		if(className.equalsIgnoreCase("RegexSplitter"))
		{
			retval = 10000;
		}
		else if(className.equalsIgnoreCase("HeadMidTail"))
		{
			retval = 10000;
		}
		else if(className.equalsIgnoreCase("FixedLengths"))
		{
			retval = 10000;
		}
		else if(className.equalsIgnoreCase("ParseJSON"))
		{
			retval = 10000;
		}
		else if(className.equalsIgnoreCase("ParseXML"))
		{
			retval = 10000;
		}
		else if(className.equalsIgnoreCase("DBLookup"))
		{
			retval = 10000;
		}
		else if(className.equalsIgnoreCase("MultiValueRef"))
		{
			retval = 10000;
		}
		else if(className.equalsIgnoreCase("Reference"))
		{
			retval = 10000;
		}
		else if(className.equalsIgnoreCase("ReferenceRange"))
		{
			retval = 10000;
		}
		else if(className.equalsIgnoreCase("ReferenceRanges"))
		{
			retval = 10000;
		}
		else if(className.equalsIgnoreCase("References"))
		{
			retval = 10000;
		}
		else if(className.equalsIgnoreCase("Resolve"))
		{
			retval = 10000;
		}
		else if(className.equalsIgnoreCase("ResolveRange"))
		{
			retval = 10000;
		}
		else if(className.equalsIgnoreCase("MccMncLacSacGlt"))
		{
			retval = 10000;
		}
		else if(className.equalsIgnoreCase("SplitByGroup"))
		{
			retval = 10000;
		}
		else if(className.equalsIgnoreCase("ConstantValue"))
		{
			retval = 10000;
		}
		else if(className.equalsIgnoreCase("DuplicateTranspose"))
		{
			retval = 10000;
		}
		else if(className.equalsIgnoreCase("GetValueByKey"))
		{
			retval = 10000;
		}
		else if(className.equalsIgnoreCase("GetFieldValue"))
		{
			retval = 10000;
		}
		else if(className.equalsIgnoreCase("StringSplitter"))
		{
			retval = 10000;
		}
		else if(className.equalsIgnoreCase("StringSplitterWithFrame"))
		{
			retval = 10000;
		}
		else if(className.equalsIgnoreCase("StringSplitterWithFrame2"))
		{
			retval = 10000;
		}
		else if(className.contains("Alignment"))
		{
			// This last case matches any class name containing "Alignment" with exact case, unlike
			// the case-insensitive checks before it.
			retval = 10000;
		}
		
		return retval;
	}

	/**
	 * Gives the same count as getPrevOutputCount, walking positions on the right port without
	 * reading the links.
	 */
	public int getFromLinkCount()
	{
		JGoPort port = getRightPort();
		JGoListPosition linkPos = port.getFirstLinkPos();
		int count = 0;
		while(linkPos != null)
		{
			count++;
			linkPos = port.getNextLinkPos(linkPos);
		}
		return count;
	}
	
	/**
	 * Maps the text after the last dot of transName to an arity code, e.g. "pkg.Dividing" gives
	 * TWO and "pkg.Unknown" gives ONE_OR_MORE. Checks are case-sensitive and the first matching
	 * branch wins, so when a name appears twice only the earlier value is returned.
	 */
	public static int getRealInputCount(String transName)
	{
		int realInput = TransformNode.ONE_OR_MORE;
		String[] vals = transName.split("\\.");
		String className = vals[vals.length-1];
		/*
		* 0 : no input
		* 1 : one input
		* 2 : two
		* 3 : one or more
		* 4 : more than one
		* -----------------
		* Adding 				= 4
		* Substracting 			= 4
		* Multiplying 			= 4
		* Dividing 				= 2
		* ConstantValue 		= 0
		* FieldJoiner 			= 4
		* FileInput 			= 0
		* Diff 					= 2
		* IfElse 				= 0
		* DataFromFileReff 		= 0
		* DataFromFileRef 		= 0
		* DataFromArgument 		= 0
		* ConstantValue 		= 0
		* Counter 				= 0
		* RegexSplitter 		= 1
		* */
		if(className.equals("Adding"))
		{
			realInput = TransformNode.MORE_THAN_ONE;
		}
		else if(className.equals("Substracting"))
		{
			realInput = TransformNode.MORE_THAN_ONE;
		}
		else if(className.equals("Multiplying"))
		{
			realInput = TransformNode.MORE_THAN_ONE;
		}
		else if(className.equals("Dividing"))
		{
			realInput = TransformNode.TWO;
		}
		else if(className.equals("ConstantValue"))
		{
			realInput = TransformNode.ZERO;
		}
		else if(className.equals("FieldJoiner"))
		{
			realInput = TransformNode.MORE_THAN_ONE;
		}
		else if(className.equals("FileInput"))
		{
			realInput = TransformNode.ZERO;
		}
		else if(className.equals("Diff"))
		{
			realInput = TransformNode.TWO;
		}
		else if(className.equals("IfElse"))
		{
			realInput = TransformNode.ZERO;
		}
		else if(className.equals("DataFromFileReff"))
		{
			realInput = TransformNode.ZERO;
		}
		else if(className.equals("DataFromFileRef"))
		{
			realInput = TransformNode.ZERO;
		}
		else if(className.equals("DataFromArgument"))
		{
			realInput = TransformNode.ZERO;
		}
		else if(className.equals("ConstantValue"))
		{
			realInput = TransformNode.ZERO;
		}
		else if(className.equals("Counter"))
		{
			realInput = TransformNode.ZERO;
		}
		else if(className.equals("RegexSplitter"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("Concat"))
		{
			realInput = TransformNode.MORE_THAN_ONE;
		}
		else if(className.equals("DividingByDouble"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("DividingByInt"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("MultiplyingByDouble"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("Power"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("Random"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("Ceil"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("Floor"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("Round"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("AddPostfix"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("AddPrefix"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("AddPrefixPostfix"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("Head"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("HeadMidTail"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("Length"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("Lower"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("LPad"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("Mid"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("CharsAt"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("ReplaceText"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("ReplaceTextMatchPattern"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("RPad"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("Substring"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("Tail"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("Upper"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("Identity"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("Refference"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("ReffMultiValue"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("Reference"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("FixedLengths"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("Refferences"))
		{
			realInput = TransformNode.MORE_THAN_ONE;
		}
		else if(className.equals("References"))
		{
			realInput = TransformNode.MORE_THAN_ONE;
		}
		else if(className.equals("MultiValueRef"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("Resolve"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("ResolveRange"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("BinToDec"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("BinToHexa"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("DecToBin"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("DecToHexa"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("DecToOcta"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("DecToString"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("HexaToBin"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("HexaToDec"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("OctaToDec"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("AddDay"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("AddMonth"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("Adds"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("AddYear"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("CurrentTimestamp"))
		{
			realInput = TransformNode.ZERO;
		}
		else if(className.equals("CurrentTimestampString"))
		{
			realInput = TransformNode.ZERO;
		}
		else if(className.equals("CurrentTimestampString"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("DayOfWeek"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("GetDayOfYear"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("GetMonth"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("GetYear"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("StringToTimestamp"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("TimestampToString"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("DaysInMonthReff"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("MccMncLacSacGlt"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("Calculation"))
		{
			realInput = TransformNode.ZERO;
		}
		else if(className.equals("SwitchCase"))
		{
			realInput = TransformNode.ZERO;
		}
		else if(className.equals("CRTranspose"))
		{
			realInput = TransformNode.MORE_THAN_ONE;
		}
		else if(className.equals("SplitTranspose"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("DuplicateTranspose"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("SelectValues"))
		{
			realInput = TransformNode.ONE;
		}
		else if(className.equals("GetValueByKey"))
		{
			realInput = TransformNode.ONE;
		}
		
		return realInput;
	}
	
	/**
	 * Builds the parameter prompt and default value for a transform class name, e.g. "pkg.Concat"
	 * gives prompt "Concat String" with default "-". A null result means the transform takes no
	 * parameter, and the first matching branch wins.
	 */
	public static TransformParameter getTransformParameter(String transName)
	{
		TransformParameter param = null;
		String[] vals = transName.split("\\.");
		String className = vals[vals.length-1];
		if(className.equals("DividingByDouble"))
		{
			param = new TransformParameter("Divisor", "1.0");
		}
		else if(className.equals("FieldJoiner"))
		{
			param = new TransformParameter("Joiner String", "|");
		}
		else if(className.equals("DataFromFileReff"))
		{
			param = new TransformParameter("Reference File", "ref.txt");
		}
		else if(className.equals("ConstantValue"))
		{
			param = new TransformParameter("Constant Value", "");
		}
		else if(className.equals("RegexSplitter"))
		{
			param = new TransformParameter("Delimiter String", "|");
		}
		else if(className.equals("Concat"))
		{
			param = new TransformParameter("Concat String", "-");
		}
		else if(className.equals("DividingByInt"))
		{
			param = new TransformParameter("Divisor", "1");
		}
		else if(className.equals("MultiplyingByDouble"))
		{
			param = new TransformParameter("Multiplier", "1.0");
		}
		else if(className.equals("Power"))
		{
			param = new TransformParameter("Power", "1.0");
		}
		else if(className.equals("Random"))
		{
			param = new TransformParameter("Number Form 0 to ", "10");
		}
		else if(className.equals("AddPostfix"))
		{
			param = new TransformParameter("Postfix", "");
		}
		else if(className.equals("AddPrefix"))
		{
			param = new TransformParameter("Prefix", "");
		}
		else if(className.equals("NVL"))
		{
			param = new TransformParameter("Null Value", "");
		}
		else if(className.equals("BinToDec"))
		{
			param = new TransformParameter("Minimum Length", "");
		}
		else if(className.equals("BinToHexa"))
		{
			param = new TransformParameter("Minimum Length", "");
		}
		else if(className.equals("DecToBin"))
		{
			param = new TransformParameter("Minimum Length", "");
		}
		else if(className.equals("DecToHexa"))
		{
			param = new TransformParameter("Minimum Length", "");
		}
		else if(className.equals("DecToOcta"))
		{
			param = new TransformParameter("Minimum Length", "");
		}
		else if(className.equals("DecToString"))
		{
			param = new TransformParameter("Format String", "#,###,###,###");
		}
		else if(className.equals("HexaToBin"))
		{
			param = new TransformParameter("Minimum Length", "");
		}
		else if(className.equals("HexaToDec"))
		{
			param = new TransformParameter("Minimum Length", "");
		}
		else if(className.equals("OctaToDec"))
		{
			param = new TransformParameter("Minimum Length", "");
		}
		else if(className.equals("AddDay"))
		{
			param = new TransformParameter("Amount of Days", "0");
		}
		else if(className.equals("AddMonth"))
		{
			param = new TransformParameter("Amount of Months", "0");
		}
		else if(className.equals("AddYear"))
		{
			param = new TransformParameter("Amount of Years", "0");
		}
		else if(className.equals("CurrentTimestamp"))
		{
			param = null;
		}
		else if(className.equals("CurrentTimestampString"))
		{
			param = new TransformParameter("String Format", "yyyy-MM-dd HH:mm:ss");
		}
		else if(className.equals("DataFromFileReff"))
		{
			param = new TransformParameter("Ref File", "file_ref.txt");
		}
		else if(className.equals("DataFromFileRef"))
		{
			param = new TransformParameter("Ref File", "file_ref.txt");
		}
		else if(className.equals("DaysInMonthReff"))
		{
			param = new TransformParameter("<Ref File><Format String>", "date_ref.txt,YYYYMM");
		}
		else if(className.equals("DayOfWeek"))
		{
			param = null;
		}
		else if(className.equals("GetDayOfYear"))
		{
			param = null;
		}
		else if(className.equals("GetMonth"))
		{
			param = null;
		}
		else if(className.equals("GetYear"))
		{
			param = null;
		}
		else if(className.equals("StringToTimestamp"))
		{
			param = new TransformParameter("String Format", "yyyy-MM-dd HH:mm:ss");
		}
		else if(className.equals("TimestampToString"))
		{
			param = new TransformParameter("String Format", "yyyy-MM-dd HH:mm:ss");
		}
		else if(className.equals("CurrentTimestampString"))
		{
			param = new TransformParameter("String Format", "yyyy-MM-dd HH:mm:ss");
		}
		else if(className.equals("Substracting"))
		{
			param = null;
		}
		else if(className.equals("Multiplying"))
		{
			param = null;
		}
		else if(className.equals("Dividing"))
		{
			param = null;
		}
		else if(className.equals("Adding"))
		{
			param = null;
		}
		else if(className.equals("Ceil"))
		{
			param = null;
		}
		else if(className.equals("Floor"))
		{
			param = null;
		}
		else if(className.equals("Round"))
		{
			param = null;
		}
		else if(className.equals("Upper"))
		{
			param = null;
		}
		else if(className.equals("MinValue"))
		{
			param = null;
		}
		else if(className.equals("MinValue"))
		{
			param = null;
		}
		else if(className.equals("Lower"))
		{
			param = null;
		}
		else if(className.equals("FileInput"))
		{
			param = null;
		}
		else if(className.equals("Diff"))
		{
			param = null;
		}
		else if(className.equals("Head"))
		{
			param = new TransformParameter("<Token><Index>", "/,3");
		}
		else if(className.equals("HeadMidTail"))
		{
			param = new TransformParameter("<Token><Head-Index><Tail-Index>", "/,1,3");
		}
		else if(className.equals("LPad"))
		{
			param = new TransformParameter("<Mininimu Length><Char>", "1,0");
		}
		else if(className.equals("Mid"))
		{
			param = new TransformParameter("<Token>,<From Index>,<To Index>", "/,1,3");
		}
		else if(className.equals("ReplaceText"))
		{
			param = new TransformParameter("<Target>#<Replacement>", "target#replacement");
		}
		else if(className.equals("RPad"))
		{
			param = new TransformParameter("<Mininimu Length><Char>", "1,0");
		}
		else if(className.equals("Substring"))
		{
			param = new TransformParameter("<Begin Index><Length>", "0");
		}
		else if(className.equals("Tail"))
		{
			param = new TransformParameter("<Token><Index>", "/,3");
		}
		else if(className.equals("Refference"))
		{
			param = new TransformParameter("<file-ref><index-of-key-ref>,<delimiter>,<subrange-of-input><ouput-indexes>", "ref.dat,0,\\\\|");
		}
		else if(className.equals("Refferences"))
		{
			param = new TransformParameter("<file-ref><indexes-of-key-ref>,<delimiter>,<ouput-indexes>", "ref.dat,0,\\\\|");
		}
		else if(className.equals("ReffMultiValue"))
		{
			param = new TransformParameter("<file-ref><field-index-ref>,<field-index-value>,<delimiter-between-field>,<delimiter-ref_data>", "rref.dat,1,0,\\\\|,;");
		}
		else if(className.equals("Resolve"))
		{
			param = new TransformParameter("<file-ref><field-delimiter>,<ref-field-index>,<output-field-indexes>,<lookup-order>", "ref_file,\\\\|,0");
		}
		else if(className.equals("ResolveRange"))
		{
			param = new TransformParameter("<file-ref><field-delimiter>,<ref-field-index>,<output-field-indexes>,<length-of-ref-field>", "ref_file,\\\\|,0");
		}
		else if(className.equals("Adds"))
		{
			param = new TransformParameter("<Amount of days><Amount of months>,<Amount of years>", "0,0,0");
		}
		else if(className.equals("SplitTranspose"))
		{
			param = new TransformParameter("Delimiter String", "|");
		}
		else if(className.equals("ParseJSON"))
		{
			param = new TransformParameter("JSON-Fields to parse", "");
		}
		else
		{
			
			// Names not listed fall back to a generic "Parameter" prompt with an empty default, so
			// only the names listed above with null return no parameter.
			param = new TransformParameter("Parameter", "");
		}
		
		return param;
	}
}
