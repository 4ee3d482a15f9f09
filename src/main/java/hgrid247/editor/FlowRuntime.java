/*
 * Collects a project's flows by walking its src tree for .csd and .exc files. It pairs each flow
 * with its arguments and description, writes them as a flowstore XML document, and packs the build
 * directory into a jar with the jar tool. getAllFlow fills the name lists and openXMLFile fills
 * flowArguments; saveToXMLFile writes only what those two calls have gathered, and openXMLFile
 * needs setFileNameProcessed called first. build takes the jar and package names from
 * FlowContainer's static fields and runs the command inside the build directory. main is a
 * separate entry point that runs its arguments as a process and consumes its output.
 */
package hgrid247.editor;

import com.meltebex.haffana.FileHandler;

import hgrid247.commandline.FlowContainer;
import hgrid247.utility.Helper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.swing.JTextPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FlowRuntime {
    
	/**
	 * An empty value puts the jar in the build directory, and build treats null the same way.
	 */
	private String jarDir = "";
	private String projectDir;
    protected JTextPane m_monitor;
    private List flowNames = new ArrayList();
    private List excFlowNames = new ArrayList();
    /**
     * Maps a flow name to its arguments and description joined by "&", as openXMLFile stores them
     * and saveToXMLFile splits them.
     */
    private HashMap flowArguments = new HashMap();
    /**
     * Maps each .exc flow name to that file's path, which saveToXMLFile loads as a properties
     * file.
     */
    private HashMap excFilePaths = new HashMap();
    /**
     * Path of the flow being edited; openXMLFile derives its name from the text after the first
     * "src/".
     */
    private String fileNameProcessed;
    private String argumentProcessed;
    private String description;
    
    public String getJarDir() {
        return jarDir;
    }

    public void setJarDir(String jarDir) {
        this.jarDir = jarDir;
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
    
    /**
     * Backslashes become "/" so that the later searches for "/" and "src" also work on
     * Windows-style paths.
     */
    public FlowRuntime(String projectDir, JTextPane m_monitor){
        this.projectDir = projectDir;
        this.m_monitor = m_monitor;
        this.projectDir = this.projectDir.replace("\\", "/");
        System.getProperty("file.separator");
    }
    
    public FlowRuntime(String projectDir){
        this.projectDir = projectDir;
        this.projectDir = this.projectDir.replace("\\", "/");
        System.getProperty("file.separator");
        
    }
    
    public String getProjectDir(){
        return projectDir;
    }
    
    public String getProjectName(){
        return projectName;
    }
    
    /**
     * Replaces the entries directly inside dest with the contents of src; a missing src returns
     * early and leaves dest as it is.
     */
    public void copyLib(String src, String dest){
        File fSrc = new File(src);
        if(!fSrc.exists()) return;
        try{
            File libDir      = new File(dest);
            if(libDir.exists() && libDir.isDirectory()){
                File[] contentLibDir = libDir.listFiles();
                // File.delete fails on non-empty directories, so only plain files and empty
                // folders are removed here.
                for(int i=0; i<contentLibDir.length; i++) contentLibDir[i].delete();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        try{
            File libDir      = new File(dest);
            // mkdir creates only the last level, so the parent of dest must already exist.
            if(!libDir.exists()) libDir.mkdir();
            FileHandler.copyDir(src, dest);
        }catch(Exception e){
            e.printStackTrace();
        }
        
    }
    
    private String projectName;
    
    /**
     * The project name is the last path segment, so "/w/Proj" gives "Proj" and the scan starts at
     * "/w/Proj/src". The lists are cleared first so a repeated call does not add names twice,
     * while flowArguments is left alone.
     */
    public void getAllFlow(){
        projectName = projectDir.substring(projectDir.lastIndexOf("/") + 1, projectDir.length());
        String workingDir = projectDir + "/src";
        Helper.debug(getClass(), "WORKING-DIR :" + workingDir);
        
        flowNames.clear();
        excFlowNames.clear();
        excFilePaths.clear();
        listDirProject( workingDir );
        String flowCons = "";
        for(String flowName : (List<String>) flowNames){
            if(flowCons.equals("")) flowCons += flowName;
            else flowCons += ";" + flowName;
        }
    }
    
    /**
     * Recurses into every subdirectory; list() returns null for a path that is not a readable
     * directory, which ends that branch.
     */
    public void listDirProject(String dir){
        File fname = new File( dir );
        String[] s = fname.list();
        if( s == null ) 
          return;
        for( int i=0; i<s.length; i++ )     {
          File file = new File( dir + "/" + (s[i].trim()));
          if( file.isDirectory() ) {
              listDirProject( dir + "/" + (s[i].trim()));
          } else {
              if(s[i].endsWith(".csd")){
                  String path = dir  + "." + s[i];
                  int in = path.indexOf("src", projectDir.length());
                  // The name starts 4 characters after the first "src" following the project
                  // directory and drops the 4-character extension.
                  String flowName = path.substring((in+4), path.length()-4);
                  flowName = flowName.replace("/", ".");
                  flowNames.add(flowName);
              }
              
              if(s[i].endsWith(".exc")){
                  // Example: with projectDir "/p/Proj" and file "/p/Proj/src/a/b.exc", "src" is
                  // found at index 8. The substring from 12 without ".exc" is "a/b", and the name
                  // becomes "a.b".
                  String path = dir  + "/" + s[i];
                  int in = path.indexOf("src", projectDir.length());
                  String flowName = path.substring((in+4), path.length()-4);
                  flowName = flowName.replace("/", ".");
                  excFlowNames.add(flowName);
                  // The full path is kept so saveToXMLFile can read this file's argument and
                  // description properties.
                  excFilePaths.put(flowName, path);
              }
          }
        }
      }
    
    public boolean build(){
        System.out.println("Building jar");
        projectDir.lastIndexOf("/");
        // The jar is named after FlowContainer's class name, replacing the value getAllFlow set.
        projectName = FlowContainer.className;
        
        String dir      = "build";
        // Refreshes build/lib from libApp before archiving, so the jar's lib entries come from
        // that folder.
        copyLib("libApp", dir + "/lib");
        if(jarDir == null) jarDir = "";
        String command = "";
        String packageName = FlowContainer.packageName;
        // The package directory is archived; the jar is placed in jarDir when one is set.
        if(jarDir.equals("")) {
                command = "jar cf " + projectName + ".jar " + packageName + "/* lib/* flows.xml";
        }else {
            // Backslashes are normalised, and a separator is added only when jarDir lacks a
            // trailing "/"; for example, "out" gives "out/Proj.jar".
            jarDir = jarDir.replace("\\", "/");
            if(jarDir.endsWith("/")){
                command = "jar cf " + jarDir +projectName+".jar " + packageName + "/* lib/* flows.xml";                
            }else{
                command = "jar cf " + jarDir + "/" + projectName+".jar " + packageName + "/* lib/* flows.xml";
            }
        }
        Runtime rt = Runtime.getRuntime();
        boolean bl = true;
        try{
            // The command runs with "build" as working directory and is waited on, so true
            // means the jar process exited with status 0.
            Process ps = rt.exec(command, null, new File(dir));
            ps.getInputStream();
            bl = ps.waitFor() == 0;
        }catch(Exception e){
            e.printStackTrace();
            bl = false;
        }
        return bl;
    }
    
    /**
     * Returns the top-level entry names of src. When src is not a directory, the empty string
     * splits into an array holding one empty string, and a name containing a comma comes back as
     * two entries.
     */
    public String[] getDir2Build(){
        String workingDir = projectDir + "/src";
        File fName = new File(workingDir);
        String dcons = "";
        if(fName.isDirectory()){
            String[] s = fName.list();
            for( int i=0; i<s.length; i++ )     {
                if(dcons.equals("")) dcons = s[i];
                else dcons += "," + s[i];
            }
        }
        return dcons.split(",");
    }
    
    
    
    
    public static void main(String[] args) throws IOException{
        // With no arguments there is nothing to run, so the process exits with status -1.
        if(args.length <= 0){
            System.err.println("Need command to run");
            System.exit(-1);
        }
        System.setProperty("files.sparator", "/");
        System.getProperty("java.library.path");
        System.getProperty("file.separator");
        Runtime rt = Runtime.getRuntime();
        Process pr = rt.exec(args);
        InputStream is1 = pr.getInputStream();
        InputStreamReader ir1 = new InputStreamReader(is1);
        BufferedReader br = new BufferedReader(ir1);
        System.out.printf("Output of running %s is:", Arrays.toString(args));
        // drain the process output without printing it
        while(br.readLine() != null){
        }
    }
    
    public void saveToXMLFile(String xmlFile){
        String pathDir = Helper.getProjectDirectory(xmlFile);
        // pathDir must contain "/build". For "/w/Proj/build" the project folder is "/w/Proj", its
        // name is "Proj" and the properties file is "/w/Proj/Proj.prop". Without "/build",
        // lastIndexOf gives -1 and substring throws outside the try blocks.
        int b = pathDir.lastIndexOf("/build");
        String oml = pathDir.substring(0, b);
        int idx = oml.lastIndexOf("/") + 1;
        String PROPTYPE = ".prop";

       
        String dirprojectName = oml.substring(idx, oml.length());
        String propFileName = oml + "/" + dirprojectName + PROPTYPE;
        
        // These locals shadow the fields and fall back to the folder name when the properties file
        // or a key is missing.
        String projectName = dirprojectName;
        String description = dirprojectName;

        Properties props = new Properties();
        try {
            FileInputStream propIn = new FileInputStream(propFileName);
            props.load(propIn);
            propIn.close();
            projectName = props.getProperty("projectName", dirprojectName);
            description = props.getProperty("description", dirprojectName);
        } catch (Exception inv) {
            Helper.debug(getClass(), propFileName + " not found");
        }
        
        Helper.debug(getClass(), "PROJECT NAME :" + oml);
        try{
            FileOutputStream fo = new FileOutputStream(xmlFile);
            // Arguments and descriptions are XML-escaped, names are not, and getBytes
            // uses the platform charset although the header declares UTF-8.
            fo.write("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n".getBytes());
            fo.write("<ns2:flowstore xmlns:ns2=\"com.meltebex.xml.jaxb.model\">\n".getBytes());
            fo.write("    <FlowNames>\n".getBytes());
            for(int i=0; i<flowNames.size(); i++){
                fo.write("        <flow>\n".getBytes());
                String s = "             <name>" + (String) flowNames.get(i) + "</name>\n";
                String v = (String) flowArguments.get(flowNames.get(i));
                String args = "";
                String desc = "";
                if(v != null){
                    // A stored value "x y&Loads data" gives arguments "x y" and description "Loads
                    // data"; a value with no "&" leaves the description empty.
                    String[] xs = v.split("&");
                    args = xs[0];
                    // An argument value of "0" is written as an empty element.
                    if(args != null && args.equals("0")) args = "";
                    if(xs.length > 1) desc = xs[1];
                }else args = "";
                String s1 = "             <arguments>" + escapeXml(args) + "</arguments>\n";
                fo.write(s.getBytes());
                fo.write(s1.getBytes());
                String s2 = "             <description>" + escapeXml(desc) + "</description>\n";
                fo.write(s2.getBytes());
                fo.write("        </flow>\n".getBytes());
            }
            for(int i=0; i<excFlowNames.size(); i++){
                String excName = (String) excFilePaths.get(excFlowNames.get(i));
                fo.write("        <flow>\n".getBytes());
                String s = "             <name>" + (String) excFlowNames.get(i) + "</name>\n";
                String args = "";
                String desc = "";
                // If the .exc file cannot be read, the flow is still written with empty arguments
                // and description.
                try{
                    Properties excProp = new Properties();
                    FileInputStream fis = new FileInputStream(excName);
                    excProp.load(fis);
                    fis.close();
                    args = escapeXml(excProp.getProperty("argument", ""));
                    desc = escapeXml(excProp.getProperty("description"));
                }catch(Exception e){
                    e.printStackTrace();
                }
                
                String s1 = "             <arguments>" + args + "</arguments>\n";
                fo.write(s.getBytes());
                fo.write(s1.getBytes());
                String s2 = "             <description>" + desc + "</description>\n";
                fo.write(s2.getBytes());
                fo.write("        </flow>\n".getBytes());
            }
            
            String pj = "        <projectName>" + escapeXml(projectName) + "</projectName>\n";
            String des = "        <description>" + escapeXml(description) + "</description>\n";
            fo.write(pj.getBytes());
            fo.write(des.getBytes());
            fo.write("    </FlowNames>\n".getBytes());
            fo.write("</ns2:flowstore>".getBytes());
            
            fo.flush();
            fo.close();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    
    public void openXMLFile(String xmlFile){
        // Cleared first, so only the flows in this file plus the processed flow remain.
        this.flowArguments.clear();
        try{
            File fXmlFile = new File(xmlFile);
            if(fXmlFile.exists()){
                DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                // External entities and DTDs are not loaded, so parsing reads only this file.
                dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                dbFactory.setExpandEntityReferences(false);
                DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                Document doc = dBuilder.parse(fXmlFile);
                doc.getDocumentElement().normalize();
                NodeList nList = doc.getElementsByTagName("flow");
                for(int temp=0; temp < nList.getLength(); temp++){
                    // The element name is matched case-sensitively against the lowercase "flow"
                    // elements that saveToXMLFile writes.
                    Node nNode = nList.item(temp);
                    if(nNode.getNodeType() == Node.ELEMENT_NODE){
                        Element elm = (Element) nNode;
                        String flowName = readTagValue("name", elm);
                        String flowArg = readTagValue("arguments", elm);
                        String desc = readTagValue("description", elm);
                        // The parser has already unescaped the text, and saveToXMLFile escapes it
                        // again when writing.
                        this.flowArguments.put(flowName, flowArg + "&" + desc);            
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        // Runs even when the file is missing or fails to parse, and needs setFileNameProcessed
        // first. For example, "/w/Proj/src/jobs/load.csd" gives "jobs.load", and put replaces any
        // entry read from the XML for that name.
        int ix = fileNameProcessed.indexOf("src/");
        String flowName = fileNameProcessed.substring(ix+4, fileNameProcessed.length() - 4);
        flowName = flowName.replace("/", ".");
        this.flowArguments.put(flowName, argumentProcessed + "&" + description);
                    Helper.debug(getClass(), "===> " + flowName + ":" + argumentProcessed);
                
            
    }
    /**
     * Ampersands are replaced first so the entities added for < and > are not escaped again;
     * "a<b&c" becomes "a&lt;b&amp;c".
     */
    private static String escapeXml(String s){
        if(s == null) return null;
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
    /**
     * Reads the trimmed text of the first descendant named tag. A missing element or one with no
     * children throws inside the try, so both give an empty string.
     */
    private static String readTagValue(String tag, Element elm){
        try {
            NodeList nList = elm.getElementsByTagName(tag).item(0).getChildNodes();
            Node nVal = nList.item(0);
            return nVal.getNodeValue().trim();
        } catch (Exception e) {
            return "";
        }
    }
}
