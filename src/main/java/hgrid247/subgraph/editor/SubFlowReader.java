/*
 * Loads a saved sub-flow diagram from an XML file into a SubFlowView. It parses the file with
 * external entities and external DTD loading turned off. It then places each SubFlow element on
 * the canvas, copies FlowProperty values into the view's shared FlowProperty, and draws the
 * Hfs2HfsLink links between HfsNodes. The order of these steps matters: drawLink resolves both
 * ends through the view's sub-flow map, which only drawSubFlow fills. The static helpers read the
 * first text child of a named descendant tag and fall back to an empty string, a default or zero
 * when it cannot be read. loadFlowProperty also folds several separate settings into the
 * jobConfiguration string as key,value pairs joined by ';'.
 */
package hgrid247.subgraph.editor;

import com.nwoods.jgo.JGoLink;

import hgrid247.editor.FlowProperty;
import hgrid247.node.HfsNode;
import hgrid247.subgraph.SubFlow;
import hgrid247.utility.Helper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SubFlowReader {
    /**
     * The target view; its document, sub-flow map, link list and FlowProperty are all written by
     * this reader.
     */
    SubFlowView view;

    public SubFlowReader(SubFlowView view) {
        this.view = view;
    }

    /**
     * A missing path makes the FileInputStream constructor throw before the exists check, so
     * control goes straight to the catch block and nothing is drawn.
     */
    public void openXMLFile(String path) {
        try {

            File file = new File(path);
            FileInputStream in = new FileInputStream(file);
            InputStreamReader inr = new InputStreamReader(in, "UTF-8");

            if (file.exists()) {
                DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                // do not resolve external entities or DTDs
                dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                // If the parser does not support one of these features, setFeature throws and the
                // whole load ends in the catch block.
                dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                dbFactory.setExpandEntityReferences(false);
                DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                // Parses from the File itself; normalizing afterwards merges adjacent text nodes,
                // so getTagValue, which reads only the first child node, sees the whole value.
                Document doc = dBuilder.parse(file);
                //optional, but recommended
                doc.getDocumentElement().normalize();
                // parent node
                drawSubFlow(doc);
                // load property
                loadFlowProperty(doc);
                // draw link
                drawLink(doc);
            }

        } catch (Exception e) {
            // Any failure, including a non-numeric posx or posy, is only printed; whatever was
            // added to the view before the failure stays there.
            e.printStackTrace();
        }
    }
     /**
      * Does the same load as the one-argument form, but when exitWithError is true a failure ends
      * the JVM with status 1 after printing the stack trace.
      */
     public void openXMLFile(String path, boolean exitWithError) {
        try {

            File file = new File(path);
            FileInputStream in = new FileInputStream(file);
            InputStreamReader inr = new InputStreamReader(in, "UTF-8");

            if (file.exists()) {
                DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                // do not resolve external entities or DTDs
                dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                dbFactory.setExpandEntityReferences(false);
                DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                Document doc = dBuilder.parse(file);
                //optional, but recommended
                doc.getDocumentElement().normalize();
                // parent node
                drawSubFlow(doc);
                // load property
                loadFlowProperty(doc);
                // draw link
                drawLink(doc);
            }

        } catch (Exception e) {
            e.printStackTrace();
            if(exitWithError) {
                System.exit(1);
            }
        }
    }

    /**
     * For each Hfs2HfsLink element, finds both sub-flows by fromSFID and toSFID in the view's map,
     * then both nodes by fromHfsID and toHfsID in those sub-flows' maps; if any of the four
     * lookups gives null, that link is skipped without a message. It must run after drawSubFlow
     * has filled the sub-flow map.
     */
    public void drawLink(Document doc){
        // getting Link
            NodeList nList = doc.getElementsByTagName("Hfs2HfsLink");       
                for (int temp = 0; temp < nList.getLength(); temp++) {
                    Node nNode = nList.item(temp);
                    if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                        Element eElement = (Element) nNode;
                        String fromSF = getTagValue("fromSFID", eElement);
                        String fromHfs = getTagValue("fromHfsID", eElement);
                        String toSF = getTagValue("toSFID", eElement);
                        String toHfs = getTagValue("toHfsID", eElement);
                        // Keys are the trimmed ID texts that drawSubFlow stored, so the IDs in a
                        // link must match those exactly.
                        SubFlow sf1 = (SubFlow)view.getMapSubFlow().get(fromSF);
                        SubFlow sf2 = (SubFlow)view.getMapSubFlow().get(toSF);
                        if(sf1==null||sf2==null){
                            // one link is failed
                        }else{
                        HfsNode hfs1node = (HfsNode)sf1.getMapHfs().get(fromHfs);
                        HfsNode hfs2node = (HfsNode)sf2.getMapHfs().get(toHfs);
                        if(hfs1node==null||hfs2node==null){
                            // one link is failed
                        }else{
                            // start drwing it
                            JGoLink aLink = new JGoLink(hfs1node.getPort(), hfs2node.getPort());
                            // Runs from the source node's port to the target's with an arrowhead
                            // only at the target end; the link can be selected but not relinked or
                            // resized.
                            aLink.setRelinkable(false);
                            aLink.setArrowHeads(false, true);
                            aLink.setSelectable(true);
                            aLink.setResizable(false);
                            // Besides the drawn link, each node records the other in its next or
                            // previous list, so the connection can be followed in both directions.
                            hfs1node.getNextHfs().add(hfs2node);
                            hfs2node.getPrevHfs().add(hfs1node);
                            // Added both to the JGo document for display and to the view's link
                            // list.
                            view.getDocument().addObjectAtTail(aLink);
                            view.getHfs2HfsLink().add(aLink);

                        }
                        }

                       
                  


                    }
                }
        
    }
    /**
     * Creates one SubFlow per SubFlow element, sets its 1-based order from its position in the
     * document (the third element gets order 3), its ID and its name, and adds it to the canvas.
     * It then opens that sub-flow's own file through a SubFlowDropper, positions it, and registers
     * it by ID.
     */
    public void drawSubFlow(Document doc) {
        // getting SubFlow
        NodeList nList = doc.getElementsByTagName("SubFlow");

        for (int temp = 0; temp < nList.getLength(); temp++) {
            Node nNode = nList.item(temp);

            if (nNode.getNodeType() == Node.ELEMENT_NODE) {

                Element eElement = (Element) nNode;
                String flowName = getTagValue("flowName", eElement);
                String id = getTagValue("ID", eElement);
                String x = getTagValue("posx", eElement);
                String y = getTagValue("posy", eElement);
                // posx and posy must hold integers: a missing tag gives "" from getTagValue, and
                // parseInt then throws NumberFormatException, which ends the whole load in
                // openXMLFile's catch block.
                int posx = Integer.parseInt(x.trim());
                int posy = Integer.parseInt(y.trim());
                SubFlow sf = new SubFlow(flowName);
                // set the order in canvas
                sf.setOrder(temp + 1);
                sf.setID(id);
                // set the name
                sf.setCsdName(flowName);

                sf.setSubFlowView(view);
                // drawing it
                view.getDocument().addObjectAtTail(sf);

                SubFlowDropper sfd = new SubFlowDropper(view, sf);
                // The path is the project directory for the view's file, then '/', then the
                // sub-flow ID; for example, a directory dir and ID a1 give dir/a1.
                sfd.openXMLFile(Helper.getProjectDirectory(view.getFileName()) + "/" + id);

                // set the location
                sf.setLocation(posx, posy);
                // Registered under its ID so that drawLink can resolve link ends to this sub-flow.
                view.getMapSubFlow().put(sf.getID(), sf);
            

            }
        }
    }

    /**
     * Returns the trimmed text of the first child of the first descendant named sTag, for example
     * " 40 " gives "40". It returns "" when the tag is absent, is empty or starts with a non-text
     * child, because the exception that follows is swallowed.
     */
    public static String getTagValue(String sTag, Element eElement) {
        String result = "";
        try {
            NodeList nlList = eElement.getElementsByTagName(sTag).item(0).getChildNodes();
            Node nValue = nlList.item(0);
            result = nValue.getNodeValue().trim();
        } catch (Exception e) {
        }
        return result;

    }

    /**
     * Same lookup without trimming, so leading and trailing spaces survive: " , " stays three
     * characters.
     */
    public static String getTagValueNoTrim(String sTag, Element eElement) {
        String result = "";
        try {
            NodeList nlList = eElement.getElementsByTagName(sTag).item(0).getChildNodes();
            Node nValue = nlList.item(0);
            result = nValue.getNodeValue();
        } catch (Exception e) {
        }
        return result;

    }

    /**
     * Returns defaultStr instead of "" when the tag or its text is missing; text made only of
     * whitespace is present, so it returns "" rather than the default.
     */
    public static String getTagValue(String sTag, Element eElement, String defaultStr) {
        try {
            NodeList nlList = eElement.getElementsByTagName(sTag).item(0).getChildNodes();
            Node nValue = nlList.item(0);
            return nValue.getNodeValue().trim();
        } catch (Exception e) {
            return defaultStr;
        }

    }

    /**
     * Returns 0 both for a missing tag and for text that is not a number, so callers cannot tell
     * these apart from a stored 0.
     */
    public double getDoubleTagValue(String sTag, Element eElement) {
        try {
            NodeList nlList = eElement.getElementsByTagName(sTag).item(0).getChildNodes();
            Node nValue = nlList.item(0);
            return Double.parseDouble(nValue.getNodeValue().trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Same rule for integers: "12" gives 12, while "12.5" or "" gives 0.
     */
    public int getIntTagValue(String sTag, Element eElement) {
        try {
            NodeList nlList = eElement.getElementsByTagName(sTag).item(0).getChildNodes();
            Node nValue = nlList.item(0);
            return Integer.parseInt(nValue.getNodeValue().trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Copies each FlowProperty element's tags into the view's FlowProperty object; since every
     * field is reassigned, the last such element wins. It then moves the reuse, speculative,
     * reducer, map and compression settings into jobConfiguration, and afterwards clears or resets
     * each source field.
     */
    public void loadFlowProperty(Document doc) {

        FlowProperty fp = view.getFlowProperty();
        // Load Flow property
        NodeList propertList = doc.getElementsByTagName("FlowProperty");
        for (int temp = 0; temp < propertList.getLength(); temp++) {
            Node nNode = propertList.item(temp);
            if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                Element eElement = (Element) nNode;
                String ReducerNumber = getTagValue("ReducerNumber", eElement);
                String MapNumber = getTagValue("MapNumber", eElement);
                String actionInputDir = getTagValue("actionInputDir", eElement);
                String compresstype = getTagValue("compresstype", eElement);
                String graphDisplay = getTagValue("graphDisplay", eElement);
                String jobTrackerUrl = getTagValue("jobTrackerUrl", eElement);
                String mapOutputCompressed = getTagValue("mapOutputCompressed", eElement);
                String description = getTagValue("description", eElement);
                String logPath = getTagValue("logPath", eElement);
                String logLoc = getTagValue("logLoc", eElement);
                String speculative = getTagValue("speculativeExecution", eElement);
                String ignoreUnexistsPath = getTagValue("ingoreUnexistsPath", eElement);
                String combinedInput = getTagValue("combinedInput", eElement);
                String maxSplitSize = getTagValue("maxSplitSize", eElement);
                String fileNdelimiter = getTagValue("fileNdelimiter", eElement);
                String reuseJVM = getTagValue("reuseJVM", eElement);
                String jobConfiguration = getTagValue("jobConf", eElement);

                String zoom = getTagValue("zoom", eElement);
                // A missing zoom tag yields "", which is replaced by "1.0" before being stored as
                // the percentage.
                if (zoom.equals("")) {
                    zoom = "1.0";
                }

                fp.jobConfiguration = jobConfiguration;
                fp.ReducerNumber = ReducerNumber;
                fp.MapNumber = MapNumber;
                fp.actionInputDir = actionInputDir;
                fp.compresstype = compresstype;
                fp.description = description;
                fp.logPath = logPath;
                fp.speculative = speculative;
                fp.maxSplitSize = maxSplitSize;
                fp.fileNdelimiter = fileNdelimiter;
                fp.ignoreUnexistsPath = ignoreUnexistsPath;
                fp.percentage = zoom;
                fp.logLoc = logLoc;
                // Only the exact text "true" sets these flags; "True", "yes" or a missing tag give
                // false.
                if (graphDisplay.equals("true")) {
                    fp.graphDisplay = true;
                } else {
                    fp.graphDisplay = false;
                }
                fp.jobTrackerUrl = jobTrackerUrl;
                if (mapOutputCompressed.equals("true")) {
                    fp.mapOutputCompressed = true;
                } else {
                    fp.mapOutputCompressed = false;
                }
                if (combinedInput.equals("true")) {
                    fp.combinedInput = true;
                } else {
                    fp.combinedInput = false;
                }
                if (reuseJVM.equals("true")) {
                    fp.reuseJVM = true;
                } else {
                    fp.reuseJVM = false;
                }
                // re build jobConf
                if (fp.reuseJVM) {
                    fp.reuseJVM = false;
                    // The emptiness check decides whether a ';' separator is needed, so a blank
                    // jobConf is replaced rather than given a leading ';'.
                    if (!fp.jobConfiguration.trim().equals("")) {
                        fp.jobConfiguration += ";" + "mapred.job.reuse.jvm.num.tasks" + "," + "true";
                    } else {
                        fp.jobConfiguration = "mapred.job.reuse.jvm.num.tasks" + "," + "true";
                    }
                }
                // Any case of "yes" counts; the field is then emptied so the setting lives only in
                // jobConfiguration.
                if (fp.speculative.equalsIgnoreCase("Yes")) {
                    fp.speculative = "";
                    if (!fp.jobConfiguration.trim().equals("")) {
                        fp.jobConfiguration += ";" + "mapred.map.tasks.speculative.execution" + "," + "true";
                    } else {
                        fp.jobConfiguration = "mapred.map.tasks.speculative.execution" + "," + "true";
                    }
                }
                // "Default", in any case, means no value; a non-empty count is appended as
                // mapred.reduce.tasks and then cleared.
                if (fp.ReducerNumber.equalsIgnoreCase("Default")) {
                    fp.ReducerNumber = "";
                }
                if (!fp.ReducerNumber.trim().equals("")) {
                    if (!fp.jobConfiguration.trim().equals("")) {
                        fp.jobConfiguration += ";"
                                + "mapred.reduce.tasks" + "," + fp.ReducerNumber;
                    } else {
                        fp.jobConfiguration = "mapred.reduce.tasks" + ","
                                + fp.ReducerNumber;
                    }
                    fp.ReducerNumber = "";
                }
                // Same handling for the map count, appended as mapred.map.tasks.
                if (fp.MapNumber.equalsIgnoreCase("Default")) {
                    fp.MapNumber = "";
                }
                if (!fp.MapNumber.trim().equals("")) {
                    if (!fp.jobConfiguration.trim().equals("")) {
                        fp.jobConfiguration += ";"
                                + "mapred.map.tasks" + "," + fp.MapNumber;
                    } else {
                        fp.jobConfiguration = "mapred.map.tasks" + "," + fp.MapNumber;
                    }
                    fp.MapNumber = "";
                }
                if (fp.mapOutputCompressed) {
                    if (!fp.jobConfiguration.trim().equals("")) {
                        fp.jobConfiguration += ";" + "mapred.output.compress" + ",true";
                    } else {
                        fp.jobConfiguration = "mapred.output.compress" + ",true";
                    }
                    // Always added right after the compress pair, even when jobConf was empty
                    // before it. The codec class is the package prefix plus compresstype, so
                    // GzipCodec gives org.apache.hadoop.io.compress.GzipCodec.
                    fp.jobConfiguration += ";" + "mapred.output.compression.codec" + "," + "org.apache.hadoop.io.compress." + fp.compresstype;
                    fp.mapOutputCompressed = false;
                }

                // end rebuild jobConf
            }
        }
    }
}
