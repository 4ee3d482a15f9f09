/*
 * A JGo palette that resolves the object under the pointer to its diagram node. While the mouse
 * moves it reports a type label to an optional listener. pickNode does the lookup for both mouse
 * handlers: doMouseMove maps the node class to a text, and doMouseClick sets a tooltip for some
 * node kinds.
 */
package hgrid247.node;

import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPalette;

import hgrid247.PaletteMouseMove;
import hgrid247.utility.Helper;

import java.awt.Point;

public class CascadePalette extends JGoPalette {

	private PaletteMouseMove mouseMoveListener;
	
	public CascadePalette() {
	}

	@Override
	public boolean doMouseClick(int modifiers, Point viewPt, Point docPt) {
		Helper.debug(getClass(), "MouseClick");
		boolean ret = super.doMouseDblClick(modifiers, viewPt, docPt);
		Object ob = pickNode(viewToDocCoords(docPt));
		if (ob instanceof EachNode) {
			setToolTipText("Eeach Node");
			Helper.debug(getClass(), "EachNode Clicked");
		}
		else if (ob instanceof PipeNode) {
			setToolTipText("Pipe Node");
		}
		Helper.debug(getClass(), "ObjectClick :" + ob);
		
		if(!ret) {
			// When the default handling did not consume the click and nothing lies under the
			// point, an empty transaction is started and ended on the document.
			JGoObject jo = pickDocObject(viewPt, false);
			if(jo == null) {
				getDocument().startTransaction();
				getDocument().endTransaction("added LimitedNode in background");
			}
		}
		return (ret);
	}

	/**
	 * Returns a PipeNode, HfsNode or CollectorNode hit directly. For any other part it returns the
	 * parent of its parent node, or null when nothing is picked or the part has no parent node.
	 */
	public Object pickNode(Point viewPt) {
		JGoObject ob = pickDocObject(viewPt, true);
		if (ob == null) {
			return null;
		}
		if (ob instanceof PipeNode) {
			return (PipeNode) ob;
		}

		if (ob instanceof HfsNode) {
			return (HfsNode) ob;
		}

		if (ob instanceof CollectorNode) {
			return (CollectorNode) ob;
		}

		if (ob.getParentNode() != null) {
			return (ob.getParentNode().getParent());
		}
		
		return null;
	}

	@Override
	public boolean doMouseMove(int modifiers, Point viewPt, Point docPt) {
		String changeToolTip = "NoObject";
		Object ob = pickNode(viewToDocCoords(docPt));
		// The first matching branch wins, so CDRNode must be tested before HfsNode, which it
		// extends.
		if (ob instanceof EachNode) {
			changeToolTip = "EachNode Lhoo";

		}

		else if (ob instanceof GroupByNode) {
			changeToolTip = "GrupByNode Lhoo";

		}

		else if (ob instanceof CoGroupNode) {
			changeToolTip = "CoGroupNode Lhoo";

		}
		else if (ob instanceof HashJoinNode) {
			changeToolTip = "CoGroupNode Lhoo";

		}
		else if (ob instanceof EveryNode) {
			changeToolTip = "EveryNode Lhoo";

		}
		else if (ob instanceof PipeNode) {
			changeToolTip = "PipeNode Lhoo";

		}
		else if (ob instanceof CollectorNode) {
			changeToolTip = "CollectorNode Lhoo";

		}
		else if (ob instanceof CustomTapNode) {
			changeToolTip = "CustomtapNode Lhoo";

		}
		else if (ob instanceof HBaseNode) {
			changeToolTip = "HBaseNode Lhoo";

		}

		else if (ob instanceof JDBCSinkNode) {
			changeToolTip = "JDBCNode Lhoo";

		}
		else if (ob instanceof CDRNode) {
			changeToolTip = "CDRNode RAT Lhoo";

		}
		else if (ob instanceof HfsNode) {
			changeToolTip = "HfsNode Lhoo";

		}
		// Without a listener, only the default move handling runs.
		if (mouseMoveListener != null) {
			mouseMoveListener.showText(changeToolTip);
		}
		return super.doMouseMove(modifiers, viewPt, docPt);
	}

	/**
	 * @param mouseMoveListener
	 *            the mouseMoveListener to set
	 */
	public void setMouseMoveListener(PaletteMouseMove mouseMoveListener) {
		this.mouseMoveListener = mouseMoveListener;
	}

}
