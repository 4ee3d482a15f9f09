package hgrid247.editor;

import hgrid247.utility.Helper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.JTextPane;
import javax.swing.text.Document;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Packs a project's compiled flows into "<project>.jar": everything under build/classes, and the
 * libraries the project compiles against (its ext_lib, the jars of libApp and of the additional
 * libApp folders) under lib/ inside the jar, where "hadoop jar" puts them on the class path. The
 * jar is written into the jar directory, or into the project directory when none is set. build()
 * first records the flow being built in build/classes/flows.xml.
 */
public class MyRuntime {

    private String jarDir = "";
    private String projectDir;
    private String projectName;
    protected JTextPane m_monitor;
    private String fileNameProcessed;
    private String argumentProcessed = "";
    private String description = "";
    private String errorMessage = "";

    public MyRuntime(String projectDir, JTextPane m_monitor) {
        this.projectDir = projectDir.replace("\\", "/");
        if (this.projectDir.endsWith("/")) {
            this.projectDir = this.projectDir.substring(0, this.projectDir.length() - 1);
        }
        this.projectName = this.projectDir.substring(this.projectDir.lastIndexOf("/") + 1);
        this.m_monitor = m_monitor;
    }

    public String getJarDir() {
        return jarDir;
    }

    public void setJarDir(String jarDir) {
        this.jarDir = jarDir == null ? "" : jarDir.replace("\\", "/");
        if (this.jarDir.endsWith("/")) {
            this.jarDir = this.jarDir.substring(0, this.jarDir.length() - 1);
        }
    }

    public void setFileNameProcessed(String fileNameProcessed) {
        this.fileNameProcessed = fileNameProcessed;
    }

    public void setArgumentProcessed(String argumentProcessed) {
        this.argumentProcessed = argumentProcessed;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getProjectDir() {
        return projectDir;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Records the processed flow in flows.xml and packs the jar. False, with getErrorMessage()
     * telling why, when the jar could not be written.
     */
    public boolean build() {
        try {
            if (fileNameProcessed != null) {
                saveFlowEntry();
            }
        } catch (Exception e) {
            Helper.traceException(this, e);
        }
        return pack();
    }

    protected boolean pack() {
        File classes = new File(projectDir + "/build/classes");
        File jarFile = new File((jarDir.equals("") ? projectDir : jarDir) + "/" + projectName + ".jar");
        report("Building " + jarFile.getPath());
        if (!classes.isDirectory()) {
            errorMessage = classes.getPath() + " does not exist. Compile the project first.";
            report(errorMessage);
            return false;
        }
        try {
            Manifest manifest = new Manifest();
            manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
            manifest.getMainAttributes().putValue("Created-By", "HGrid247");
            JarOutputStream jar = new JarOutputStream(new FileOutputStream(jarFile), manifest);
            try {
                addDirectory(jar, classes, "", jarFile.getCanonicalFile());
                String[] libs = Helper.getAttachedLibrary(projectDir + "/src");
                Set<String> added = new HashSet<String>();
                if (!new File(classes, "lib").isDirectory()) {
                    jar.putNextEntry(new JarEntry("lib/"));
                    jar.closeEntry();
                }
                for (int i = 0; i < libs.length; i++) {
                    File lib = new File(libs[i]);
                    if (lib.isFile() && lib.getName().endsWith(".jar") && !new File(classes, "lib/" + lib.getName()).exists()
                            && added.add(lib.getName())) {
                        addFile(jar, lib, "lib/" + lib.getName());
                    }
                }
            } finally {
                jar.close();
            }
        } catch (Exception e) {
            Helper.traceException(this, e);
            errorMessage = e.toString();
            jarFile.delete();
            report(errorMessage);
            return false;
        }
        errorMessage = "";
        report("Build " + projectName + ".jar successful.");
        return true;
    }

    private void addDirectory(JarOutputStream jar, File dir, String prefix, File skip) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (int i = 0; i < files.length; i++) {
            String name = prefix + files[i].getName();
            if (files[i].isDirectory()) {
                jar.putNextEntry(new JarEntry(name + "/"));
                jar.closeEntry();
                addDirectory(jar, files[i], name + "/", skip);
            } else if (!files[i].getCanonicalFile().equals(skip)) {
                addFile(jar, files[i], name);
            }
        }
    }

    private void addFile(JarOutputStream jar, File file, String name) throws IOException {
        JarEntry entry = new JarEntry(name);
        entry.setTime(file.lastModified());
        jar.putNextEntry(entry);
        Files.copy(file.toPath(), jar);
        jar.closeEntry();
    }

    /**
     * Adds the processed flow to build/classes/flows.xml (or replaces its entry): its name
     * "pkg.Flow", arguments and description, followed by the project's name and description.
     */
    private void saveFlowEntry() throws Exception {
        String file = fileNameProcessed.replace("\\", "/");
        String flowName = file.substring(file.lastIndexOf("src/") + 4, file.lastIndexOf(".")).replace("/", ".");
        File xml = new File(projectDir + "/build/classes/flows.xml");
        xml.getParentFile().mkdirs();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setExpandEntityReferences(false);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Map<String, String[]> flows = new LinkedHashMap<String, String[]>();
        if (xml.exists()) {
            NodeList list = factory.newDocumentBuilder().parse(xml).getElementsByTagName("flow");
            for (int i = 0; i < list.getLength(); i++) {
                Element flow = (Element) list.item(i);
                flows.put(Helper.getTagValue("name", flow), new String[]{
                    Helper.getTagValue("arguments", flow), Helper.getTagValue("description", flow)});
            }
        }
        String args = argumentProcessed == null || argumentProcessed.equals("0") ? "" : argumentProcessed;
        flows.remove(flowName);
        flows.put(flowName, new String[]{args, description == null ? "" : description});

        org.w3c.dom.Document doc = factory.newDocumentBuilder().newDocument();
        Element root = doc.createElementNS("com.meltebex.xml.jaxb.model", "ns2:flowstore");
        doc.appendChild(root);
        Element flowNames = doc.createElement("FlowNames");
        root.appendChild(flowNames);
        for (Map.Entry<String, String[]> entry : flows.entrySet()) {
            Element flow = doc.createElement("flow");
            addTag(doc, flow, "name", entry.getKey());
            addTag(doc, flow, "arguments", entry.getValue()[0]);
            addTag(doc, flow, "description", entry.getValue()[1]);
            flowNames.appendChild(flow);
        }
        addTag(doc, flowNames, "projectName", projectName);
        addTag(doc, flowNames, "description", projectName);
        doc.setXmlStandalone(true);
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        OutputStream out = new FileOutputStream(xml);
        try {
            transformer.transform(new DOMSource(doc), new StreamResult(out));
        } finally {
            out.close();
        }
    }

    private static void addTag(org.w3c.dom.Document doc, Element parent, String tag, String value) {
        Element e = doc.createElement(tag);
        e.appendChild(doc.createTextNode(value));
        parent.appendChild(e);
    }

    /** Appends a line to the compile console. */
    protected void report(String line) {
        Helper.debug(getClass(), line);
        if (m_monitor == null) return;
        try {
            Document doc = m_monitor.getDocument();
            doc.insertString(doc.getLength(), "\n" + line, null);
        } catch (Exception e) {
            Helper.traceException(this, e);
        }
    }
}
