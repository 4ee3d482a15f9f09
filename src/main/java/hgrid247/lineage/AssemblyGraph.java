/*
 * Models a lineage node as a JGo subgraph that carries input and output field strings, a type
 * string, and two Vectors of operations, all set and read through plain accessors. The constructor
 * uses the name for both the subgraph and its label, then calls init to apply fixed insets and a
 * black border.
 */
package hgrid247.lineage;

import com.nwoods.jgo.JGoPen;
import com.nwoods.jgo.JGoSubGraph;

import java.awt.Insets;
import java.util.Vector;

public class AssemblyGraph extends JGoSubGraph {
    private String inputFields;
    private String outputFields;
    
    private String type;
    
    public Vector getIdentityOpr() {
		return identityOpr;
	}

	/**
	 * Stores the caller's Vector reference directly, so later changes to that Vector show up here.
	 */
	public void setIdentityOpr(Vector identityOpr) {
		this.identityOpr = identityOpr;
	}

	/**
	 * Starts as an empty Vector; setTransOpr can replace it with a caller's Vector.
	 */
	public Vector transOpr = new Vector();
    
    public Vector identityOpr = new Vector();
    
	public String getInputFields() {
		return inputFields;
	}

	public void setInputFields(String inputFields) {
		this.inputFields = inputFields;
	}

	public String getOutputFields() {
		return outputFields;
	}

	public void setOutputFields(String outputFields) {
		this.outputFields = outputFields;
	}

	public Vector getTransOpr() {
		return transOpr;
	}

	public void setTransOpr(Vector transOpr) {
		this.transOpr = transOpr;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public AssemblyGraph(String name) {
    	super(name);
    	getLabel().setText(name);
    	init();
    }
    
    /**
     * Uses the same 10-pixel insets whether the subgraph is expanded or collapsed.
     */
    public void init() {
    	setCollapsedLabelSpot(6);
    	setInsets(new Insets(10, 10, 10, 10));
    	setCollapsedInsets(new Insets(10, 10, 10, 10));
    	setBorderPen(JGoPen.black);
    }
}
