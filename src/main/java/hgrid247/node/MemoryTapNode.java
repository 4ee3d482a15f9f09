/*
 * Models a canvas node that feeds fixed text lines into a flow as a MemorySourceTap. The user
 * edits the text through a dialog, and it is stored in tupleValue. createAssembly turns that text
 * into generated source: an ArrayList holding one string per line, a Fields instance, and the tap
 * built from both. wtite2CSD and prepareForCopy store the text through Helper.encodeSign, and
 * readFromCSD reads it back through Helper.decodeSign.
 */
package hgrid247.node;

import hgrid247.function.Fields;
import hgrid247.node.dialog.MemoryTapDialog;
import hgrid247.utility.Helper;

import java.awt.Cursor;
import java.io.FileOutputStream;

import org.w3c.dom.Element;

public class MemoryTapNode extends HfsNode{

    /**
     * Holds the rows as one string with lines separated by \n, each line one record.
     */
    private String tupleValue="";
    
    /**
     * @return the tupleValue
     */
    public String getTupleValue() {
        return tupleValue;
    }

    /**
     * @param tupleValue the tupleValue to set
     */
    public void setTupleValue(String tupleValue) {
        this.tupleValue = tupleValue;
    }
    
    public MemoryTapNode(){
        super();
        this.source=false;
        this.destination=false;
        this.fields="line";
        this.nodeType=Node.MEMORYSOURCETAP;
        // The field holds two backslashes and a pipe, so when it is pasted between quotes in
        // generated source, the resulting Java string is a backslash followed by a pipe.
        this.delimiter="\\\\|";
        this.setInputDir("tmp");
        this.label="DataFeeder";
        this.setType("MEMORYSOURCETAP");
        this.hasArgumentPath=false;
    }
    
    /**
     * Unlike the no-argument constructor, this one also loads the icon and sets the test directory
     * to tmp.
     */
    public MemoryTapNode(String path){
        super(path);
        getImage().loadImage(MemoryTapNode.class.getResource("sico_spoutData.png"), false);
        setImageName("sico_spoutData.png");
        this.source=false;
        this.destination=false;
        this.fields="line";
        this.nodeType=Node.MEMORYSOURCETAP;
        this.delimiter="\\\\|";
        this.setInputDir("tmp");
        this.setTestDir("tmp");
        this.label="DataFeeder";
        this.setType("MEMORYSOURCETAP");
        this.hasArgumentPath=false;
        
    }
    
    @Override
    public String createAssembly(){
        if (!this.isEnabled()) {
           
            this.setValidNode(true);
            return "";
        }
        
        String str = "";        
        
        String tapName = getHfsName();
        
        // The list name includes the node ID so it does not clash with other nodes' lists in the
        // same generated method.
        String arrayListName = "list_"+getID();
        String arrayList ="      ArrayList<String> "+arrayListName+" = new ArrayList<String>();\n";
        
        // one generated add(...) call per line of tuple data
        String[] strs = tupleValue.split("\n");
        // For example, "a|1\nb|2" with ID 5 gives list_5.add("a|1"); and list_5.add("b|2"). An
        // empty tupleValue still gives one add("") call, because splitting an empty string returns
        // a single empty element.
        for(int i=0;i<strs.length;i++){
            arrayList += "      "+arrayListName+".add(\""+Helper.toJavaLiteralContent(strs[i])+"\");\n";
        }
        
              
        str+="     Tap ";             
        getScheme();                        
         
        this.setValidNode(false);
        // The field list comes from getFields, which the constructors set to "line".
        Fields fields = new Fields(getFields());
        String fieldStr = fields.createInstance();
           
       
      str += tapName+" = new MemorySourceTap("+arrayListName+",\""+delimiter+"\","+fields.getInstanceName()+");\n";
               
        String tmpStr="";    
        if (this.isEnabledCounter()) {
             tmpStr += "       " + tapName + ".setLabel(\"" + Helper.toJavaLiteralContent(getLabel().getText()) + "\");\n";
        }                
        // Assembled in dependency order: the list and the Fields instance must be declared before
        // the tap line that uses them, and the label call comes last.
        str = arrayList+fieldStr+str+tmpStr;
        
       
        addToImportMap("ArrayList", "java.util.ArrayList");
        addToImportMap("MemorySourceTap", "com.twitter.maple.tap.MemorySourceTap");
        addToImportMap("Tap", "cascading.tap.Tap");
        

       this.setValidNode(true);
        return str;
        
    }
    
    
    @Override
    public String createDocument() {
        
        StringBuilder sb = new StringBuilder();

        String arg = getArgumentOrder();
        String inputDir = this.getInputDir().trim();

        String lbl = getLabel().getText();
        
        PipeNode prevNode = this.getPrevPipe();
        
        
        sb.append(getDescParagraph());
        
                    sb.append("Memory Tap <b>" + lbl + "</b>").append(" reads data from memory ");
                    
                    sb.append(".<br><br>");

        

        this.setValidNode(true);
        return sb.toString();
    }
    
    @Override
    public void wtite2CSD(FileOutputStream out) {
         try {
            // The text is passed through Helper.encodeSign before it is put in the tag;
            // readFromCSD applies Helper.decodeSign to read it back.
            out.write(("            <tupleValue>"+Helper.encodeSign(this.getTupleValue())+"</tupleValue>\n").getBytes());
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
            
        
    }
    
    @Override
    public String prepareForCopy(){
        StringBuilder out = new StringBuilder();
         try {
            // Produces the same tag as wtite2CSD, but as a string; if an exception is thrown, it
            // is dropped.
            out.append("            <tupleValue>"+Helper.encodeSign(this.getTupleValue())+"</tupleValue>\n");
        } catch (Exception ex) {
        }
         return out.toString();  
    }
    
    @Override
    public void showDialog(String title) {
        Cursor cursor_wait = new Cursor(Cursor.WAIT_CURSOR);
        // Here the normal cursor is restored only after setVisible returns.
        parentView.setCursor(cursor_wait);

        MemoryTapDialog fileDialog = new MemoryTapDialog(parentView.getFrame(), true, this);
        fileDialog.setVisible(true);

        Cursor cursor_def = new Cursor(Cursor.DEFAULT_CURSOR);
        parentView.setCursor(cursor_def);
    }
    
    @Override
    public void readFromCSD(Element line) {
        // Restores node type Node.MEMORYSOURCETAP to match the constructors.
        this.setNodeType(Node.MEMORYSOURCETAP);        
        this.setTupleValue(Helper.decodeSign(Helper.getTagValue("tupleValue", line)));  
        
        
    }
    


}
