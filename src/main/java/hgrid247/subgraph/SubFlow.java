/*
 * Represents one sub-flow drawn as a JGo subgraph and turns its nodes into generated Java source
 * text. Pipe nodes live in mapFlow and tap nodes in mapHfs, both keyed by strings; addObject adds
 * a node to the graph and points it back at this sub-flow. generateJavaSource first clears every
 * pipe's processed flag. It then walks backwards from each enabled last pipe through getWorkFlow
 * so upstream assemblies come first, appends source and sink tap assemblies in sorted ID order,
 * and ends with the Flow declaration from createFlowSource. All pieces collect in the shared
 * assemblyText buffer.
 */
package hgrid247.subgraph;

import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPen;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoSubGraph;
import com.nwoods.jgo.JGoSubGraphHandle;

import hgrid247.HGridWindow;
import hgrid247.node.HBaseNode;
import hgrid247.node.HfsNode;
import hgrid247.node.JDBCSinkNode;
import hgrid247.node.JDBCSourceNode;
import hgrid247.node.MemoryTapNode;
import hgrid247.node.PipeNode;
import hgrid247.subgraph.editor.SubFlowEditor;
import hgrid247.subgraph.editor.SubFlowView;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.JOptionPane;

public class SubFlow extends JGoSubGraph {
	/**
	 * Tap nodes keyed by ID; getTapSource, getTapSink and generateJavaSource cast non-null values
	 * to HfsNode, and generateJavaSource looks nodes up again by getID, so a node stored under a
	 * key other than its ID is skipped there.
	 */
	public HashMap mapHfs = new HashMap();
	private Vector pipe2PipeLink = new Vector();
	private String ID;
	/**
	 * Appended as _order to every tap variable name in createFlowSource, so tap out with order 2
	 * is written out_2.
	 */
	private int order;
	private Vector assemblyVector = new Vector();
	/**
	 * Pipe nodes keyed by string; the first and last node queries and releaseAllNode cast every
	 * value to PipeNode.
	 */
	public HashMap mapFlow = new HashMap();
	/**
	 * Flow name used unchanged in the connect call and, with dots turned into underscores, as the
	 * Flow variable name.
	 */
	private String csdName;
	private String name;
	private boolean processed = false;

	private ArrayList nextSubFlowLink = new ArrayList();

	private ArrayList prevSubFlowLink = new ArrayList();

	public HashMap mapHfsPos = new HashMap();

	public String getCsdName() {
		return csdName;
	}

	public void setCsdName(String csdName) {
		this.csdName = csdName;
	}

	/**
	 * Adds the object at the tail and links pipe and tap nodes back to this subflow.
	 */
	public void addObject(JGoObject obj) {
		this.addObjectAtTail(obj);

		if (obj instanceof PipeNode) {
			PipeNode pipeNode = (PipeNode) obj;
			pipeNode.setSubFlow(this);
		}
		if (obj instanceof HfsNode) {
			HfsNode hfsNode = (HfsNode) obj;
			hfsNode.setSubFlow(this);
		}

	}

	public SubFlow() {
		init();
	}
	/**
	 * Buffer filled by getWorkFlow and generateJavaSource; generateJavaSource replaces it at the
	 * start of each run.
	 */
	StringBuffer assemblyText = new StringBuffer();
	
	public String commandLine="";
	public String refLine = "";

	public SubFlow(String label) {
		super(label);
		this.ID = label;
		init();
		

	}
	
	

	
	/**
	 * After creating the subgraph, initialize its style properties.
	 */
	public void init() {
		this.setCollapsedLabelSpot(6);
		// A 10-pixel margin on every side, both expanded and collapsed.
		this.setInsets(new Insets(10, 10, 10, 10));
		this.setCollapsedInsets(new Insets(10, 10, 10, 10));
		this.setBorderPen(JGoPen.black);

	}

	public String getID() {
		return ID;
	}

	public void setID(String id) {
		ID = id;
	}

	public Vector getAssemblyVector() {
		return assemblyVector;
	}

	public void setAssemblyVector(Vector assemblyVector) {
		this.assemblyVector = assemblyVector;
	}

	public HashMap getMapFlow() {
		return mapFlow;
	}

	public void setMapFlow(HashMap mapFlow) {
		this.mapFlow = mapFlow;
	}

	public Vector getPipe2PipeLink() {
		return pipe2PipeLink;
	}

	public void setPipe2PipeLink(Vector pipe2PipeLink) {
		this.pipe2PipeLink = pipe2PipeLink;
	}

	public HashMap getMapHfs() {
		return mapHfs;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setMapHfs(HashMap mapHfs) {
		this.mapHfs = mapHfs;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	protected void layoutHandle() {
		// The handle is moved only while expanded and present, and is pinned to the top-left of
		// the computed border.
		if (!this.isExpanded())
			return;
		JGoSubGraphHandle h = (JGoSubGraphHandle) getHandle();
		if (h == null)
			return;
		Rectangle r = this.computeBorder();
		h.setTopLeft(r.x, r.y);
	}

	public void layoutPort() {
		JGoPort p = getPort();
		if (p != null && p.isVisible()) {
			// The port spans the whole border unless the subgraph is collapsed and its collapsed
			// object is visible.
			if (this.isExpanded() || this.getCollapsedObject() == null
					|| !this.getCollapsedObject().isVisible()) {
				p.setBoundingRect(computeBorder());
			} else { // if collapsed, move visible port with the visible
				// collapsed object
				p.setBoundingRect(this.getCollapsedObject().getBoundingRect());
			}
		}
	}

	public ArrayList getNextSubFlowLink() {
		return nextSubFlowLink;
	}

	public void setNextSubFlowLink(ArrayList nextSubFlowLink) {
		this.nextSubFlowLink = nextSubFlowLink;
	}

	public ArrayList getPrevSubFlowLink() {
		return prevSubFlowLink;
	}

	public void setPrevSubFlowLink(ArrayList prevSubFlowLink) {
		this.prevSubFlowLink = prevSubFlowLink;
	}

	public boolean isProcessed() {
		return processed;
	}

	public void setProcessed(boolean processed) {
		this.processed = processed;
	}

	/**
	 * Keys are copied and sorted in String order before lookup, so the result order is stable:
	 * keys p10 and p2 come out p10 then p2. Only enabled pipes marked first are returned; an empty
	 * map gives an empty vector.
	 */
	public Vector getAllFirstNode() {
		Vector fistList = new Vector();
		Set keyFlowMap = mapFlow.keySet();
		ArrayList listSortedKey = new ArrayList();

		PipeNode pipeNode;
		for (Iterator iterator = keyFlowMap.iterator(); iterator.hasNext();) {
			String object = (String) iterator.next();
			listSortedKey.add(object);
		}

		Collections.sort(listSortedKey);

		for (int i = 0; i < listSortedKey.size(); i++) {
			String key = (String) listSortedKey.get(i);
			pipeNode = (PipeNode) mapFlow.get(key);
			if (pipeNode.isFirstNode()) {
				if (pipeNode.isEnabled()) {
					fistList.add(pipeNode);
				}
			}
		}
		return fistList;
	}

	/**
	 * Same sorted walk as getAllFirstNode, keeping enabled pipes marked last; these are the
	 * starting points of the backward walk in generateJavaSource.
	 */
	public Vector getAllLastNode() {
		Vector lastList = new Vector();
		Set keyFlowMap = mapFlow.keySet();
		PipeNode pipeNode;
		ArrayList listSortedKey = new ArrayList();

		for (Iterator iterator = keyFlowMap.iterator(); iterator.hasNext();) {
			String object = (String) iterator.next();
			listSortedKey.add(object);
		}
		Collections.sort(listSortedKey);

		for (int i = 0; i < listSortedKey.size(); i++) {
			String key = (String) listSortedKey.get(i);
			pipeNode = (PipeNode) mapFlow.get(key);
			if (pipeNode.isLastNode()) {
				if (pipeNode.isEnabled()) {
					lastList.add(pipeNode);
				}
			}
		}
		return lastList;
	}

	/**
	 * Clears processed on every pipe in mapFlow so getWorkFlow can visit each one again in a new
	 * run.
	 */
	public void releaseAllNode() {
		Vector lastList = new Vector();
		Set keyFlowMap = mapFlow.keySet();
		PipeNode pipeNode;

		for (Iterator iterator = keyFlowMap.iterator(); iterator.hasNext();) {
			String key = (String) iterator.next();
			pipeNode = (PipeNode) mapFlow.get(key);
			pipeNode.setProcessed(false);
		}

	}

	/**
	 * Depth-first walk toward the sources: each unvisited enabled predecessor is marked processed,
	 * its own predecessors are walked, then its assembly is appended, so upstream text precedes
	 * downstream text. For A to B to C called on C, A is appended, then B, and the caller appends
	 * C. Marking before recursing means a shared predecessor is emitted once and a loop ends. A
	 * disabled predecessor is skipped, along with anything reachable only through it. A failing
	 * createAssembly records the message on the node and appends nothing.
	 */
	public void getWorkFlow(PipeNode node) {
		Vector preNodeVec = node.getPrevNode();
		for (int i = 0; i < preNodeVec.size(); i++) {
			PipeNode prevNode = (PipeNode) preNodeVec.get(i);

			if (!prevNode.getProcessed()) {
				if (prevNode.isEnabled()) {
					prevNode.setProcessed(true);
					this.getWorkFlow(prevNode);
					String assembly = "";
					try {
						assembly = prevNode.createAssembly();

					} catch (Exception e) {
						prevNode.addErrorList(e.getMessage());
						e.printStackTrace();
					}

					assemblyText.append(assembly);
				}
			}
		}

	}

	public Vector getTapSource() {
		Vector sourceSet = new Vector();

		Set keyFlowMap = mapHfs.keySet();
		Iterator iterator = keyFlowMap.iterator();
		Object object;
		String key;
		HfsNode hfsNode;

		// One slot per key, all starting empty; Helper.insertOrder places each key whose value is
		// not a MemoryTapNode, with j counting the keys placed so far.
		String sortKey[] = new String[keyFlowMap.size()];
		int j = 0;
		for (int i = 0; i < sortKey.length; i++) {
			sortKey[i] = "";
		}

		while (iterator.hasNext()) {
			key = (String) iterator.next();
			object = mapHfs.get(key);
			if (!(object instanceof MemoryTapNode)) {
				Helper.insertOrder(sortKey, key, j);
				j++;
			}

		}

		// Slots are read in order; a lookup that finds no node is skipped, and only taps marked
		// source are kept, without checking whether they are enabled.
		for (int i = 0; i < sortKey.length; i++) {
			key = sortKey[i];
			object = mapHfs.get(key);
			if (object != null) {
				hfsNode = (HfsNode) object;
				if (hfsNode.isSource()) {
					sourceSet.add(hfsNode);
				}
			}
		}

		return sourceSet;
	}

	/**
	 * Enabled taps marked destination, collected in the HashMap's own iteration order with no
	 * sorting; createFlowSource lists sinks in that order.
	 */
	public Vector getTapSink() {
		Vector sinkSet = new Vector();
		Set keyMapHfs = mapHfs.keySet();
		String key;
		Object object;
		HfsNode hfsNode;
		for (Iterator iterator = keyMapHfs.iterator(); iterator.hasNext();) {
			key = (String) iterator.next();
			object = mapHfs.get(key);
			if (object != null) {
				hfsNode = (HfsNode) mapHfs.get(key);
				if (hfsNode.isEnabled()) {
					if (hfsNode.isDestination()) {
						sinkSet.add(hfsNode);
					}
				}

			}

		}

		return sinkSet;

	}

	public String createFlowSource() {
		String tapSource = "";
		String tapSourceField = "";

		String tapSourceFiled = "";
		HfsNode hfsNode;
		PipeNode pipeNode;

		Vector sourceSet = getTapSource();
		Vector sinkSet = getTapSink();

		int countSource = sourceSet.size();
		int countSink = sinkSet.size();

		String sinkSources = "";

		String pipeList = "";
		String sourceList = "";

		// A tap of a sub-flow is declared with the sub-flow's order after its name (HfsNode).
		// With two or more sources a name-to-tap map keyed by the next pipe's name is emitted;
		// with one, that tap's name is used directly; with none, the source argument stays empty.
		if (countSource > 1) {
			tapSource = tapSource + "     Map<String,Tap> sources=new HashMap<String,Tap>();\n";
			for (int i = 0; i < sourceSet.size(); i++) {
				hfsNode = (HfsNode) sourceSet.get(i);

				pipeNode = hfsNode.getNextPipe();
				if (pipeNode != null) {
					// Two sources in1 and in2 feeding pipes pa and pb, with order 1, give
					// sources.put("pa", in1_1); and sources.put("pb", in2_1); a source with no
					// next pipe adds no line.
					tapSource = tapSource + "     sources.put(\"" + pipeNode.getPipeName() + "\", " + hfsNode.getHfsName() + "_" + getOrder() + ");\n";
				}

			}
			tapSourceField = "sources";

		} else if (countSource == 1) {
			hfsNode = (HfsNode) sourceSet.get(0);
			tapSourceField = hfsNode.getHfsName() + "_" + getOrder();
		}

		String tapSink = "";
		String tapSinkFiled = "";

		// With several sinks, the previous pipes' getName values and the sink taps go into a
		// Cascades.tapsMap call: sinks s1 and s2 after pipes p1 and p2, with order 3, give
		// Map<String, Tap> sinks = Cascades.tapsMap( Pipe.pipes(p1, p2),Tap.taps(s1_3, s2_3)); and
		// tail names p1, p2.
		if (countSink > 1) {
			String pipeFiled = "Pipe.pipes(";
			String sinkFiled = "Tap.taps(";
			for (int i = 0; i < sinkSet.size(); i++) {
				hfsNode = (HfsNode) sinkSet.get(i);

				pipeNode = hfsNode.getPrevPipe();
				if (pipeNode != null) {
					if(pipeNode.isEnabled()){
						// The separator is chosen by index; a trailing ", " left when the last sink
						// is skipped for a null or disabled pipe is trimmed after the loop.
						if (i < (sinkSet.size() - 1)) {
							pipeFiled = pipeFiled + pipeNode.getName() + ", ";
							sinkFiled = sinkFiled + hfsNode.getHfsName() + "_" + getOrder() + ", ";
							sinkSources = sinkSources + pipeNode.getName() + ", ";
	
						} else {
							pipeFiled = pipeFiled + pipeNode.getName();
							sinkFiled = sinkFiled + hfsNode.getHfsName() + "_" + getOrder();
							sinkSources = sinkSources + pipeNode.getName();
						}
					}

				}
			}
			if (sinkSources.endsWith(", ")) {
				pipeFiled = pipeFiled.substring(0, pipeFiled.length() - 2);
				sinkFiled = sinkFiled.substring(0, sinkFiled.length() - 2);
				sinkSources = sinkSources.substring(0, sinkSources.length() - 2);
			}
			String Pipes = pipeFiled + ")";
			String Sinks = sinkFiled + ")";
			tapSource = tapSource + "     Map<String, Tap> sinks = Cascades.tapsMap( " + Pipes + "," + Sinks + ");\n";
			tapSinkFiled = "sinks";
		} else if (countSink == 1) {
			hfsNode = (HfsNode) sinkSet.get(0);
			pipeNode = hfsNode.getPrevPipe();
			tapSinkFiled = hfsNode.getHfsName() + "_" + getOrder();
			// A single sink without a previous pipe adds no tail name.
			if (pipeNode != null) {
				sinkSources = sinkSources + pipeNode.getName();
			}
		}

		StringBuilder builder = null;
		// Looks up a stored builder under the underscored flow name and only prints it, leaving
		// the returned text unchanged; getCsdName must not be null here or replace throws
		// NullPointerException.
		if ((builder = (StringBuilder) HGridWindow.mapSource.get(getCsdName().replace(".", "_"))) != null) {
			System.out.println(builder.toString());

		}

		// Ends with the Flow line, for example Flow a_b =
		// flowConnector.connect("a.b",sources,sinks,p1, p2); with the sink pipe names as trailing
		// arguments.
		tapSource = "\n" + tapSource + "     Flow " + getCsdName().replace(".", "_") + " = flowConnector.connect(\"" + getCsdName() + "\"," + tapSourceField + ","
				+ tapSinkFiled + "," + sinkSources + ");\n";
		return tapSource;

	}

	/**
	 * Fills assemblyText in a fixed order: pipe assemblies from the backward walk, source tap
	 * assemblies, sink tap assemblies, then the Flow declaration. It returns false, without the
	 * Flow declaration, at the first JDBC sink that reports an invalid state; otherwise it prints
	 * the whole source and returns true.
	 */
	public boolean generateJavaSource() {
		// Processed flags from an earlier run are cleared and the buffer replaced, so a second
		// call starts fresh.
		releaseAllNode();
		assemblyText = new StringBuffer();
		Vector firstList = this.getAllFirstNode();
		PipeNode pipeNode;
		for (int i = 0; i < firstList.size(); i++) {
			pipeNode = (PipeNode) firstList.get(i);

			// A first pipe with an empty pipe name takes its node name, which createFlowSource
			// then uses as the sources key.
			if (pipeNode.getPipeName().equals("")) {
				pipeNode.setPipeName(pipeNode.getName());
			}
		}

		Vector lastList = this.getAllLastNode();
		Object object;

		for (int i = 0; i < lastList.size(); i++) {
			pipeNode = (PipeNode) lastList.get(i);
			this.getWorkFlow(pipeNode);
			String assembly = "";
			try {
				assembly = pipeNode.createAssembly();

			} catch (Exception e) {
				pipeNode.addErrorList(e.getMessage());
				e.printStackTrace();
			}
			assemblyText.append(assembly);
		}

		Vector inpList = this.getTapSource();
		Vector outList = this.getTapSink();

		ArrayList listTmp = new ArrayList();
		HfsNode hfsNode;

		for (int i = 0; i < inpList.size(); i++) {

			object = inpList.get(i);

			if (object instanceof HfsNode) {
				hfsNode = (HfsNode) object;
				if (!hfsNode.getInputDir().trim().equals("")) {
					if (hfsNode.getType().trim().equals("MEMORYSOURCETAP")) {

					}
				}
			}

			if (object instanceof JDBCSinkNode) {
				listTmp.add(((JDBCSinkNode) object).getID());
			} else if (object instanceof JDBCSourceNode) {
				listTmp.add(((JDBCSourceNode) object).getID());
				System.out.println("JDBC-Source");
			} else if (object instanceof HBaseNode) {
				listTmp.add(((HBaseNode) object).getID());
			} else if (object instanceof HfsNode) {
				listTmp.add(((HfsNode) object).getID());
			}

		}

		// IDs are sorted so taps are emitted in ID order; getTapSource yields only HfsNode values,
		// so each element adds one ID and listTmp has as many entries as inpList.
		Collections.sort(listTmp);

		for (int i = 0; i < inpList.size(); i++) {

			// The node is fetched again from mapHfs by ID; an ID with no entry matches no branch
			// and appends nothing.
			object = this.getMapHfs().get(listTmp.get(i));

			if (object instanceof JDBCSinkNode) {
				JDBCSinkNode sinkNode = (JDBCSinkNode) object;
				assemblyText.append(sinkNode.createAssembly());
			} else if (object instanceof JDBCSourceNode) {
				JDBCSourceNode sourceNode = (JDBCSourceNode) object;
				assemblyText.append(sourceNode.createAssembly());
				// createAssembly runs a second time just for the printed line.
				System.out.println("JDBCSource :" + sourceNode.createAssembly());
			} else if (object instanceof HBaseNode) {
				HBaseNode hBaseNode = (HBaseNode) object;
				assemblyText.append(hBaseNode.createAssembly());
			} else if (object instanceof HfsNode) {
				hfsNode = (HfsNode) object;
				assemblyText.append(hfsNode.createAssembly());
			}

		}

		listTmp = new ArrayList();

		for (int i = 0; i < outList.size(); i++) {

			object = outList.get(i);

			if (object instanceof HfsNode) {
				hfsNode = (HfsNode) object;
				if (!hfsNode.getOutputDir().trim().equals("")) {
				}
			}

			if (object instanceof JDBCSinkNode) {
				listTmp.add(((JDBCSinkNode) object).getID());
			} else if (object instanceof HfsNode) {
				listTmp.add(((HfsNode) object).getID());
			}
		}
		Collections.sort(listTmp);
		for (int i = 0; i < outList.size(); i++) {

			object = this.getMapHfs().get(listTmp.get(i));
			if (object instanceof JDBCSinkNode) {
				JDBCSinkNode sinkNode = (JDBCSinkNode) object;
				assemblyText.append(sinkNode.createAssembly());

				// The sink's assembly is already appended when its state is checked; on failure
				// the label turns red, a dialog names the node, and generation stops.
				if (!sinkNode.getValidNode()) {
					JOptionPane.showMessageDialog(null, "Node '" + ((JDBCSinkNode) object).getLabel().getText() + "' has invalid state.\n" + "Check all mandatory fields.",
							"Generation code fail", JOptionPane.ERROR_MESSAGE);
					sinkNode.setValidNode(false);
					sinkNode.getLabel().setTextColor(Color.RED);

					return false;
				}

			} else if (object instanceof HfsNode) {
				hfsNode = (HfsNode) object;
				assemblyText.append(hfsNode.createAssembly());
			}

		}

		// The Flow declaration is appended last, after all pipe and tap assemblies.
		String flowSource = this.createFlowSource();
		assemblyText.append(flowSource);

		String javaSource = assemblyText.toString();
		System.out.println("javaSource :" + javaSource);

		return true;

	}

	public SubFlowEditor subFlowEditor;
	public SubFlowView subFlowView;

	public SubFlowEditor getSubFlowEditor() {
		return subFlowEditor;
	}

	public void setSubFlowEditor(SubFlowEditor subFlowEditor) {
		this.subFlowEditor = subFlowEditor;
	}

	public SubFlowView getSubFlowView() {
		return subFlowView;
	}

	public void setSubFlowView(SubFlowView subFlowView) {
		this.subFlowView = subFlowView;
	}

	public int argumentCount;

	public int getArgumentCount() {
		return argumentCount;
	}

	public void setArgumentCount(int argumentCount) {
		this.argumentCount = argumentCount;
	}

	public void incArgumentCount() {
		this.argumentCount++;
	}
	
	/**
	 * Returns the text after the first dot of the flow name: a.b gives b, a.b.c gives b.c, and a
	 * name with no dot is returned whole; a null name throws NullPointerException.
	 */
	public String getFlowNameOnly(){
		String separator = ".";
		String flowName = this.getCsdName();
		int index = flowName.indexOf(separator);

		if (index >= 0) {
			flowName = flowName.substring(index + 1);
		}
		
		return flowName;
	}

}
