/*
 * Serializes the editor canvas to an XML flow file under an HGrid247 root element. saveToXMLFile
 * opens the file and writes each pipe node, in sorted key order, together with its type-specific
 * section and any Pipe2Hfs link. It then calls writePipe2PipeLink, writeHfsToXML,
 * writeCollectorToXML and writeFlowProperty in that order before closing the root element. The
 * helpers write to the stream they are given and take all their data from the canvas, so they
 * belong between the root tags that saveToXMLFile writes. Strings become bytes through the
 * platform default charset.
 */
package hgrid247.editor;

import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoPort;

import hgrid247.node.CoGroupMatcherNode;
import hgrid247.node.CollectorNode;
import hgrid247.node.CombinerNode;
import hgrid247.node.EachNode;
import hgrid247.node.EveryNode;
import hgrid247.node.FilterNode;
import hgrid247.node.FunctionNode;
import hgrid247.node.HGridCanvas;
import hgrid247.node.HfsNode;
import hgrid247.node.Node;
import hgrid247.node.PipeNode;
import hgrid247.node.PmmlNode;
import hgrid247.node.SplitFilterNode;
import hgrid247.node.TransNode;
import hgrid247.utility.Helper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class FlowWriter {
	/**
	 * Source of the node maps, link list, flow property and scale. This class only reads from it
	 * and never changes it.
	 */
	private HGridCanvas canvas;
	public FlowWriter(HGridCanvas canvas)
	{
		this.canvas=canvas;
	}
	
	
	/**
	 * I/O errors and failed casts, including those from the helpers, reach the outer catch and are
	 * rethrown wrapped in a RuntimeException, so callers see no checked exception.
	 */
	public void saveToXMLFile(String fileName) 
	{

		try {
			// Creates the file at fileName, or truncates it if it already exists.
			FileOutputStream f = new FileOutputStream(fileName);
			f.write("<?xml version=\"1.0\"?>\n".getBytes());			
			f.write("    <HGrid247>\n".getBytes());
			
			ArrayList<String> keyList = new ArrayList<String>();			
			HashMap mapFlow = canvas.getMapFlow();
			Set s = mapFlow.keySet();
			Iterator ite = s.iterator();
			while (ite.hasNext()) {
				String key = (String) ite.next();
				keyList.add(key);				
			}			
			// Keys are sorted as strings, so the order is lexical rather than numeric: "p10" is
			// written before "p2". This fixes the output order, which iterating the HashMap
			// directly would not.
			Collections.sort(keyList);
			for (int i=0;i<keyList.size();i++)
			{
				String key=keyList.get(i);
				PipeNode pipe = (PipeNode) mapFlow.get(key);
				// The pipe's tag wraps both body writers. The extra section below is written after
				// the closing tag, so it becomes a sibling element rather than a child.
				f.write(("        <" + pipe.getCsdTag() + ">\n").getBytes());
				pipe.writeCSDPipeBody(f);
				pipe.write2CSD(f);
				f.write(("        </" + pipe.getCsdTag() + ">\n").getBytes());

			// node type codes select the extra section written after the node body
			if(pipe instanceof CombinerNode)
			{
				// Combiners are matched by class before any type code is tested. Because the
				// branches form an else-if chain, a combiner gets only its aggregate section, and
				// a pipe whose code matches no branch gets no extra section.
				CombinerNode combiner=(CombinerNode)pipe;
				combiner.writeCombinerAggregate(f);
			}
			else if(pipe.getNodeType()==Node.EACH)
			{
				EachNode eachNode=(EachNode)pipe;
				eachNode.writeTransform(f);
			}
			else if(pipe.getNodeType()==Node.EVERY)
			{
				EveryNode every=(EveryNode)pipe;
				every.writeAggregate(f);
			}
			else if(pipe.getNodeType()==Node.FILTER)
			{
				FilterNode filterNode=(FilterNode)pipe;
				filterNode.writeTransform(f);
			}
			else if(pipe.getNodeType()==Node.FUNCTION)
			{
				FunctionNode funcNode=(FunctionNode)pipe;
				funcNode.writeTransform(f);
			}
			else if(pipe.getNodeType()==Node.PMML)
			{
				PmmlNode pmml = (PmmlNode)pipe;
			  pmml.writeTransform(f);
			}
			else if(pipe.getNodeType()==Node.SPLITFILTER)
			{
				SplitFilterNode splitFilter=(SplitFilterNode)pipe;
				splitFilter.writeTransform(f);
			}
			else if(pipe.getNodeType()==Node.TRANSFORMATOR2)
			{
				TransNode trans=(TransNode)pipe;
			    trans.writeTransform(f);			
			}
			else if(pipe.getNodeType()==Node.COGROUPMATCHER)
			{
				CoGroupMatcherNode cg=(CoGroupMatcherNode)pipe;
				cg.writeMatcher(f);
			}
				// A null next Hfs node means the pipe has no outgoing Hfs link, so no Pipe2Hfs
				// element is written for it.
				HfsNode hfsNode = pipe.getNextHfsNode();
				if (hfsNode != null) {
					f.write(("        <Pipe2Hfs>\n").getBytes());
					f.write(("            <fromID> " + pipe.getID() + "</fromID>\n")
							.getBytes());
					f.write(("            <toID> " + hfsNode.getID() + "</toID>\n")
							.getBytes());
					f.write(("        </Pipe2Hfs>\n").getBytes());

				}
						}
			// Links are written after every pipe element, so each ID they reference has already
			// appeared earlier in the file.
			writePipe2PipeLink(f);
			try {
				writeHfsToXML(f);
				writeCollectorToXML(f);
			} catch (Exception e1) {
				// The trace is printed here, and the same exception is then rethrown and wrapped
				// by the outer catch.
				e1.printStackTrace();
				throw e1;
			}
			writeFlowProperty(f);
			// Closing the root element last keeps the flow properties and every link inside it.
			// The flush happens before the stream is closed.
			f.write("    </HGrid247>\n".getBytes());
			f.flush();
			f.close();
			
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

	}

	/**
	 * Writes one Pipe2Pipe element per canvas link, in the link list's order. The parent of each
	 * end port must be a PipeNode. If not, the cast throws outside the inner try and the exception
	 * propagates to the caller.
	 */
	public void writePipe2PipeLink(FileOutputStream f) 
	{
        Vector pipe2Pipe=canvas.getPipe2PipeLink();
		
        for (int i = 0; i < pipe2Pipe.size(); i++) {
			JGoLink link = (JGoLink) pipe2Pipe.get(i);
			// Pen colours are compared by reference with the java.awt.Color constants. A link
			// drawn with Color.gray is written as "gray", while any other colour object, even one
			// equal in value, keeps the default "black".
			String color="black";
			if(link.getPen().getColor()==java.awt.Color.red)
			{
				color="red";
			}
			if(link.getPen().getColor()==java.awt.Color.black)
			{
				color="black";
			}
			if(link.getPen().getColor()==java.awt.Color.gray)
			{
				color="gray";
			}
			if(link.getPen().getColor()==java.awt.Color.pink)
			{
				color="pink";
			}

			JGoPort fromPort = link.getFromPort();
			JGoPort toPort = link.getToPort();
			PipeNode fromNode = (PipeNode) fromPort.getParent();
			PipeNode toNode = (PipeNode) toPort.getParent();
			String fromID = fromNode.getID();
			String toID = toNode.getID();
			try {
				f.write(("        <Pipe2Pipe>\n").getBytes());
				f.write(("            <fromID> " + fromID + "</fromID>\n")
						.getBytes());
				String v1=("            <toID> " + toID + "</toID>\n");
				String v2=("            <color> " + color + "</color>\n");
				f.write(v1.getBytes());
				f.write(v2.getBytes());
				f.write(("        </Pipe2Pipe>\n").getBytes());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Hfs nodes are written in HashMap iteration order without sorting, so their order in the file
	 * can vary between saves. An Hfs2Pipe element follows an Hfs element directly when that node
	 * has a next pipe.
	 */
	public void writeHfsToXML(FileOutputStream f) throws IOException 
	{
		HashMap mapHfs = canvas.getMapHfs();
		Set s = mapHfs.keySet();
		Iterator ite = s.iterator();
		while (ite.hasNext()) {
			String key = (String) ite.next();
			HfsNode hfs = (HfsNode) mapHfs.get(key);
			f.write(("        <" + hfs.getCsdTag() + ">\n").getBytes());
			hfs.writeCSDHfsBody(f);
			hfs.wtite2CSD(f);
			f.write(("        </" + hfs.getCsdTag() + ">\n").getBytes());
			PipeNode pipe = hfs.getNextPipe();
			if (pipe != null) {
				f.write(("        <Hfs2Pipe>\n").getBytes());
				f.write(("            <fromID> " + hfs.getID() + "</fromID>\n")
						.getBytes());
				f.write(("            <toID> " + pipe.getID() + "</toID>\n")
						.getBytes());
				f.write(("        </Hfs2Pipe>\n").getBytes());
			}
		}
	}
	
	/**
	 * Writes one Collector element per collector in HashMap iteration order. Field values are
	 * concatenated as they are, so a null getter result appears as the text "null".
	 */
	public void writeCollectorToXML(FileOutputStream f) throws IOException
	{
		HashMap collectorMap=canvas.getMapCollector();
		Set s = collectorMap.keySet();
		Iterator ite = s.iterator();
		while (ite.hasNext()) {
			String key = (String) ite.next();
			CollectorNode collector=(CollectorNode)collectorMap.get(key);
			f.write(("        <Collector>\n").getBytes());
			f.write(("            <instanceName> " + collector.getInstanceName() + "</instanceName>\n").getBytes());
			f.write(("            <host> " + collector.getHost() + "</host>\n").getBytes());
			f.write(("            <user> " + collector.getUser() + "</user>\n").getBytes());
			f.write(("            <password> " + collector.getPassword() + "</password>\n").getBytes());
			f.write(("            <sourceDir> " + collector.getSourceDir() + "</sourceDir>\n").getBytes());
			f.write(("            <destinationDir> " + collector.getDestinationDir() + "</destinationDir>\n").getBytes());
			f.write(("            <pattern> " + collector.getPattern() + "</pattern>\n").getBytes());
			f.write(("            <listFile> " + collector.getListFile() + "</listFile>\n").getBytes());
			f.write(("            <name> " + collector.getName()+ "</name>\n").getBytes());
			// The label must be non-null, because its text is read directly.
			f.write(("            <label> " + collector.getLabel().getText() + "</label>\n").getBytes());
			f.write(("            <type> " + collector.getType() + "</type>\n").getBytes());
			f.write(("            <ID> " + collector.getID() + "</ID>\n").getBytes());
			f.write(("            <saveToHDFS> " + collector.isSaveToHDFS() + "</saveToHDFS>\n").getBytes());
			f.write(("            <posx> " + collector.getLocation().getX() + "</posx>\n").getBytes());
			f.write(("            <posy> " + collector.getLocation().getY() + "</posy>\n").getBytes());
			f.write(("        </Collector>\n").getBytes());
			
			// A collector with no next Hfs node gets no Collector2Hfs link element.
			HfsNode hfs=collector.getNextHfs();
			if(hfs!=null)
			{
				f.write(("        <Collector2Hfs>\n").getBytes());
				f.write(("            <fromID> " + collector.getID() + "</fromID>\n").getBytes());
				f.write(("            <toID> " + hfs.getID() + "</toID>\n").getBytes());
				f.write(("        </Collector2Hfs>\n").getBytes());
			}
		}
		
	}
	

	
	
	/**
	 * Writes a single FlowProperty element from the canvas's flow settings, reading the fields
	 * directly. Any write failure is rethrown as a RuntimeException.
	 */
	public void writeFlowProperty(FileOutputStream f) 
	{
		FlowProperty flow=canvas.getFlowProperty();
		 
		try {
			f.write(("        <FlowProperty>\n").getBytes());
			f.write(("            <ReducerNumber> " + flow.ReducerNumber + "</ReducerNumber>\n").getBytes());
			f.write(("            <MapNumber> " + flow.MapNumber + "</MapNumber>\n").getBytes());		
			f.write(("            <actionInputDir> " + flow.actionInputDir + "</actionInputDir>\n").getBytes());		
			f.write(("            <compresstype> " + flow.compresstype + "</compresstype>\n").getBytes());		
			f.write(("            <jobTrackerUrl> " + flow.jobTrackerUrl + "</jobTrackerUrl>\n").getBytes());
			f.write(("            <graphDisplay> " + flow.graphDisplay + "</graphDisplay>\n").getBytes());

			f.write(("            <mapOutputCompressed> " + flow.mapOutputCompressed + "</mapOutputCompressed>\n").getBytes());
			
			f.write(("            <description> " + Helper.escapeXml(flow.description) + "</description>\n").getBytes());
			f.write(("            <logPath> " + Helper.escapeXml(flow.logPath) + "</logPath>\n").getBytes());
			f.write(("            <speculativeExecution> " + flow.speculative + "</speculativeExecution>\n").getBytes());
			// The tag name differs from the field name, so a reader has to look for this exact
			// spelling.
			f.write(("            <ingoreUnexistsPath> " + flow.ignoreUnexistsPath + "</ingoreUnexistsPath>\n").getBytes());
			f.write(("            <combinedInput> " + flow.combinedInput + "</combinedInput>\n").getBytes());
			f.write(("            <maxSplitSize> " + flow.maxSplitSize + "</maxSplitSize>\n").getBytes());
			f.write(("            <fileNdelimiter> " + flow.fileNdelimiter + "</fileNdelimiter>\n").getBytes());
			f.write(("            <reuseJVM> " + flow.reuseJVM + "</reuseJVM>\n").getBytes());
			// The zoom value comes from the canvas scale rather than from the flow property, so
			// the saved file also records the view state.
			f.write(("            <zoom> " + canvas.getScale() + "</zoom>\n").getBytes());
			// Job property values, like the description and log path, are free text, so '&', '<'
			// and '>' are written as entities.
			f.write(("            <jobConf> " + Helper.escapeXml(flow.jobConfiguration) + "</jobConf>\n").getBytes());
			f.write(("            <logLoc> " + flow.logLoc + "</logLoc>\n").getBytes());
			f.write(("        </FlowProperty>\n").getBytes());
		} catch (Exception e2) {
			throw new RuntimeException(e2);
		}	
	}
}
