/*
 * Declares the editing actions a node menu can run: rename, add at a point, remove a node or link,
 * and fire an update.
 */
package hgrid247.node;

import java.awt.Point;

public interface MenuView {

	public void renameNode();

	public void renameNode(String newName);

	public void addNode(Point location);

	public void removeNode();

	public void removeLink();

	public void fireUpdate();

}
