/*
 * Contract for loading CSD document content onto an HGridCanvas.
 */
package hgrid247.node;

import org.w3c.dom.Document;

public interface CSDReader {
	public void readFromCSD(Document document, HGridCanvas hgridCanvas);
}
