/*
 * Saves the view's chain as XML text written straight to a file stream. The root <Cascading>
 * element holds, in this order: one <SubFlow> per registered sub-flow, one <Hfs2HfsLink> per
 * recorded node link, and one <FlowProperty> block. Lines are built by string concatenation and
 * encoded with the platform default charset. Sub-flow order follows HashMap iteration and so is
 * unspecified, while link order follows the view's vector.
 */
package hgrid247.subgraph.editor;

import com.nwoods.jgo.JGoArea;
import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoPort;

import hgrid247.editor.FlowProperty;
import hgrid247.node.HfsNode;
import hgrid247.subgraph.SubFlow;
import hgrid247.utility.Helper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class SubFlowWriter {
	private SubFlowView subFlowView;
	
	public SubFlowWriter(SubFlowView view) {
		subFlowView = view;
	}
	
	/**
	 * Failures are printed and rethrown, so the caller can tell a failed save; if a write throws,
	 * the stream is left open and the file is partly written.
	 */
	public void saveToXMLFile(String fileName) {
		try {
			FileOutputStream fos = new FileOutputStream(fileName);
			String xmlHeader = "<?xml version=\"1.0\"?>\n";
			fos.write(xmlHeader.getBytes());
		    fos.write("    <Cascading>\n".getBytes());
		    writeSubFlow(fos);
		    writeSubFlowLink(fos);
		    writeFlowProperty(fos);
		    fos.write("    </Cascading>\n".getBytes());
			fos.flush();
		    fos.close();			
		} catch(Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
    /**
     * Each sub-flow is written with its ID, its csd name as flowName, and its canvas location as
     * posx and posy, so a reader can place it again.
     */
    public void writeSubFlow(FileOutputStream fos) throws IOException {
        String linePos;
        Object key;
        SubFlow subFlow;
		HashMap mapSubFlow = subFlowView.getMapSubFlow(); 
		for(Iterator keyItr = mapSubFlow.keySet().iterator(); keyItr.hasNext();) {
			key = keyItr.next();
			subFlow = (SubFlow)mapSubFlow.get(key);
			linePos = "          <SubFlow>\n";
			fos.write(linePos.getBytes());
			// Text values are XML-escaped; each value is also preceded by a space.
			linePos = new StringBuilder("              <ID> ").append(subFlow.getID()).append("</ID>\n").toString();
			fos.write(linePos.getBytes());	
			linePos = new StringBuilder("              <flowName> ").append(Helper.escapeXml(subFlow.getCsdName())).append("</flowName>\n").toString();
			fos.write(linePos.getBytes());	
			linePos = new StringBuilder("              <posx> ").append(subFlow.getLocation().x).append("</posx>\n").toString();
			fos.write(linePos.getBytes());
			linePos = new StringBuilder("              <posy> ").append(subFlow.getLocation().y).append("</posy>\n").toString();
			fos.write(linePos.getBytes());
			linePos = "          </SubFlow>\n";
			fos.write(linePos.getBytes());
		}	
    }
    
    /**
     * Each end of a link is identified by its sub-flow ID together with its node ID. Links whose
     * ends are not both HfsNodes are skipped without output.
     */
    public void writeSubFlowLink(FileOutputStream fos) throws IOException {
        String line;
        JGoLink hfs2Hfs;
        JGoPort port;
        JGoArea fromNode;
        JGoArea toNode;
        Vector vector = subFlowView.getHfs2HfsLink();
		for(int i = 0; i < vector.size(); i++) {
			hfs2Hfs = (JGoLink)vector.get(i);
			port = hfs2Hfs.getFromPort();
			fromNode = port.getParent();
			port = hfs2Hfs.getToPort();
			toNode = port.getParent();
			if ((fromNode instanceof HfsNode) && (toNode instanceof HfsNode)) {
				HfsNode fNode  = (HfsNode)fromNode;
				HfsNode tNode  = (HfsNode)toNode;
				line = "          <Hfs2HfsLink>\n";
				fos.write(line.getBytes());
				line = new StringBuilder("              <fromSFID> ").append(fNode.getSubFlow().getID()).append("</fromSFID>\n").toString();
				fos.write(line.getBytes());
				line = new StringBuilder("              <fromHfsID> ").append(fNode.getID()).append("</fromHfsID>\n").toString();
				fos.write(line.getBytes());
				line = new StringBuilder("              <toSFID> ").append(tNode.getSubFlow().getID()).append("</toSFID>\n").toString();
				fos.write(line.getBytes());
				line = new StringBuilder("              <toHfsID> ").append(tNode.getID()).append("</toHfsID>\n").toString();
				fos.write(line.getBytes());
				line = "          </Hfs2HfsLink>\n";
				fos.write(line.getBytes());
			}
		}
    }
    
    /**
     * Any IOException here is rethrown, so a cut-off FlowProperty block fails the save.
     */
    public void writeFlowProperty(FileOutputStream fos){
        // Numeric and boolean fields are written as they stand, and string fields pass through
        // Helper.escapeXml. Element names, including ingoreUnexistsPath, are written exactly as
        // shown here.
        FlowProperty flowProperty = subFlowView.getFlowProperty();
        try{
            fos.write("        <FlowProperty>\n".getBytes());
            String line = "            <ReducerNumber> " + flowProperty.ReducerNumber + "</ReducerNumber>\n";
            fos.write(line.getBytes());
            line = "            <MapNumber> " + flowProperty.MapNumber + "</MapNumber>\n";
            fos.write(line.getBytes());
            line = "            <actionInputDir> " + Helper.escapeXml(flowProperty.actionInputDir) + "</actionInputDir>\n";
            fos.write(line.getBytes());
            line = "            <compresstype> " + Helper.escapeXml(flowProperty.compresstype) + "</compresstype>\n";
            fos.write(line.getBytes());
            line = "            <jobTrackerUrl> " + Helper.escapeXml(flowProperty.jobTrackerUrl) + "</jobTrackerUrl>\n";
            fos.write(line.getBytes());
            line = "            <graphDisplay> " + Helper.escapeXml(flowProperty.graphDisplay) + "</graphDisplay>\n";
            fos.write(line.getBytes());
            line = "            <mapOutputCompressed> " + flowProperty.mapOutputCompressed + "</mapOutputCompressed>\n";
            fos.write(line.getBytes());
            line = "            <description> " + Helper.escapeXml(flowProperty.description) + "</description>\n";
            fos.write(line.getBytes());
            line = "            <logPath> " + Helper.escapeXml(flowProperty.logPath) + "</logPath>\n";
            fos.write(line.getBytes());
            line = "            <speculativeExecution> " + flowProperty.speculative + "</speculativeExecution>\n";
            fos.write(line.getBytes());
            // The tag is spelled ingoreUnexistsPath while the field it holds is
            // ignoreUnexistsPath.
            line = "            <ingoreUnexistsPath> " + flowProperty.ignoreUnexistsPath + "</ingoreUnexistsPath>\n";
            fos.write(line.getBytes());
            line = "            <combinedInput> " + flowProperty.combinedInput + "</combinedInput>\n";

            fos.write(line.getBytes());
            line = "            <maxSplitSize> " + flowProperty.maxSplitSize + "</maxSplitSize>\n";
            fos.write(line.getBytes());
            line = "            <fileNdelimiter> " + Helper.escapeXml(flowProperty.fileNdelimiter) + "</fileNdelimiter>\n";
            fos.write(line.getBytes());
            line = "            <reuseJVM> " + flowProperty.reuseJVM + "</reuseJVM>\n";
            fos.write(line.getBytes());
            // Null fields come out as the text null.
            line = "            <jobConf> " + Helper.escapeXml(flowProperty.jobConfiguration) + "</jobConf>\n";
            fos.write(line.getBytes());
            line = "            <logLoc> " + Helper.escapeXml(flowProperty.logLoc) + "</logLoc>\n";

            fos.write(line.getBytes());
            fos.write("        </FlowProperty>\n".getBytes());
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }
}
