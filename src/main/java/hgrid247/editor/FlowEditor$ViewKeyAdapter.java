package hgrid247.editor;

import com.nwoods.jgo.JGoArea;
import com.nwoods.jgo.JGoIconicNode;
import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoListPosition;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoSelection;

import hgrid247.node.CollectorNode;
import hgrid247.node.HfsNode;
import hgrid247.node.PipeNode;

import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Keyboard shortcuts for the flow canvas: Delete removes the selection, F1 starts a link, F2
 * renames, F3 toggles enabled and F9 builds the jar.
 */
class FlowEditor$ViewKeyAdapter implements KeyListener {

	private FlowEditor editor = null;

	FlowEditor$ViewKeyAdapter(FlowEditor ed) {
		editor = ed;
	}

	public void keyTyped(KeyEvent keyEvent) {
	}

	public void keyReleased(KeyEvent keyEvent) {
	}

	public void keyPressed(KeyEvent keyEvent) {
		
		int keyCode = keyEvent.getKeyCode();
		if (keyCode == KeyEvent.VK_DELETE) {
			JGoSelection selection = editor.canvas.getSelection();
			int numObjects = selection.getNumObjects();
			// ask for confirmation before deleting anything
			if (numObjects == 1) {
				// Stays empty when the single object is neither an iconic node nor a link between
				// two iconic nodes, so the prompt then names nothing.
				String description = "";
				JGoObject obj = selection.getObjectAtPos(selection
						.getFirstObjectPos());
				if (obj instanceof JGoIconicNode) {
					JGoIconicNode icon = (JGoIconicNode) obj;
					description = "node '" + icon.getLabel().getText() + "'";
				} else if (obj instanceof JGoLink) {
					JGoLink link = (JGoLink) obj;
					JGoPort fromPort = link.getFromPort();
					JGoPort toPort = link.getToPort();
					JGoArea fromArea = fromPort.getParent();
					JGoArea toArea = toPort.getParent();
					if (fromArea instanceof JGoIconicNode
							&& toArea instanceof JGoIconicNode) {
						description = " link between '"
								+ ((JGoIconicNode) fromArea).getLabel().getText()
								+ "' and '"
								+ ((JGoIconicNode) toArea).getLabel().getText()
								+ "'";
					}
				}
				if (JOptionPane.showConfirmDialog(null, "Really delete "
						+ description + "?.", "Confirm node deletion",
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
					return;
				}
			} else {
				// An empty selection returns silently, without any dialog.
				if (numObjects == 0) {
					return;
				}
				if (JOptionPane.showConfirmDialog(null,
						"Really delete selected objects?.",
						"Confirm selection deletion",
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
					return;
				}
			}
			// The deleted lists are shared editor fields, so they are cleared first to hold only
			// this pass's objects.
			JGoListPosition pos = selection.getFirstObjectPos();
			editor.deletedLinks.clear();
			editor.deletedPipeNodes.clear();
			editor.deletedHfsNodes.clear();
			while (pos != null) {
				JGoObject obj = selection.getObjectAtPos(pos);
				// Advancing before acting keeps the position valid, because collector nodes are
				// removed from the document inside this loop.
				pos = selection.getNextObjectPos(pos);
				if (obj instanceof PipeNode) {
					PipeNode pNode = (PipeNode) obj;
					editor.deletedPipeNodes.add(pNode);
					// A disabled pipe is still queued for removal, but its neighbours and Hfs
					// nodes are not unlinked from it.
					if (!pNode.isEnabled()) {
						continue;
					}
					// detach the pipe from its neighbours
					Vector prevs = pNode.getPrevNode();
					Vector nexts = pNode.getNextNode();
					for (int m = 0; m < prevs.size(); m++) {
						PipeNode prev = (PipeNode) prevs.get(m);
						prev.removeNextNode(pNode);
					}
					for (int m = 0; m < nexts.size(); m++) {
						PipeNode next = (PipeNode) nexts.get(m);
						next.removePrevNode(pNode);
					}
					HfsNode prevHfsNode = pNode.getPrevHfsNode();
					HfsNode nextHfsNode = pNode.getNextHfsNode();
					if (prevHfsNode != null) {
						prevHfsNode.setNextPipe(null);
					}
					if (nextHfsNode != null) {
						nextHfsNode.setPrevPipe(null);
					}
				}
				if (obj instanceof JGoLink) {
					JGoLink link = (JGoLink) obj;
					if (link != null) {
						JGoPort fromPort = link.getFromPort();
						JGoPort toPort = link.getToPort();
						fromPort.getParent();
						toPort.getParent();
						editor.deletedLinks.add(link);
						editor.linkRemoved(link);
					}
					continue;
				}
				if (obj instanceof HfsNode) {
					HfsNode hNode = (HfsNode) obj;
					editor.deletedHfsNodes.add(hNode);
					PipeNode prevPipe = hNode.getPrevPipe();
					PipeNode nextPipe = hNode.getNextPipe();
					if (prevPipe != null) {
						prevPipe.setNextHfsNode(null);
					}
					if (nextPipe != null) {
						nextPipe.setPrevHfsNode(null);
					}
					continue;
				}
				// Collectors are removed at once, while pipes and Hfs nodes are removed only after
				// the scan, so the unlinking above still sees them in the document.
				if (obj instanceof CollectorNode) {
					CollectorNode cNode = (CollectorNode) obj;
					HfsNode nextHfs = cNode.getNextHfs();
					if (nextHfs != null) {
						nextHfs.setPervCollector(null);
					}
					editor.canvas.getMapCollector().remove(cNode.getID());
					editor.canvas.getDocument().removeObject(cNode);
				}
			}

			for (int i = 0; i < editor.deletedLinks.size(); i++) {
				JGoLink link = (JGoLink) editor.deletedLinks.get(i);
				editor.linkRemoved(link);
			}

			// Each pipe or Hfs node leaves both its id map and the document, keeping the two in
			// step.
			for (int i = 0; i < editor.deletedPipeNodes.size(); i++) {
				PipeNode pNode = (PipeNode) editor.deletedPipeNodes.get(i);
				editor.canvas.getMapFlow().remove(pNode.getID());
				editor.canvas.getDocument().removeObject(pNode);
			}

			for (int i = 0; i < editor.deletedHfsNodes.size(); i++) {
				HfsNode hNode = (HfsNode) editor.deletedHfsNodes.get(i);
				editor.canvas.getMapHfs().remove(hNode.getID());
				editor.canvas.getDocument().removeObject(hNode);
			}
		}

		// rename the selected nodes
		else if (keyCode == KeyEvent.VK_F2) {
			JGoSelection selection = editor.canvas.getSelection();
			JGoListPosition pos = selection.getFirstObjectPos();
			while (pos != null) {
				JGoObject obj = selection.getObjectAtPos(pos);
				pos = selection.getNextObjectPos(pos);
				if (obj instanceof PipeNode) {
					PipeNode pNode = (PipeNode) obj;
					String labels = "Pipe Node Label";
					int tp = pNode.getNodeType();
					// The type code only picks the dialog prompt; any code not listed falls back
					// to the default prompt.
					if (tp == 0) {
						labels = "Pipe Node Label";
					} else if (tp == 1) {
						labels = "Filter Node Label";
					} else if (tp == 4) {
						labels = "GroupBy Node Label";
					} else if (tp == 5) {
						labels = "CoGroup Node Label";
					} else if (tp == 6) {
						labels = "Aggregate Node Label";
					} else if (tp == 7) {
						labels = "Transformator Node Label";
					} else if (tp == 17) {
						labels = "Combiner Node Label";
					} else if (tp == 18) {
						labels = "Buffer Node Label";
					} else if (tp == 16) {
						labels = "CodeFunction Node Label";
					} else if (tp == 36) {
						labels = "Function Node Label";
					} else if (tp == 15) {
						labels = "Transformator Node Label";
					} else {
						labels = "Pipe Node Label";
					}
					String curLabelString = pNode.getLabel().getText();
					String uUName = JOptionPane.showInputDialog(labels,
							curLabelString);
					// Cancel (null) or blank input keeps the old label; a name containing '<' or
					// '>' is refused with a message.
					if (uUName != null && !uUName.trim().equals("")) {
						if (uUName.contains("<") || uUName.contains(">")) {
							JOptionPane.showMessageDialog(null,
									"Pipe label may not contain '>' or '<'");
						} else {
							pNode.getLabel().setText(uUName);
						}
					}
				} else if (obj instanceof HfsNode) {
					HfsNode hNode = (HfsNode) obj;
					String labels = "Hfs Node Label";
					int tp = hNode.getNodeType();
					if (tp == 8) {
						labels = "Hfs Node Label";
					} else if (tp == 9) {
						labels = "CustomTap Node Label";
					} else if (tp == 10) {
						labels = "CAT Node Label";
					} else if (tp == 11) {
						labels = "JDBC Node Label";
					} else {
						labels = "Hfs Node Label";
					}
					String curLabelString = hNode.getLabel().getText();
					String uUName = JOptionPane.showInputDialog(labels,
							curLabelString);
					// Same rule as for pipes: cancel or blank input keeps the label, and '<' or
					// '>' is refused.
					if (uUName != null && !uUName.trim().equals("")) {
						if (uUName.contains("<") || uUName.contains(">")) {
							JOptionPane.showMessageDialog(null,
									"Pipe label may not contain '>' or '<'");
						} else {
							hNode.getLabel().setText(uUName);
						}
					}
				}
			}
		}
		
		else if(keyCode == KeyEvent.VK_F9){
			// Does nothing without a parent window. The wait cursor stays until generateJarFile
			// returns, because it runs on the event thread.
			if (editor.parentWindow != null) {
				editor.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				editor.parentWindow.generateJarFile();
				editor.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				editor.requestFocus(true);
			}
		}
		
		// start a link from the single selected node
		else if (keyCode == KeyEvent.VK_F1) {
			JGoSelection selection = editor.canvas.getSelection();
			// Links start only when exactly one object is selected; other objects or multiple
			// selections are ignored.
			if (selection.getNumObjects() == 1) {
				JGoObject obj = selection.getObjectAtPos(selection
						.getFirstObjectPos());
				if (obj instanceof PipeNode) {
					PipeNode pNode = (PipeNode) obj;
					editor.canvas.createLinkFromPipe(pNode);
				} else if (obj instanceof HfsNode) {
					HfsNode hNode = (HfsNode) obj;
					editor.canvas.createLinkFromHfs(hNode);
				}
			}
		}
		// toggle the enabled state of the single selected node
		else if (keyCode == KeyEvent.VK_F3) {
			JGoSelection selection = editor.canvas.getSelection();
			// The toggle needs exactly one selected object.
			if (selection.getNumObjects() == 1) {
				JGoObject obj = selection.getObjectAtPos(selection
						.getFirstObjectPos());
				if (obj instanceof PipeNode) {
					PipeNode pipe = (PipeNode) obj;
					// The action names the target state, so an enabled pipe is sent "Disabled".
					String action = "Enabled";
					if (pipe.isEnabled()) {
						action = "Disabled";
					}
					editor.canvas.doEnabledPipe(pipe, action);
				} else if (obj instanceof HfsNode) {
					HfsNode hfs = (HfsNode) obj;
					// As for pipes, the action passed is the opposite of the node's current state.
					String action = "Enabled";
					if (hfs.isEnabled()) {
						action = "Disabled";
					}
					editor.canvas.doEnabledHfs(hfs, action);
				}
			}
		}
	}
}
