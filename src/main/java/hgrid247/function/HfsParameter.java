/*
 * Holds parameter rows for a custom tap node, and takes its ID from that node when setParent is
 * called.
 */
package hgrid247.function;

import hgrid247.node.CustomTapNode;

import java.util.Vector;

public class HfsParameter {
	private String __ID = "";
	private CustomTapNode parent = null;
	private Vector parameterRows = new Vector();

	public void setID(String __ID) {
		this.__ID = __ID;
	}

	public String getID() {
		return this.__ID;
	}

	public void setParent(CustomTapNode ctnode) {
		// The ID is copied from the node and overwrites any earlier setID value, so the node must
		// not be null.
		this.parent = ctnode;
		this.__ID = this.parent.getID();
	}

	public CustomTapNode getParent() {
		return this.parent;
	}

	public void setParameterRows(Vector parameterRows) {
		this.parameterRows = parameterRows;
	}

	public Vector getParameterRows() {
		return parameterRows;
	}
}
