package hgrid247.subgraph.editor;

import hgrid247.function.HfsParameter;
import hgrid247.node.CollectorNode;
import hgrid247.node.CustomSourceNode;
import hgrid247.node.CustomTapNode;
import hgrid247.node.HfsSinkNode;
import hgrid247.node.MemoryTapNode;
import hgrid247.node.SeqNCSourceNode;
import hgrid247.node.StdOutputTapNode;
import hgrid247.scheme.Scheme;
import hgrid247.subgraph.SubFlow;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Rebuilds sub-flow nodes from a saved XML document. Each draw method handles one element tag and
 * follows the same pattern: read the child tags, build the node, register it in the sub-flow's map
 * by ID, and add it to the canvas. Every node is stored under its ID in getMapHfs(), so the IDs
 * chosen here are the keys that later lookups on that map rely on.
 */
public class SubFlowDropper {

    private SubFlow subFlow;

    /**
     * Rebuilds every "MemorySource" element in the document, at any depth, in document order. Each
     * one's ID goes through updateID before use, so the key stored in the map can differ from the
     * ID written in the file. The sink, custom and collector methods below store the ID exactly as
     * it was read.
     */
    public void drawMemoryTapSource(Document element) {
        Node childNode;
        NodeList memoryTapSources = element.getElementsByTagName("MemorySource");
        for (int i = 0; i < memoryTapSources.getLength(); i++) {
            childNode = memoryTapSources.item(i);

            if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                Element e = (Element) childNode;
                // The label and the free-text values further down go through Helper.decodeSign.
                // The path, directory and field values are used exactly as they were read.
                String label = Helper.decodeSign(getTagValue("label", e));
                String tempID = getTagValue("ID", e);
                String ID = updateID(tempID);

                MemoryTapNode memoryTapSrc = new MemoryTapNode(label);
                memoryTapSrc.getLabel().setText(label);
                memoryTapSrc.setID(ID);
                // This value is overwritten by the later setFields call with "fieldNames", which
                // defaults to "". If the "fieldNames" tag is empty, the value read here is lost.
                // Changing the order of these two calls changes which tag wins.
                memoryTapSrc.setFields(getTagValue("fields", e));
                memoryTapSrc.setSinkMode(getTagValue("sinkMode", e));
                memoryTapSrc.setHfsName(getTagValue("hfsName", e));
                memoryTapSrc.setType(getTagValue("type", e));
                memoryTapSrc.setPath(getTagValue("path", e));

                // Double.parseDouble throws on a value that is not a number and on null, which
                // stops the whole loop. Positions are stored as decimals and cast to int, which
                // truncates toward zero: 120.7 becomes 120 and -3.9 becomes -3.
                double tempPosx = Double.parseDouble(getTagValue("posx", e));
                double tempPosy = Double.parseDouble(getTagValue("posy", e));
                int posx = (int) tempPosx;
                int posy = (int) tempPosy;

                memoryTapSrc.setLocation(posx, posy);

                String inputDir = getTagValue("inputdir", e);
                String outputDir = getTagValue("outputdir", e);
                String testDir = getTagValue("testdir", e);
                // new Boolean(String) gives true only for "true" in any letter case. Any other
                // text, including the "false" default, gives false.
                String outputWithDate = getTagValue("outputWithDate", e, "false");
                memoryTapSrc.setOutputWithDate(new Boolean(outputWithDate));

                // When the tag is absent, the file type defaults to "Hfs" and the field names,
                // table header, header delimiter and output format default to an empty string.
                String fileType = getTagValue("fileType", e, "Hfs");
                String fields = getTagValue("fieldNames", e, "");
                String tableHeader = getTagValue("tableHeader", e, "");
                String headerDelimited = getTagValue("headerDelimited", e, "");
                String outputFormat = getTagValue("outputFormat", e, "");

                memoryTapSrc.setInputDir(inputDir);
                memoryTapSrc.setOutputDir(outputDir);
                memoryTapSrc.setTestDir(testDir);
                memoryTapSrc.setFileType(fileType);
                memoryTapSrc.setFields(fields);
                memoryTapSrc.setTableHeader(tableHeader);
                memoryTapSrc.setHeaderDelimited(headerDelimited);
                memoryTapSrc.setOutputFormat(outputFormat);

                String argumentOrder = getTagValue("argumentOrder", e);
                memoryTapSrc.setArgumentOrder(argumentOrder);

                // A Scheme is attached only when "sourceFields" is non-null. When it is null, the
                // sink fields and part count are not read, and the node keeps whatever scheme it
                // already had.
                String source_fields = getTagValue("sourceFields", e);
                if (source_fields != null) {
                    Scheme hfsScheme = new Scheme();
                    hfsScheme.setSourceFields(source_fields);
                    String sink_fields = getTagValue("sinkFields", e);
                    hfsScheme.setSinkFields(sink_fields);
                    String numSinkPart = getTagValue("numSinkPart", e);
                    hfsScheme.setNumSinkPart(numSinkPart);

                    memoryTapSrc.setScheme(hfsScheme);
                }

                // trim() is called on the result directly, so a null from getTagValue would throw
                // here. An empty or blank value counts as enabled.
                String enabled = getTagValue("enabled", e).trim();
                if (enabled.equals("")) {
                    enabled = "true";
                }
                // Boolean.valueOf treats anything other than "true" (ignoring case) as false. For
                // example, "yes" or "1" disables the node, and a disabled node's label is drawn in
                // gray.
                memoryTapSrc.setEnabled(Boolean.valueOf(enabled));
                if (memoryTapSrc.isEnabled()) {
                    memoryTapSrc.getLabel().setTextColor(Color.BLACK);
                } else {
                    memoryTapSrc.getLabel().setTextColor(Color.GRAY);
                }

                String description = Helper.decodeSign(getTagValue("description", e));
                String schemeClass = Helper.decodeSign(getTagValue("schemeClass", e));
                String delimiter = Helper.decodeSign(getTagValue("delimiter", e));
                String tupleValue = Helper.decodeSign(getTagValue("tupleValue", e));

                memoryTapSrc.setTupleValue(tupleValue);
                memoryTapSrc.setDescription(description);
                memoryTapSrc.setSchemeClass(schemeClass);
                memoryTapSrc.setDelimiter(delimiter);
                // setImage runs after setEnabled and the label colour, so any image choice that
                // depends on node state sees the final values.
                memoryTapSrc.setImage();

                // The node goes into the map before it is added to the canvas. Any code run by
                // addObject that looks the node up by ID therefore finds it. A second element with
                // the same ID puts a new entry under that key.
                subFlow.getMapHfs().put(ID, memoryTapSrc);
                subFlow.addObject(memoryTapSrc);
            }

        }

    }

    public void drawCustomSource(Document element) {
        Node childNode;
        NodeList customSources = element.getElementsByTagName("CustomSource");
        for (int i = 0; i < customSources.getLength(); i++) {
            childNode = customSources.item(i);
            
            if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                Element e = (Element) childNode;
                String label = Helper.decodeSign(getTagValue("label", e));
                String tempID = getTagValue("ID", e);
                String ID = updateID(tempID);
                CustomSourceNode customSrcNode = new CustomSourceNode(label);
                customSrcNode.getLabel().setText(label);
                customSrcNode.setID(ID);
                // The later setFields call with "fieldNames" replaces this value.
                customSrcNode.setFields(getTagValue("fields", e));
                customSrcNode.setSinkMode(getTagValue("sinkMode", e));
                customSrcNode.setHfsName(getTagValue("hfsName", e));
                customSrcNode.setType(getTagValue("type", e));
                customSrcNode.setPath(getTagValue("path", e));

                // A non-numeric or missing position aborts the loop. Decimal positions are
                // truncated, so 45.9 becomes 45.
                double tempPosx = Double.parseDouble(getTagValue("posx", e));
                double tempPosy = Double.parseDouble(getTagValue("posy", e));
                int posx = (int) tempPosx;
                int posy = (int) tempPosy;

                customSrcNode.setLocation(posx, posy);

                String inputDir = getTagValue("inputdir", e);
                String outputDir = getTagValue("outputdir", e);
                String testDir = getTagValue("testdir", e);
                String outputWithDate = getTagValue("outputWithDate", e, "false");
                customSrcNode.setOutputWithDate(new Boolean(outputWithDate));

                String fileType = getTagValue("fileType", e, "Hfs");
                String fields = getTagValue("fieldNames", e, "");
                String tableHeader = getTagValue("tableHeader", e, "");
                String headerDelimited = getTagValue("headerDelimited", e, "");
                String outputFormat = getTagValue("outputFormat", e, "");

                customSrcNode.setInputDir(inputDir);
                customSrcNode.setOutputDir(outputDir);
                customSrcNode.setTestDir(testDir);
                customSrcNode.setFileType(fileType);
                customSrcNode.setFields(fields);
                customSrcNode.setTableHeader(tableHeader);
                customSrcNode.setHeaderDelimited(headerDelimited);
                customSrcNode.setOutputFormat(outputFormat);

                String argumentOrder = getTagValue("argumentOrder", e);
                customSrcNode.setArgumentOrder(argumentOrder);

                String source_fields = getTagValue("sourceFields", e);
                if (source_fields != null) {
                    Scheme hfsScheme = new Scheme();
                    hfsScheme.setSourceFields(source_fields);
                    String sink_fields = getTagValue("sinkFields", e);
                    hfsScheme.setSinkFields(sink_fields);
                    String numSinkPart = getTagValue("numSinkPart", e);
                    hfsScheme.setNumSinkPart(numSinkPart);

                    customSrcNode.setScheme(hfsScheme);
                }

                // A blank value means enabled. Any text other than "true" disables the node.
                String enabled = getTagValue("enabled", e).trim();
                if (enabled.equals("")) {
                    enabled = "true";
                }
                customSrcNode.setEnabled(Boolean.valueOf(enabled));
                if (customSrcNode.isEnabled()) {
                    customSrcNode.getLabel().setTextColor(Color.BLACK);
                } else {
                    customSrcNode.getLabel().setTextColor(Color.GRAY);
                }

                String description = Helper.decodeSign(getTagValue("description", e));
                String schemeClass = Helper.decodeSign(getTagValue("schemeClass", e));
                String delimiter = Helper.decodeSign(getTagValue("delimiter", e));
                String incomingFields = Helper.decodeSign(getTagValue("incomingFields", e));
                String inputFormatClass = Helper.decodeSign(getTagValue("InputFormatClass", e));

                customSrcNode.setInputFormatClass(inputFormatClass);
                customSrcNode.setIncomingFields(incomingFields);
                customSrcNode.setDescription(description);
                customSrcNode.setSchemeClass(schemeClass);
                customSrcNode.setDelimiter(delimiter);
                customSrcNode.setImage();

                subFlow.getMapHfs().put(ID, customSrcNode);
                subFlow.addObject(customSrcNode);
            }

        }

    }

    /**
     * Rebuilds every "SeqNCSource" element. The ID goes through updateID. In addition to the
     * common tags, it reads "incomingFields" and an "includeFile" flag.
     */
    public void drawSeqNCSource(Document element) {
        Node childNode;
        NodeList seqNCSources = element.getElementsByTagName("SeqNCSource");
        for (int i = 0; i < seqNCSources.getLength(); i++) {
            childNode = seqNCSources.item(i);
            
            if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                Element e = (Element) childNode;
                String label = Helper.decodeSign(getTagValue("label", e));
                String tempID = getTagValue("ID", e);
                String ID = updateID(tempID);

                SeqNCSourceNode seqNCSrcNode = new SeqNCSourceNode(label);
                seqNCSrcNode.getLabel().setText(label);
                seqNCSrcNode.setID(ID);
                // The later setFields call with "fieldNames" replaces this value.
                seqNCSrcNode.setFields(getTagValue("fields", e));
                seqNCSrcNode.setSinkMode(getTagValue("sinkMode", e));
                seqNCSrcNode.setHfsName(getTagValue("hfsName", e));
                seqNCSrcNode.setType(getTagValue("type", e));
                seqNCSrcNode.setPath(getTagValue("path", e));

                double tempPosx = Double.parseDouble(getTagValue("posx", e));
                double tempPosy = Double.parseDouble(getTagValue("posy", e));
                int posx = (int) tempPosx;
                int posy = (int) tempPosy;

                seqNCSrcNode.setLocation(posx, posy);

                String inputDir = getTagValue("inputdir", e);
                String outputDir = getTagValue("outputdir", e);
                String testDir = getTagValue("testdir", e);
                String outputWithDate = getTagValue("outputWithDate", e, "false");
                seqNCSrcNode.setOutputWithDate(new Boolean(outputWithDate));

                String fileType = getTagValue("fileType", e, "Hfs");
                String fields = getTagValue("fieldNames", e, "");
                String tableHeader = getTagValue("tableHeader", e, "");
                String headerDelimited = getTagValue("headerDelimited", e, "");
                String outputFormat = getTagValue("outputFormat", e, "");

                seqNCSrcNode.setInputDir(inputDir);
                seqNCSrcNode.setOutputDir(outputDir);
                seqNCSrcNode.setTestDir(testDir);
                seqNCSrcNode.setFileType(fileType);
                seqNCSrcNode.setFields(fields);
                seqNCSrcNode.setTableHeader(tableHeader);
                seqNCSrcNode.setHeaderDelimited(headerDelimited);
                seqNCSrcNode.setOutputFormat(outputFormat);

                String argumentOrder = getTagValue("argumentOrder", e);
                seqNCSrcNode.setArgumentOrder(argumentOrder);

                String source_fields = getTagValue("sourceFields", e);
                if (source_fields != null) {
                    Scheme hfsScheme = new Scheme();
                    hfsScheme.setSourceFields(source_fields);
                    String sink_fields = getTagValue("sinkFields", e);
                    hfsScheme.setSinkFields(sink_fields);
                    String numSinkPart = getTagValue("numSinkPart", e);
                    hfsScheme.setNumSinkPart(numSinkPart);

                    seqNCSrcNode.setScheme(hfsScheme);
                }

                String enabled = getTagValue("enabled", e).trim();
                if (enabled.equals("")) {
                    enabled = "true";
                }
                seqNCSrcNode.setEnabled(Boolean.valueOf(enabled));
                if (seqNCSrcNode.isEnabled()) {
                    seqNCSrcNode.getLabel().setTextColor(Color.BLACK);
                } else {
                    seqNCSrcNode.getLabel().setTextColor(Color.GRAY);
                }

                String description = Helper.decodeSign(getTagValue("description", e));
                String schemeClass = Helper.decodeSign(getTagValue("schemeClass", e));
                String delimiter = Helper.decodeSign(getTagValue("delimiter", e));
                String incomingFields = Helper.decodeSign(getTagValue("incomingFields", e));
                String includeFile = Helper.decodeSign(getTagValue("includeFile", e));

                // "includeFile" is decoded and then parsed as a boolean. Only "true" in any letter
                // case sets it; any other value, including an empty one, clears it.
                seqNCSrcNode.setIncludeFile(new Boolean(includeFile));
                seqNCSrcNode.setIncomingFields(incomingFields);
                seqNCSrcNode.setDescription(description);
                seqNCSrcNode.setSchemeClass(schemeClass);
                seqNCSrcNode.setDelimiter(delimiter);
                seqNCSrcNode.setImage();

                subFlow.getMapHfs().put(ID, seqNCSrcNode);
                subFlow.addObject(seqNCSrcNode);
            }

        }

    }

    /**
     * Rebuilds every "HfsSink" element. Unlike the sources, its ID is used exactly as read,
     * without updateID. It also reads the partition settings and the incoming fields, none of
     * which go through decodeSign.
     */
    public void drawHfsSink(Document element) {
        Node childNode;
        NodeList sinkNodes = element.getElementsByTagName("HfsSink");
        for (int i = 0; i < sinkNodes.getLength(); i++) {
            childNode = sinkNodes.item(i);
            
            if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                Element e = (Element) childNode;
                String label = Helper.decodeSign(getTagValue("label", e));
                String ID = getTagValue("ID", e);
                HfsSinkNode hfsSink = new HfsSinkNode(label);
                hfsSink.getLabel().setText(label);
                hfsSink.setID(ID);
                // The later setFields call with "fieldNames" replaces this value.
                hfsSink.setFields(getTagValue("fields", e));

                hfsSink.setSinkMode(getTagValue("sinkMode", e));
                hfsSink.setHfsName(getTagValue("hfsName", e));
                hfsSink.setType(getTagValue("type", e));
                hfsSink.setPath(getTagValue("path", e));

                // A missing or non-numeric position throws and stops the remaining sinks from
                // loading. Fractions are dropped: 10.5 becomes 10.
                double tempPosx = Double.parseDouble(getTagValue("posx", e));
                double tempPosy = Double.parseDouble(getTagValue("posy", e));
                int posx = (int) tempPosx;
                int posy = (int) tempPosy;

                hfsSink.setLocation(posx, posy);

                String inputDir = getTagValue("inputdir", e);
                String outputDir = getTagValue("outputdir", e);
                String testDir = getTagValue("testdir", e);
                String outputWithDate = getTagValue("outputWithDate", e, "false");

                hfsSink.setOutputWithDate(new Boolean(outputWithDate));

                String fileType = getTagValue("fileType", e, "Hfs");
                String fields = getTagValue("fieldNames", e, "");
                String tableHeader = getTagValue("tableHeader", e, "");
                String headerDelimited = getTagValue("headerDelimited", e, "");
                String outputFormat = getTagValue("outputFormat", e, "");

                hfsSink.setInputDir(inputDir);
                hfsSink.setOutputDir(outputDir);
                hfsSink.setTestDir(testDir);
                hfsSink.setFileType(fileType);
                hfsSink.setFields(fields);
                hfsSink.setTableHeader(tableHeader);
                hfsSink.setHeaderDelimited(headerDelimited);
                hfsSink.setOutputFormat(outputFormat);

                String argumentOrder = getTagValue("argumentOrder", e);
                hfsSink.setArgumentOrder(argumentOrder);
                // The partition group, delimiter and index are passed on as raw strings. Any
                // parsing of the index happens inside the node, not here.
                String partitionFields = getTagValue("fieldGroupPartition", e);
                hfsSink.setFieldGroupPartition(partitionFields);
                hfsSink.setPartDelimiter(getTagValue("partDelimiter", e));
                hfsSink.setPartIndex(getTagValue("partIndex", e));
                hfsSink.setIncomingFields(getTagValue("incomingFields", e));

                String source_fields = getTagValue("sourceFields", e);
                if (source_fields != null) {
                    Scheme hfsScheme = new Scheme();
                    hfsScheme.setSourceFields(source_fields);
                    String sink_fields = getTagValue("sinkFields", e);
                    hfsScheme.setSinkFields(sink_fields);
                    String numSinkPart = getTagValue("numSinkPart", e);
                    hfsScheme.setNumSinkPart(numSinkPart);

                    hfsSink.setScheme(hfsScheme);
                }

                // A blank value enables the node, and the label colour follows the resulting
                // state.
                String enabled = getTagValue("enabled", e).trim();
                if (enabled.equals("")) {
                    enabled = "true";
                }
                hfsSink.setEnabled(Boolean.valueOf(enabled));
                if (hfsSink.isEnabled()) {
                    hfsSink.getLabel().setTextColor(Color.BLACK);
                } else {
                    hfsSink.getLabel().setTextColor(Color.GRAY);
                }
                hfsSink.setDescription(Helper.decodeSign(getTagValue("description", e)));
                hfsSink.setImage();

                subFlow.getMapHfs().put(ID, hfsSink);
                subFlow.addObject(hfsSink);
            }

        }

    }

    /**
     * Rebuilds every "StdoutSink" element as a StdOutputTapNode. It reads the same tags as
     * HfsSink, and the ID is kept as read.
     */
    public void drawStdOutputSink(Document element) {
        Node childNode;
        NodeList stdSinkNodes = element.getElementsByTagName("StdoutSink");
        for (int i = 0; i < stdSinkNodes.getLength(); i++) {
            childNode = stdSinkNodes.item(i);
            
            if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                Element e = (Element) childNode;
                String label = Helper.decodeSign(getTagValue("label", e));
                String ID = getTagValue("ID", e);
                StdOutputTapNode hfsSink = new StdOutputTapNode(label);
                hfsSink.getLabel().setText(label);
                hfsSink.setID(ID);
                // The later setFields call with "fieldNames" replaces this value.
                hfsSink.setFields(getTagValue("fields", e));

                hfsSink.setSinkMode(getTagValue("sinkMode", e));
                hfsSink.setHfsName(getTagValue("hfsName", e));
                hfsSink.setType(getTagValue("type", e));
                hfsSink.setPath(getTagValue("path", e));

                // Positions are parsed as doubles and truncated to int. A value that cannot be
                // parsed aborts the loop.
                double tempPosx = Double.parseDouble(getTagValue("posx", e));
                double tempPosy = Double.parseDouble(getTagValue("posy", e));
                int posx = (int) tempPosx;
                int posy = (int) tempPosy;

                hfsSink.setLocation(posx, posy);

                String inputDir = getTagValue("inputdir", e);
                String outputDir = getTagValue("outputdir", e);
                String testDir = getTagValue("testdir", e);
                String outputWithDate = getTagValue("outputWithDate", e, "false");

                hfsSink.setOutputWithDate(new Boolean(outputWithDate));

                String fileType = getTagValue("fileType", e, "Hfs");
                String fields = getTagValue("fieldNames", e, "");
                String tableHeader = getTagValue("tableHeader", e, "");
                String headerDelimited = getTagValue("headerDelimited", e, "");
                String outputFormat = getTagValue("outputFormat", e, "");

                hfsSink.setInputDir(inputDir);
                hfsSink.setOutputDir(outputDir);
                hfsSink.setTestDir(testDir);
                hfsSink.setFileType(fileType);
                hfsSink.setFields(fields);
                hfsSink.setTableHeader(tableHeader);
                hfsSink.setHeaderDelimited(headerDelimited);
                hfsSink.setOutputFormat(outputFormat);

                String argumentOrder = getTagValue("argumentOrder", e);
                hfsSink.setArgumentOrder(argumentOrder);
                String partitionFields = getTagValue("fieldGroupPartition", e);
                hfsSink.setFieldGroupPartition(partitionFields);
                hfsSink.setPartDelimiter(getTagValue("partDelimiter", e));
                hfsSink.setPartIndex(getTagValue("partIndex", e));
                hfsSink.setIncomingFields(getTagValue("incomingFields", e));

                String source_fields = getTagValue("sourceFields", e);
                if (source_fields != null) {
                    Scheme hfsScheme = new Scheme();
                    hfsScheme.setSourceFields(source_fields);
                    String sink_fields = getTagValue("sinkFields", e);
                    hfsScheme.setSinkFields(sink_fields);
                    String numSinkPart = getTagValue("numSinkPart", e);
                    hfsScheme.setNumSinkPart(numSinkPart);

                    hfsSink.setScheme(hfsScheme);
                }

                // A blank value means enabled. Any text other than "true" disables the node and
                // grays its label.
                String enabled = getTagValue("enabled", e).trim();
                if (enabled.equals("")) {
                    enabled = "true";
                }
                hfsSink.setEnabled(Boolean.valueOf(enabled));
                if (hfsSink.isEnabled()) {
                    hfsSink.getLabel().setTextColor(Color.BLACK);
                } else {
                    hfsSink.getLabel().setTextColor(Color.GRAY);
                }
                hfsSink.setDescription(Helper.decodeSign(getTagValue("description", e)));
                hfsSink.setImage();

                subFlow.getMapHfs().put(ID, hfsSink);
                subFlow.addObject(hfsSink);
            }

        }

    }

    /**
     * Rebuilds every "Custom" element as a CustomTapNode, keeping the ID as read. This method
     * reads no "enabled", file type or test directory tags, so the node keeps its own defaults for
     * those. It also never calls setImage.
     */
    public void drawCustomTap(Document element) {
        Node childNode;
        NodeList customTapNodes = element.getElementsByTagName("Custom");
        for (int i = 0; i < customTapNodes.getLength(); i++) {
            childNode = customTapNodes.item(i);
            
            if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                Element e = (Element) childNode;
                String label = Helper.decodeSign(getTagValue("label", e));
                String ID = getTagValue("ID", e);
                CustomTapNode hfsSink = new CustomTapNode(label);
                hfsSink.getLabel().setText(label);
                hfsSink.setID(ID);
                hfsSink.setFields(getTagValue("fields", e));

                hfsSink.setSinkMode(getTagValue("sinkMode", e));
                hfsSink.setHfsName(getTagValue("hfsName", e));
                hfsSink.setType(getTagValue("type", e));
                hfsSink.setPath(getTagValue("path", e));

                // Positions are truncated toward zero after parsing, for example 7.99 becomes 7. A
                // value that cannot be parsed throws.
                double tempPosx = Double.parseDouble(getTagValue("posx", e));
                double tempPosy = Double.parseDouble(getTagValue("posy", e));
                int posx = (int) tempPosx;
                int posy = (int) tempPosy;

                hfsSink.setLocation(posx, posy);

                String inputDir = getTagValue("inputdir", e);
                String outputDir = getTagValue("outputdir", e);
                hfsSink.setInputDir(inputDir);
                hfsSink.setOutputDir(outputDir);

                String argumentOrder = getTagValue("argumentOrder", e);
                hfsSink.setArgumentOrder(argumentOrder);

                // The generic Scheme is set only when "sourceFields" is non-null. The scheme_*
                // tags below are read either way.
                String source_fields = getTagValue("sourceFields", e);
                if (source_fields != null) {
                    Scheme hfsScheme = new Scheme();
                    hfsScheme.setSourceFields(source_fields);
                    String sink_fields = getTagValue("sinkFields", e);
                    hfsScheme.setSinkFields(sink_fields);
                    String numSinkPart = getTagValue("numSinkPart", e);
                    hfsScheme.setNumSinkPart(numSinkPart);

                    hfsSink.setScheme(hfsScheme);
                }

                // scheme
                String customClassName = getTagValue("scheme_class", e);
                String importPath = getTagValue("scheme_paket", e);
                String delimiter = getTagValue("scheme_delimiter", e);
                
                String infield = getTagValue("scheme_infield", e);
                String outfield = getTagValue("scheme_outfield", e);
                String outSpliteFields = getTagValue("scheme_outputSplitFields", e);

                hfsSink.setSchemeClassName(customClassName);
                hfsSink.setImportClass(importPath);
                hfsSink.setOutputField(outfield);
                hfsSink.setInputField(infield);
                hfsSink.setOuputSplitFields(outSpliteFields);
                hfsSink.setDelimiter(delimiter);

                
                // A parameter object is attached only when Helper.createFunctionParameter returns
                // non-null rows. When it returns null, any parameter the node already had is left
                // in place.
                String parameterString = getTagValue("scheme_parameter", e);
                Vector paramRows = Helper.createFunctionParameter(parameterString);
                if(paramRows != null) {
                    HfsParameter param = new HfsParameter();
                    param.setParameterRows(paramRows);

                    hfsSink.setParameter(param);
                }

                // Only the description is decoded in this method.
                hfsSink.setDescription(Helper.decodeSign(getTagValue("description", e)));

                subFlow.getMapHfs().put(ID, hfsSink);
                subFlow.addObject(hfsSink);
            }

        }

    }

    /**
     * Rebuilds every "Collector" element, keeping the ID as read. Unlike the other methods, it
     * reads the position through getDoubleTagValue rather than Double.parseDouble.
     */
    public void drawCollector(Document element) {
        Node childNode;
        NodeList collectorNodes = element.getElementsByTagName("Collector");
        for (int i = 0; i < collectorNodes.getLength(); i++) {
            childNode = collectorNodes.item(i);
            
            if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                Element e = (Element) childNode;
                String label = Helper.decodeSign(getTagValue("label", e));
                String ID = getTagValue("ID", e);

                CollectorNode collector = new CollectorNode(label);
                collector.getLabel().setText(label);
                collector.setID(ID);
                collector.setInstanceName(getTagValue("instanceName", e));
                collector.setHost(getTagValue("host", e));
                collector.setUser(getTagValue("user", e));
                collector.setType(getTagValue("type", e));
                collector.setPassword(getTagValue("password", e));

                String saveToHdfs = getTagValue("saveToHDFS", e);
                // Only the exact lowercase text "false" turns off saving to HDFS; "False" or a
                // blank value leave the node's default in place. Calling equals on the returned
                // value throws if it is null.
                if (saveToHdfs.equals("false")) {
                    collector.setSaveToHDFS(false);
                }

                // The double value is cast to int, which truncates toward zero: 33.6 becomes 33.
                int posx = (int) getDoubleTagValue("posx", e);
                int posy = (int) getDoubleTagValue("posy", e);

                collector.setLocation(posx, posy);

                collector.setSourceDir(getTagValue("sourceDir", e));
                collector.setDestinationDir(getTagValue("destinationDir", e));
                collector.setPattern(getTagValue("pattern", e));
                collector.setListFile(getTagValue("listFile", e));
                collector.setName(getTagValue("name", e));

                subFlow.getMapHfs().put(ID, collector);
                subFlow.addObject(collector);
            }

        }

    }
}
