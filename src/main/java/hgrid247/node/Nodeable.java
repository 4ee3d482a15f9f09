/*
 * Declares what a canvas node exposes: type code, ID, CSD loading and parent view.
 */
package hgrid247.node;

import org.w3c.dom.Element;

public interface Nodeable{

	public int getNodeType();
	public void readParentFromCSD(Element element);
	public void readFromCSD(Element element);
	public String getID();
	public void setParentView(HGridCanvas view);
	
}
