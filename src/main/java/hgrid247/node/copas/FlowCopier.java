/*
 * Turns a set of pipe and Hfs nodes, and the links among them, into one XML string for copying,
 * and gives each copied node a new ID taken from the current time. saveToXMLDoc drives the
 * process. It writes the pipes in sorted name order, then the pipe-to-pipe links, then the Hfs
 * nodes with their Hfs-to-pipe links, and last the pipe-to-Hfs links. Every writer shares the
 * static oldNewMap from old ID to new ID. A link can only be written after both of its end nodes
 * have been mapped.
 */
package hgrid247.node.copas;

import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoPen;
import com.nwoods.jgo.JGoPort;

import hgrid247.node.CoGroupMatcherNode;
import hgrid247.node.CombinerNode;
import hgrid247.node.EachNode;
import hgrid247.node.EveryNode;
import hgrid247.node.HGridCanvas;
import hgrid247.node.HfsNode;
import hgrid247.node.PipeNode;
import hgrid247.node.TransNode;
import hgrid247.utility.Helper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class FlowCopier {

	/**
	 * Maps each original node ID to the ID of its copy. saveToXMLDoc clears it first, the node
	 * writers fill it and the link writers read it.
	 */
	public static HashMap oldNewMap = new HashMap();
	/**
	 * Counter that writeHfs uses for new IDs. saveToXMLDoc resets it to the current time, and each
	 * writeHfs call adds one.
	 */
	public static long timeStamp = 0;

	public FlowCopier(HGridCanvas canvas) {

	}
	public static String saveToXMLDoc(HashMap pipes, HashMap allhfs, Vector p2pLinks) {

		StringBuilder xmlBuffer = new StringBuilder();
		// Clearing first keeps IDs left over from an earlier copy out of this one's links.
		oldNewMap.clear();
		timeStamp = System.currentTimeMillis();
		try {
			xmlBuffer.append("<?xml version=\"1.0\"?>\n");
			xmlBuffer.append("    <Cascading>\n");

			ArrayList pipesNameArray = new ArrayList();
			Set set = pipes.keySet();
			Iterator it = set.iterator();
			while (it.hasNext()) {
				pipesNameArray.add((String) it.next());
			}
			// HashMap key order is unspecified, so the keys are sorted to give a stable order; for
			// example, keys "b" and "a" are written as "a", then "b".
			Collections.sort(pipesNameArray);

			String newPipeID = "";
			for (int i = 0; i < pipesNameArray.size(); i++) {

				PipeNode pi = (PipeNode) pipes.get((String) pipesNameArray.get(i));
				// The new ID is the current time in milliseconds as a decimal string.
				newPipeID = new Long(System.currentTimeMillis()).toString();
				oldNewMap.put(pi.getID(), newPipeID);
				try {
					// The 100 ms pause makes the next pipe's timestamp differ, so two pipes never
					// get the same new ID. It also means ten pipes take at least one second to
					// copy.
					Thread.sleep(100);
				} catch (Exception e) {
				}
				xmlBuffer.append("        <" + pi.getCsdTag() + ">\n");

				xmlBuffer.append(pi.prepareForCopyPipeBody(newPipeID));
				xmlBuffer.append(pi.prepareForCopy());
				xmlBuffer.append("        </" + pi.getCsdTag() + ">\n");
				// CopyEach
				if (pi instanceof EachNode) {
					xmlBuffer.append(((EachNode) pi).prepareCopyTransform(newPipeID));
				}
				// Copy Trans
				else if (pi instanceof TransNode) {
					xmlBuffer.append(((TransNode) pi).prepareCopyTransform(newPipeID));
				}
				// Copy CombinerNode
				if (pi instanceof CombinerNode) {
					xmlBuffer.append(((CombinerNode) pi).prepareCopyCombinerAggregate(newPipeID));
				}
				// Copy EveryNode
				if (pi instanceof EveryNode) {
					xmlBuffer.append(((EveryNode) pi).preparCopyAggregate(newPipeID));
				}
				// Copy Co-Groupe
				if (pi instanceof CoGroupMatcherNode) {
					xmlBuffer.append(((CoGroupMatcherNode) pi).prepareCopyMatcher(newPipeID));
				}
			}
			// write p2p
			xmlBuffer.append(writePipe2PipeLink(p2pLinks));
			// write hfs
			try {
				xmlBuffer.append(writeHfsToXML(allhfs));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// This is a second pass over the pipes, because the Hfs IDs only enter oldNewMap
			// inside writeHfsToXML. A next Hfs that is not in allhfs has no mapping, so its toID
			// is written as null.
			for (int j = 0; j < pipesNameArray.size(); j++) {
				PipeNode pi = (PipeNode) pipes.get((String) pipesNameArray.get(j));
				HfsNode nextHfs = pi.getNextHfsNode();

				if (nextHfs != null) {
					String pre = "        ";
					xmlBuffer.append(pre + "<Pipe2Hfs>\n");
					pre = "            ";
					String oldPipeID = pi.getID();
					String xml = pre + "<fromID> " + (String) oldNewMap.get(oldPipeID) + "</fromID>\n";
					xmlBuffer.append(xml);

					String oldHfsID = nextHfs.getID();
					xml = pre + "<toID> " + (String) oldNewMap.get(oldHfsID) + "</toID>\n";
					xmlBuffer.append(xml);
					pre = "        ";
					xmlBuffer.append(pre + "</Pipe2Hfs>\n");
				}
			}
			xmlBuffer.append("    </Cascading>\n");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If an exception is caught, the XML built so far is returned without the closing
		// Cascading tag.
		return xmlBuffer.toString();
	}
	/**
	 * For each JGo link, writes the link's pen colour and the new IDs of the pipes that own its
	 * two ports. It depends on oldNewMap already holding every pipe.
	 */
	public static String writePipe2PipeLink(Vector p2pLinks) {
		StringBuilder xml = new StringBuilder();
		for (int i = 0; i < p2pLinks.size(); i++) {
			String color = "black";
			JGoLink link = (JGoLink) p2pLinks.get(i);
			// Pens are compared by identity with the JGoPen constants, so any other pen keeps the
			// default black.
			if (link.getPen() == JGoPen.red) {
				color = "red";
			}
			if (link.getPen() == JGoPen.black) {
				color = "black";
			}
			if (link.getPen() == JGoPen.gray) {
				color = "gray";
			}
			if (link.getPen() == JGoPen.pink) {
				color = "pink";
			}

			JGoPort from = link.getFromPort();
			JGoPort to = link.getToPort();
			// Both ports are cast to PipeNode parents. A link that touches any other node throws
			// ClassCastException, which is caught in saveToXMLDoc.
			PipeNode fromPipe = (PipeNode) from.getParent();
			PipeNode toPipe = (PipeNode) to.getParent();
			String oldFromID = fromPipe.getID();
			String oldToID = toPipe.getID();
			String newFrom = (String) oldNewMap.get(oldFromID);
			String newTo = (String) oldNewMap.get(oldToID);

			try {
				String pre = "        ";
				xml.append(pre + "<Pipe2Pipe>\n");
				pre = "            ";
				xml.append(pre + "<fromID> " + newFrom + "</fromID>\n");
				xml.append(pre + "<toID> " + newTo + "</toID>\n");
				xml.append(pre + "<color> " + color + "</color>\n");
				pre = "        ";
				xml.append(pre + "</Pipe2Pipe>\n");
			} catch (Exception e) {
			}
		}
		return xml.toString();
	}
	/**
	 * Works in two passes. The first pass gives each Hfs a new ID and writes its body. The second
	 * writes the Hfs2Pipe links, which read pipe IDs that saveToXMLDoc mapped earlier.
	 */
	public static String writeHfsToXML(HashMap allHfs){
		StringBuilder xml = new StringBuilder();
		Set set = allHfs.keySet();
		String oldHfsName = "";
		Iterator it = set.iterator();
		while (it.hasNext()) {
			oldHfsName = (String) it.next();

			HfsNode hfs = (HfsNode) allHfs.get(oldHfsName);
			String oldID = hfs.getID();
			// This local variable hides the static timeStamp, so the field does not change here.
			long timeStamp = System.currentTimeMillis();
			String newHfsID = new Long(timeStamp).toString();

			oldNewMap.put(oldID, newHfsID);
			try {
				// The same 100 ms pause keeps Hfs IDs distinct from one another and from the pipe
				// IDs made just before.
				Thread.sleep(100);
			} catch (Exception e) {
			}

			xml.append("        <" + hfs.getCsdTag() + ">\n");
			xml.append(hfs.prepareForCopyHfsBody(newHfsID));

			xml.append(hfs.prepareForCopy());

			xml.append("        </" + hfs.getCsdTag() + ">\n");
		}

		// A fresh iterator is taken over the same key set, so the links follow the order of the
		// first pass.
		it = set.iterator();
		while (it.hasNext()) {
			oldHfsName = (String) it.next();
			HfsNode hfs = (HfsNode) allHfs.get(oldHfsName);
			PipeNode nextPipe = hfs.getNextPipe();
			if (nextPipe != null) {
				String pre = "        ";
				xml.append(pre + "<Hfs2Pipe>\n");
				pre = "            ";
				String oldHfsID = hfs.getID();
				String xmlS = pre + "<fromID> " + (String) oldNewMap.get(oldHfsID) + "</fromID>\n";
				xml.append(xmlS);

				String oldPipeID = nextPipe.getID();
				// A next pipe outside the copied set has no mapping and is written as null.
				xmlS = pre + "<toID> " + (String) oldNewMap.get(oldPipeID) + "</toID>\n";
				xml.append(xmlS);
				pre = "        ";
				xml.append(pre + "</Hfs2Pipe>\n");
			}
		}
		return xml.toString();
	}
	/**
	 * Writes the body of one Hfs with its label prefixed copy_of_. Instead of the clock and a
	 * pause, it takes the new ID from the static timeStamp counter.
	 */
	public static String writeHfs(HfsNode node) {
		StringBuilder xmlBuffer = new StringBuilder();
		try {
			xmlBuffer.append("            <fields> " + node.getFields() + "</fields>\n");
			xmlBuffer.append("            <path> " + node.getPath() + "</path>\n");
			xmlBuffer.append("            <sinkMode> " + node.getSinkMode() + "</sinkMode>\n");
			xmlBuffer.append("            <label> copy_of_" + Helper.encodeSign(node.getLabel().getText()) + "</label>\n");
			xmlBuffer.append("             <hfsName> " + node.getHfsName() + "</hfsName>\n");

			// For example, if timeStamp is 1000 this Hfs gets ID "1000" and the next call gets
			// "1001".
			String newID = new Long(timeStamp).toString();
			oldNewMap.put(node.getID(), newID);
			xmlBuffer.append("            <ID> " + newID + "</ID>\n");
			timeStamp++;// avoid same timeStamp

			xmlBuffer.append("            <type> " + node.getType() + "</type>\n");
			xmlBuffer.append("            <posx> " + node.getLocation().getX() + "</posx>\n");
			xmlBuffer.append("            <posy> " + node.getLocation().getY() + "</posy>\n");

			xmlBuffer.append("            <inputdir> " + node.getInputDir() + "</inputdir>\n");
			xmlBuffer.append("            <outputdir> " + node.getOutputDir() + "</outputdir>\n");
			xmlBuffer.append("            <testdir> " + node.getTestDir() + "</testdir>\n");
			xmlBuffer.append("            <tableHeader> " + node.getTableHeader() + "</tableHeader>\n");
			xmlBuffer.append("            <outputWithDate>" + node.isOutputWithDate() + "</outputWithDate>\n");
			xmlBuffer.append("            <headerDelimited>" + node.getHeaderDelimited()
					+ "</headerDelimited>\n");
			xmlBuffer.append("            <outputFormat>" + node.getOutputFormat() + "</outputFormat>\n");
			xmlBuffer.append("            <fileType> " + node.getFileType() + "</fileType>\n");
			xmlBuffer.append("            <fieldNames> " + node.getFields() + "</fieldNames>\n");
			xmlBuffer.append("            <enabled> " + node.isEnabled() + "</enabled>\n");
			xmlBuffer.append("            <argumentOrder> " + node.getArgumentOrder() + "</argumentOrder>\n");

			xmlBuffer.append("            <description> " + Helper.encodeSign(node.getDescription()) + "</description>\n");
			xmlBuffer.append("            <schemeClass> " + Helper.encodeSign(node.getSchemeClass()) + "</schemeClass>\n");
			xmlBuffer.append("            <delimiter> " + Helper.encodeSign(node.getDelimiter()) + "</delimiter>\n");
			xmlBuffer.append("            <fieldGroupPartition> " + Helper.encodeSign(node.getFieldGroupPartition()) + "</fieldGroupPartition>\n");
			xmlBuffer.append("            <incomingFields> " + Helper.encodeSign(node.getIncomingFields()) + "</incomingFields>\n");
			xmlBuffer.append("            <partDelimiter> " + Helper.encodeSign(node.getPartDelimiter()) + "</partDelimiter>\n");
			xmlBuffer.append("            <partIndex> " + Helper.encodeSign(node.getPartIndex()) + "</partIndex>\n");

			// The source fields, sink fields and sink part count are written only when a scheme is
			// present.
			if (node.getScheme() != null) {
				xmlBuffer.append("            <sourceFields> " + node.getScheme().getSourceFields() + "</sourceFields>\n");
				xmlBuffer.append("            <sinkFields> " + node.getScheme().getSinkFiled() + "</sinkFields>\n");
				xmlBuffer.append("            <numSinkPart> " + node.getScheme().getNumSinkPart() + "</numSinkPart>\n");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return xmlBuffer.toString();
	}
}
