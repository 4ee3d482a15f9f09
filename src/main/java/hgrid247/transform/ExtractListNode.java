/*
 * Builds a green diagram node that links only at its left and right sides, and stores its settings
 * (aggregate name, input, output, parameter, condition, ungroup position, parent ID and position)
 * in plain fields that callers set and read. The input and output field getters walk the links on
 * one side port and join the text of each linked member into a comma-separated string.
 * outputExists checks a name against the stored output list. Each node gets a default ID from the
 * clock when it is built.
 */
package hgrid247.transform;

import com.nwoods.jgo.JGoBrush;
import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoListPosition;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoText;
import com.nwoods.jgo.JGoTextNode;

public class ExtractListNode extends JGoTextNode  {

	private String text;
	private String aggregateName;
	private String input;
	private String output;
	private String parameter;
	private String ID = "";
	private String parentID = "";
	private int posx;
	private int posy;
	private String condition = "";
	private String conditionType = "0";
	
	private String ungroupPosition = "";
	
	
	public String getUngroupPosition() {
		return ungroupPosition;
	}
	public void setUngroupPosition(String pos) {
		this.ungroupPosition = pos;
	}
	public String getCondition() {
		return condition;
	}
	public void setCondition(String icondition) {
		condition = icondition;
	}
	public String getConditionType() {
		return conditionType;
	}
	public void setConditionType(String itype) {
		conditionType = itype;
	}
	
	/**
	 * Instantiates a new extract list node.
	 */
	public ExtractListNode ()
	{
		// Removing the top and bottom ports leaves the left and right ports as the only link
		// points.
		setTopPort(null);
		setBottomPort(null);
		 
	    // The inherited side ports are swapped for SimpleNodePort instances, with true passed for
	    // the left one and false for the right one.
	    SimpleNodePort leftPort = new SimpleNodePort(true);
	    SimpleNodePort rightPort = new SimpleNodePort(false);
	    setLeftPort(leftPort);
	    setRightPort(rightPort);
	    // spot 4 for the right port, spot 8 for the left port
	    if (getRightPort() != null) {
	      getRightPort().setFromSpot(4);
	      getRightPort().setToSpot(4);
	    }
	    if (getLeftPort() != null) {
	      getLeftPort().setFromSpot(8);
	      getLeftPort().setToSpot(8);
	    }
	    
	    // The default ID is the creation time in milliseconds as a decimal string, and setID can
	    // replace it. This constructor leaves posx and posy at 0.
	    ID = System.currentTimeMillis() + "";
	    setBrush(JGoBrush.green);
	}

	/**
	 * Instantiates a new extract list node with the given label.
	 *
	 */
	public ExtractListNode(String ilabel)
	{
  	  super(ilabel);

	  this.setTopPort(null);
	  this.setBottomPort(null);
	  // This resizes the right port made by the superclass before it is replaced. The new ports
	  // get their own 5 by 10 size below.
	  this.getRightPort().setSize(5, 10);
	    
	  SimpleNodePort leftPort = new SimpleNodePort(true);
	  SimpleNodePort rightPort = new SimpleNodePort(false);
	  	  
	  setLeftPort(leftPort);
	  setRightPort(rightPort);
	    
	  if (getRightPort() != null) {
	      getRightPort().setSize(5, 10);
	      getRightPort().setFromSpot(4);
	      getRightPort().setToSpot(4);
	    }
	  if (getLeftPort() != null) {
	      getLeftPort().setSize(5, 10);
	      getLeftPort().setFromSpot(8);
	      getLeftPort().setToSpot(8);
	    }
	    
	  // The location is read once here. Later only the setters change posx and posy.
	  posx = getLocation().x;
	  posy = getLocation().y;
	  ID = System.currentTimeMillis() + "";

	  
	  
	  setBrush(JGoBrush.green);
	  	  
	}
	  
	public void setPosx(int ix)
	{
		posx = ix;
	}
	
	public int getPosx()
	{
		return posx;
	}
	
	public void setPosy(int iy)
	{
		posy = iy;
	}
	
	public int getPosy()
	{
		return posy;
	}
	
	/**
	 * The text is kept in this node's own field and the superclass version is not called. getText
	 * reads the value back from the same field.
	 */
	@Override
	public void setText(String itext)
	{
		text = itext;
				
	}
	
	public void setOutput(String ioutput)
	{
		output = ioutput;
		
	}
	
	public void setInput(String iinput)
	{
		input = iinput;
	}
	
	public void setParameter(String iparam)
	{
		parameter = iparam;
		
	}
	
	public void setAggregateName(String iclassname)
	{
		aggregateName = iclassname;
	}
	
	/**
	 * Splits on a literal dot and returns the last segment, so "a.b.Foo" gives "Foo" and a name
	 * with no dot is returned whole. setAggregateName must have been called first.
	 */
	public String getClassName()
	{
		String[] strParse = aggregateName.split("\\.");
		return strParse[strParse.length - 1];
	}
	
	
	@Override
	public String getText()
	{
		return text;
	}
	
	public String getInput()
	{
		return input;
	}
	
	public String getOutput()
	{
		return output;
	}
	
	public String getParameter()
	{
		return parameter;
	}
	
	public String getAggregateName()
	{
		return aggregateName;
	}
	
	public String getID()
	{
		return ID;
	}
	
	public void setID(String iid)
	{
		ID = iid;
	}
	
	public void setParentID(String iid)
	{
		parentID = iid;
	}
	
	public String getParentID()
	{
		return parentID;
	}
	
	/**
	 * Returns the text of every member whose port links into the left port, joined with ", ". It
	 * returns "" when there are no links.
	 */
	public String getInputField()
	{
		String fvalue = "";
		
		JGoPort leftPort = this.getLeftPort();
		//collect the text of every member linked into the left port
	    JGoListPosition lnkPos = leftPort.getFirstLinkPos();
	    
	    while(lnkPos != null)
	    {
	    	JGoLink lnk = leftPort.getLinkAtPos(lnkPos);
	    	JGoPort p = lnk.getFromPort();
	    	// The next position is fetched before the current link is handled. Links with no
	    	// source port are skipped.
	    	lnkPos = leftPort.getNextLinkPos(lnkPos);
	    	if (p != null) 
				{
				// The source port must belong to a ListArea, and the record item at that port's
				// index must be a JGoText, or the casts throw ClassCastException.
				ListArea fromNode = (ListArea)p.getParent();
				int index = fromNode.getRecordNode().getRightPortIndex(p);
				JGoObject fromObject = fromNode.getRecordNode().getItem(index);
					
				JGoText member = (JGoText)fromObject;
					
				// If linked members read "id" and "name", the result is "id, name".
				if(fvalue.equals("")) fvalue = member.getText();
				else fvalue += ", " + member.getText();
				
			}
	    }
	    
		return fvalue;
	}
	
	/**
	 * This mirrors getInputField on the right port, using each link's target port and the target
	 * record's left-port index.
	 */
	public String getOutputField()
	{
		String fvalue = "";
		
		JGoPort rightPort = this.getRightPort();
		//collect the text of every member linked from the right port
	    JGoListPosition lnkPos = rightPort.getFirstLinkPos();
	    
	    while(lnkPos != null)
	    {
	    	JGoLink lnk = rightPort.getLinkAtPos(lnkPos);
	    	JGoPort p = lnk.getToPort();
	    	lnkPos = rightPort.getNextLinkPos(lnkPos);
	    	if (p != null) 
				{
				ListArea fromNode = (ListArea)p.getParent();
				int index = fromNode.getRecordNode().getLeftPortIndex(p);
				JGoObject fromObject = fromNode.getRecordNode().getItem(index);
					
				JGoText member = (JGoText)fromObject;
					
				if(fvalue.equals("")) fvalue = member.getText();
				else fvalue += ", " + member.getText();
				
			}
	    }
	    
		return fvalue;
	}
	
	
	/**
	 * Splits output on commas and compares trimmed pieces with the trimmed argument, so with
	 * output "a, b" the call outputExists("b ") is true. An empty output splits to one empty
	 * piece, which matches a blank argument. Output must be set before calling.
	 */
	public boolean outputExists(String ioutput)
	{
		boolean exists = false;
		String[] nameparse = output.split(",");
		for(int i = 0; i < nameparse.length; i++)
		{
			String iname = nameparse[i]; //parse the member name
			if(ioutput.trim().equals(iname.trim()))
			{
				exists = true;
				break;
			}
		}
		
		return exists;
	}
	
	
}
