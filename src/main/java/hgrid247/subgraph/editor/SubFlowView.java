/*
 * Holds a chaining workflow on a JGo canvas, built from sub-flows dropped onto it as string file
 * paths. Each drop creates a SubFlow, loads its file through SubFlowDropper and registers it in
 * mapSubFlow under an ID cut from the path. Users may link HfsNodes only when they belong to
 * different sub-flows. Each accepted link is kept in hfs2HfsLinks and in the two nodes' next/prev
 * lists, and SubFlowWriter later reads those collections back. The release methods clear processed
 * flags, counters and per-sub-flow text so that a later pass over the chain starts from a clean
 * state.
 */
package hgrid247.subgraph.editor;

import com.nwoods.jgo.JGoArea;
import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoView;

import hgrid247.HGridWindow;
import hgrid247.editor.FlowProperty;
import hgrid247.node.HfsNode;
import hgrid247.node.PipeNode;
import hgrid247.subgraph.SubFlow;
import hgrid247.utility.Helper;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JScrollBar;

public class SubFlowView extends JGoView implements MouseWheelListener {
	private HGridWindow parentWindow = null;
	private SubFlowEditor flowEditor = null;
	private String fileName;
	public FlowProperty flowProperty = new FlowProperty();
	/**
	 * SubFlow objects keyed by the ID string that drop derives from the dropped path; a duplicate
	 * ID stops a second copy being added.
	 */
	private HashMap mapSubFlow = new HashMap();	
    /**
     * JGoLinks between HfsNodes, in creation order; SubFlowWriter saves them in this order.
     */
    private Vector hfs2HfsLinks =  new Vector();	
    public HashMap mapLabel = new HashMap();
    public HashMap mapHfsPos = new HashMap();
    public int argumentCount = 0;
    public int refCount = 0;
	// store representation
	private HashMap refMap = new HashMap();  
	
	/**
	 * Negative coordinates are included so that nodes placed left of or above the origin stay
	 * reachable by scrolling. The view also registers itself for its own wheel events.
	 */
	public SubFlowView() { 
		super();
    	setIncludingNegativeCoords(true);
		setHidingDisabledScrollbars(true);
		addMouseWheelListener(this);
	}
	
	/**
	 * A link is rejected if either end is a PipeNode, if both ends share a sub-flow, if the target
	 * already has a predecessor, or if the target is a destination. Because newLink records each
	 * predecessor, an HfsNode accepts at most one incoming link.
	 */
	public boolean validLink(JGoPort from, JGoPort to) {
		JGoArea fnode = from.getParent();
		JGoArea tnode = to.getParent();
		
		if (fnode instanceof PipeNode) return false;
		if (tnode instanceof PipeNode) return false;

		HfsNode hfsFrom = (HfsNode)fnode;
		HfsNode hfsTo = (HfsNode)tnode;
		if(hfsFrom.getSubFlow() == hfsTo.getSubFlow()) return false;
		if(!hfsTo.getPrevHfs().isEmpty()) return false;
		if(hfsTo.isDestination()) return false;
		
		return true;
	}	
	
	public int getRefCount() {
		return refCount;
	}
	
	public void setRefCount(int count) {
		this.refCount = count;
	}
	
	public void incRefCount() {
		this.refCount++;
	}

	public void newLink(JGoPort fromPort, JGoPort toPort){
		if (validLink(fromPort, toPort)) {
			JGoArea fnode = fromPort.getParent();
			JGoArea tnode = toPort.getParent();
			
			// create a new link
	        JGoLink link = new JGoLink(fromPort, toPort);
	        link.setRelinkable(false);
	        link.setArrowHeads(false, true);
	        link.setSelectable(true);
	        link.setResizable(false);
	        getDocument().addObjectAtTail(link);	
			
			// The link is recorded in hfs2HfsLinks for saving, and in both adjacency lists. This
			// is what makes a second link into the same target fail validLink.
			if(fnode instanceof HfsNode && tnode instanceof HfsNode) {
				hfs2HfsLinks.add(link);
				getFlowEditor().setDocumentChanged(true);
				((HfsNode)fnode).getNextHfs().add((HfsNode)tnode);
				((HfsNode)tnode).getPrevHfs().add((HfsNode)fnode);
			}
		}		
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fname) {
		fileName = fname;
	}

	public SubFlowEditor getFlowEditor() {
		return flowEditor;
	}

	public void setFlowEditor(SubFlowEditor editor) {
		flowEditor = editor;
	}

	public HGridWindow getParentWindow() {
		return parentWindow;
	}
	
	public void setParentWindow(HGridWindow parent) {
		parentWindow = parent;
	}

	public HashMap getMapSubFlow() {
		return mapSubFlow;
	}
	
	public void setMapSubFlow(HashMap map) {
		mapSubFlow = map;
	}
	
	public Vector getHfs2HfsLink() {
		return hfs2HfsLinks;
	}
	
	public void setHfs2HfsLink(Vector links2Process) {
		hfs2HfsLinks = links2Process;
	}
	
	public void mouseWheelMoved(MouseWheelEvent ev) { 
		int dir = ev.getWheelRotation();
		// Control with the wheel zooms. Each notch scales by 1 + dir/20, so one notch down gives
		// 1.05 times and one notch up gives 0.95 times. The document point under the cursor is
		// found before and after scaling, and the view is shifted by the difference so that point
		// stays under the cursor.
		if (ev.isControlDown()) { 
			Point vc = getViewPosition(); 
			Point dc0 = viewToDocCoords(ev.getPoint());;
			setScale(getScale() * (1.0 + (double)dir/20.0)); 
			Point dc1 = viewToDocCoords(ev.getPoint());;
			setViewPosition(vc.x + (dc0.x - dc1.x), vc.y + (dc0.y - dc1.y));
			return;
		}
		
		JScrollBar scrollbar;
		// Shift scrolls horizontally; otherwise the wheel scrolls vertically.
		if (ev.isShiftDown()) scrollbar = getHorizontalScrollBar();
		else scrollbar = getVerticalScrollBar();
		
		if (scrollbar == null)
			return;
		
		// Compute the number of clicks to go. If we are at the bottom and go
		// forever down then assume we go based on vertical scroll bar and vice versa
		int sGn = 1;
		int loc = 0;
		// A rotation of zero takes the else branch and so uses the upward sign and the maximum
		// bound.
		if (dir > 0) {
			sGn = 1; 
			loc = scrollbar.getMinimum();
		} else {
			sGn = -1;
			loc = scrollbar.getMaximum();
		}
		
		int increment;
		if (ev.getScrollType() == MouseWheelEvent.WHEEL_BLOCK_SCROLL)
				increment = scrollbar.getBlockIncrement(sGn);
		else
				increment = scrollbar.getUnitIncrement(sGn);
		
		// Example: value 100, unit increment 16, one notch down gives 116. The clamp holds the
		// result at or above the minimum when moving down, and at or below the maximum when moving
		// up.
		int newValue = scrollbar.getValue() + sGn * increment;
		if (sGn > 0) {
			newValue = Math.max(newValue, loc);
		} else {
			newValue = Math.min(newValue, loc);
		}
		
		scrollbar.setValue(newValue);
	}
	
	public void setChanged(boolean set) {
		
	}
	
	public FlowProperty getFlowProperty() {
		return flowProperty;
	}
	
	/**
	 * Only string-flavoured drags are accepted, matching the path string that drop reads.
	 */
	@Override
	public boolean isDropFlavorAcceptable(DropTargetDragEvent e) {		
		if (e.isDataFlavorSupported(DataFlavor.stringFlavor))
			return true;
		return false;
	}

	/**
	 * Returns one more than the highest order among registered sub-flows. Orders 2 and 5 give 6,
	 * and an empty map gives 1.
	 */
	public int getSequence() {
		int sequence = 0;
		
		Iterator subIterator = mapSubFlow.values().iterator();
		while(subIterator.hasNext())
		{
			SubFlow subFlow = (SubFlow)subIterator.next();
			if (sequence < subFlow.getOrder())
				sequence = subFlow.getOrder();
		}
		sequence = sequence +1 ;
		return sequence;
	}
	
	/**
	 * Reads the dropped path, builds a SubFlow at the mouse position and registers it. Any other
	 * flavour, and any exception, falls through to rejecting the drop and aborting the
	 * transaction.
	 */
	public void drop(DropTargetDropEvent e) {
	    getDocument().createDefaultCopyEnvironment();
	    getDocument().startTransaction();
		try {
		    if (e.isDataFlavorSupported(DataFlavor.stringFlavor)) {
		    	Object o = e.getTransferable().getTransferData(DataFlavor.stringFlavor);
		    	e.acceptDrop(e.getDropAction());
		    	String fullPath = (String)o;
		    	Point mLoc = getMousePosition();
		    	getViewPosition();
		    	int x = mLoc.x;
		    	int y = mLoc.y;
		    	Point nLoc = new Point(x, y);
		    	
		    	Cursor sc = new Cursor(Cursor.WAIT_CURSOR);
		    	setCursor(sc);
		    	
		    	Cursor oc = new Cursor(Cursor.DEFAULT_CURSOR);
		    	setCursor(oc);
		    	
		    	completeDrop(e, true);
			    fireUpdate(35, 0, null);
			    
			    // ID is the path after the project directory and one separator. FlowName skips
			    // four further characters and drops the last four, then turns slashes into dots.
			    // With a project directory "/p" and path "/p/abc/x/y.xml", ID is "abc/x/y.xml" and
			    // FlowName is "x.y".
			    String projPath = Helper.getProjectDirectory(fullPath);
			    String ID = fullPath.substring(projPath.length() + 1);
			    String FlowName = fullPath.substring(projPath.length() + 5, fullPath.length() - 4).replace("/", ".");
			    
			    // A duplicate ID ends the transaction without committing it but does not reject
			    // the drop, because completeDrop has already been called.
			    if (getMapSubFlow().get(ID) != null)
			    {
			    	String strMessage = FlowName + " is already in chaining workflow.";
			    	JOptionPane.showMessageDialog(parentWindow, strMessage, "Information",
                            JOptionPane.INFORMATION_MESSAGE);
			    	getDocument().endTransaction(false);
			    	return;
			    }    
			    
	    		// The transaction is committed here, before the SubFlow is created and added to
	    		// the document.
	    		getDocument().endTransaction("Dropped Action");
	    		// The order is computed before the new sub-flow enters mapSubFlow, so it ranks
	    		// after every existing one.
	    		int num = getSequence();
			    SubFlow flow = new SubFlow(FlowName);
				flow.setOrder(num);		    					
				flow.setID(ID);	
				flow.setCsdName(FlowName);	
				flow.setSubFlowView(this);
			    flow.setLocation(nLoc.x, nLoc.y);
			    getDocument().addObjectAtTail(flow);


			    SubFlowDropper flowDrop = new SubFlowDropper(this, flow);
			    flowDrop.openXMLFile(fullPath);
			    // openXMLFile prints a load failure itself and returns, so the sub-flow is
			    // registered under its ID whether or not its file has loaded.
			    getMapSubFlow().put(flow.getID(), flow);	
			    getFlowEditor().setDocumentChanged(true);
		        // Scrolls so the newly placed sub-flow is in view.
		        scrollRectToVisible(flow.getBoundingRect());
				return;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	    e.rejectDrop();
	    getDocument().endTransaction(false);  // abort the drop
	}	
	
	/**
	 * Clears the processed flag on every sub-flow and on each node in its flow map. Every value in
	 * a flow map is cast to PipeNode.
	 */
	public void releaseAllNode() {
		String id;
		Iterator iterator = mapSubFlow.keySet().iterator();
		while(iterator.hasNext()){
			id = (String)iterator.next();
			SubFlow subFlow = (SubFlow)mapSubFlow.get(id);
			subFlow.setProcessed(false);			
			
			Iterator mapIterator = subFlow.getMapFlow().keySet().iterator();
			String key;
			while(mapIterator.hasNext()){
				key = (String)mapIterator.next();
				PipeNode flowNode = (PipeNode)subFlow.getMapFlow().get(key);	
				flowNode.setProcessed(false);
			}
		}
	}

	/**
	 * Returns the sub-flows with no incoming sub-flow link, in HashMap order. A sub-flow with no
	 * links at all is both a first flow and a last flow.
	 */
	public ArrayList getAllFirstFlow() {
		ArrayList firstFlows =  new ArrayList();
		for(Iterator iterator = mapSubFlow.values().iterator(); iterator.hasNext();){
			SubFlow subFlow = (SubFlow)iterator.next();
			if (subFlow.getPrevSubFlowLink().isEmpty()) {
				firstFlows.add(subFlow);
			}
		}
		return firstFlows;
	}
	
	/**
	 * Returns the sub-flows with no outgoing sub-flow link.
	 */
	public ArrayList getAllLastFlow() {
		ArrayList lastFlows =  new ArrayList();
		for(Iterator iterator = mapSubFlow.values().iterator(); iterator.hasNext();){
			SubFlow subFlow = (SubFlow)iterator.next();
			if (subFlow.getNextSubFlowLink().isEmpty()) {
				lastFlows.add(subFlow);
			}
		}
		return lastFlows;
	}
	
	/**
	 * Merges the HFS maps of all sub-flows into one new map and skips null entries. If two
	 * sub-flows share a key, the one iterated later wins, and HashMap iteration order is
	 * unspecified.
	 */
	public HashMap getMapHfs() {
		HashMap returnMap = new HashMap();
		
		for(Iterator iterator = mapSubFlow.keySet().iterator(); iterator.hasNext();){
			SubFlow subFlow = (SubFlow)mapSubFlow.get(iterator.next());
			if (subFlow != null) {
				for(Iterator mapIterator = subFlow.getMapHfs().keySet().iterator(); mapIterator.hasNext();){
					Object key = mapIterator.next();
					Object obj = subFlow.getMapHfs().get(key);
					if (obj != null) returnMap.put(key, obj);
				}
			}
		}
		return returnMap;
	}
	
	// get the total number of arguments count
	public int getArgumentCount() {
		return argumentCount;
	}
	
	public void setArgumentCount(int num) {
		argumentCount = num;
	}
	
	public void incArgumentCount() {
		argumentCount++;
	}	

	/**
	 * Sets the view's argument count and each sub-flow's argument count to zero, clears each
	 * processed flag, and empties each command line and ref line.
	 */
	public void releaseAllSubFlow() {		
		Collection subFlows = mapSubFlow.values();
		setArgumentCount(0);
		Iterator subIterator = subFlows.iterator();
		while(subIterator.hasNext())
		{
			SubFlow subFlow = (SubFlow)subIterator.next();
			subFlow.setProcessed(false);
			subFlow.setArgumentCount(0);
			subFlow.commandLine = "";
			subFlow.refLine = "";
		}
	}
	
	public HashMap getRefMap() {
		return refMap;
	}
	
	public void setRefMap(HashMap refs) {
		refMap = refs;
	}
}
