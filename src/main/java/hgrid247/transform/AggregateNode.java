/*
 * Graph node for an aggregate step in a JGo diagram: a green text node with only left and right
 * ports, each replaced by a SimpleNodePort, so links enter on the left and leave on the right. It
 * carries the aggregate's name, input, output, parameter and condition strings, a saved position,
 * and an id and parent id. getInputField and getOutputField rebuild field lists from the live
 * links by reading the text item that matches each linked port in the neighbouring ListArea's
 * record node.
 */
package hgrid247.transform;

import com.nwoods.jgo.JGoBrush;
import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoListPosition;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoText;
import com.nwoods.jgo.JGoTextNode;

public class AggregateNode extends JGoTextNode {

	/**
	 * Both constructors set this to the creation time in milliseconds, so two nodes made within
	 * the same millisecond get equal ids until setID is called.
	 */
	private String id = "";
	private String parentId = "";
	private String text;
	private String aggregateName;
	private String input;
	private String output;
	private String parameter;
	private String condition = "";
	/**
	 * Starts as "0", unlike the empty default of the condition text.
	 */
	private String conditionType = "0";
	private int posx;
	private int posy;

	public String getCondition() {
		return condition;
	}
	public void setCondition(String condition) {
		this.condition = condition;
	}
	public String getConditionType() {
		return conditionType;
	}
	public void setConditionType(String conditionType) {
		this.conditionType = conditionType;
	}
	public AggregateNode() {
		super();
		// no top or bottom ports
		setTopPort(null);
		setBottomPort(null);

		// replace left and right ports with SimpleNodePorts
		SimpleNodePort lp = new SimpleNodePort(true);
		SimpleNodePort rp = new SimpleNodePort(false);
		setLeftPort(lp);
		setRightPort(rp);
		// set the link spots: right side (4) and left side (8)
		if (getRightPort() != null) {
			getRightPort().setFromSpot(4);
			getRightPort().setToSpot(4);
		}
		if (getLeftPort() != null) {
			getLeftPort().setFromSpot(8);
			getLeftPort().setToSpot(8);
		}
		id = "" + System.currentTimeMillis();
		setBrush(JGoBrush.green);
	}
	public AggregateNode(String str) {
		super(str);
		// no top or bottom ports
		setTopPort(null);
		setBottomPort(null);

		getRightPort().setSize(5,10);

		// replace left and right ports with SimpleNodePorts
		SimpleNodePort lp = new SimpleNodePort(true);
		SimpleNodePort rp = new SimpleNodePort(false);
		setLeftPort(lp);
		setRightPort(rp);
		// set the link spots: right side (4) and left side (8)
		if (getRightPort() != null) {
			getRightPort().setSize(5,10);
			getRightPort().setFromSpot(4);
			getRightPort().setToSpot(4);
		}
		if (getLeftPort() != null) {
			getLeftPort().setSize(5,10);
			getLeftPort().setFromSpot(8);
			getLeftPort().setToSpot(8);
		}
		// Records the location only at construction; later moves do not update posx and posy
		// unless the setters are called. The no-argument constructor leaves both at 0.
		posx = this.getLocation().x;
		posy = this.getLocation().y;
		id = "" + System.currentTimeMillis();
		setBrush(JGoBrush.green);
	}
	public void setPosx(int value) {
		posx = value;
	}
	public int getPosx() {
		return posx;
	}
	public void setPosy(int value) {
		posy = value;
	}
	public int getPosy() {
		return posy;
	}
	public void setText(String value) {
		text = value;
	}
	public void setOutput(String value) {
		output = value;
	}
	public void setInput(String value) {
		input = value;
	}
	public void setParameter(String value) {
		parameter = value;
	}
	public void setAggregateName(String value) {
		aggregateName = value;
	}
	/**
	 * Returns the last dot-separated segment: "a.b.Sum" gives "Sum" and "a." gives "a", because
	 * split drops trailing empty parts. aggregateName must be set first, since it starts null.
	 */
	public String getClassName() {
		String[] tokens = aggregateName.split("\\.");
		return tokens[tokens.length-1];
	}
	public String getText() {
		return text;
	}
	public String getInput() {
		return input;
	}
	public String getOutput() {
		return output;
	}
	public String getParameter() {
		return parameter;
	}
	public String getAggregateName() {
		return aggregateName;
	}

	public String getID() {
		return id;
	}
	public void setID(String id) {
		this.id = id;
	}
	public void setParentID(String parentId) {
		this.parentId = parentId;
	}
	public String getParentID() {
		return parentId;
	}

	/**
	 * Walks every link entering the left port and follows it back to its source port. Each source
	 * port's parent is cast to ListArea, and the port's index among that record node's right ports
	 * selects the JGoText item whose text is used. Names are joined with ", ", so links from
	 * fields "id" and "name" give "id, name". With no links the result is "".
	 */
	public String getInputField() {
		String tmp = "";
		JGoPort p = getLeftPort();
		JGoPort fromPort;
		JGoLink link;
		JGoListPosition pos = p.getFirstLinkPos();
		while (pos != null) {
			link = p.getLinkAtPos(pos);
			fromPort = link.getFromPort();
			// The next position is fetched before the link is processed, so the walk continues
			// even when a link has no source port.
			pos = p.getNextLinkPos(pos);

			if (fromPort != null) {
				ListArea n = (ListArea) fromPort.getParent();
				int index = n.getRecordNode().getRightPortIndex(fromPort);
				JGoText ng = (JGoText) n.getRecordNode().getItem(index);
				if (tmp.equals(""))
					tmp = ng.getText();
				else {
					tmp = tmp + ", " + ng.getText();
				}
			}
		}
		return tmp;
	}
	

	/**
	 * Mirrors getInputField for the right port: it follows each outgoing link to its target port
	 * and uses the index among the target record node's left ports to read the field text. Results
	 * are joined with ", ", and with no links the result is "".
	 */
	public String getOutputField() {
		String tmp = "";
		JGoPort p = getRightPort();
		JGoPort toPort;
		JGoLink link;
		JGoListPosition pos = p.getFirstLinkPos();
		while (pos != null) {
			link = p.getLinkAtPos(pos);
			toPort = link.getToPort();
			pos = p.getNextLinkPos(pos);

			if (toPort != null) {
				ListArea n = (ListArea) toPort.getParent();
				int index = n.getRecordNode().getLeftPortIndex(toPort);
				JGoText ng = (JGoText) n.getRecordNode().getItem(index);
				if (tmp.equals(""))
					tmp = ng.getText();
				else {
					tmp = tmp + ", " + ng.getText();
				}
			}
		}
		return tmp;
	}
	
	
	/**
	 * Compares trimmed tokens of the comma-separated output, as AggregateInfo.outputExists does.
	 * output starts null here, so setOutput must have been called first.
	 */
	public boolean outputExists(String str) {
		String[] cols = output.split(",");
		for (int i=0; i<cols.length; i++) {
			if (str.trim().equals(cols[i].trim()))
				return true;
		}
		return false;
	}
}
