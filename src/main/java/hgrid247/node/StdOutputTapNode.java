/*
 * Represents a sink node that writes a flow's output to standard output: createAssembly emits a
 * StdoutTap declaration for it, createDocument a short HTML line, and wtite2CSD saves no extra
 * tags.
 */
package hgrid247.node;

import java.io.FileOutputStream;

public class StdOutputTapNode extends HfsNode {

    public StdOutputTapNode() {
        source = false;
        destination = true;
        this.setInputDir("tmp");
        this.setType("STDOUTPUTTAP");
        this.setNodeType(Node.STDOUTPUTTAP);
        label = "StdOtutput";
        // With hasArgumentPath false, loops such as the one in SeqNCSourceNode.createAssembly give
        // this tap no command-line parameter.
        hasArgumentPath = false;
    }

    public StdOutputTapNode(String nodeName) {
        super(nodeName);
        getImage().loadImage(HfsNode.class.getResource("std_out.jpg"), false);
        setImageName("std_out.jpg");
        source = false;
        destination = true;
        this.setInputDir("tmp");
        this.setTestDir("tmp");
        this.setType("STDOUTPUTTAP");
        this.setNodeType(Node.STDOUTPUTTAP);
        label = "StdOtutput";
        hasArgumentPath = false;
    }


    @Override
    public String createAssembly() {
        // A disabled node emits no code but still counts as valid.
        if (!isEnabled()) {
            setValidNode(true);
            return "";
        }
        String nodeName = getHfsName();
        String asstatement = "";

        asstatement = "     Tap ";
        this.setValidNode(false);
        asstatement = asstatement + nodeName + " = new StdoutTap" + "(";
        // With name out1 and incoming fields "a,b" this yields Tap out1 = new StdoutTap("a,b");
        asstatement = asstatement + "\"" + this.getIncomingFields() +"\");\n";
        String label="";
        if (isEnabledCounter()) {
            label = "       " + nodeName + ".setLabel(\"" + this.getLabel().getText() + "\");\n";
        }
        asstatement=asstatement+label;
        // Each type used by the statement is registered, Tap included because the statement
        // declares one.
        addToImportMap("StdoutTap", "com.twitter.maple.tap.StdoutTap");
        addToImportMap("Fields", "cascading.tuple.Fields");
        addToImportMap("Tap", "cascading.tap.Tap");
        setValidNode(true);
        return asstatement;

    }


    @Override
    public String createDocument() {

        StringBuilder asstatement = new StringBuilder();
        String argOrder = this.getArgumentOrder();
        String dir = this.getInputDir().trim();
        String title = this.getLabel().getText();
        PipeNode pn = this.getPrevPipe();
        asstatement.append("Std Output <b>" + title + "</b>");
        // The description names the label of the pipe returned by getPrevPipe.
        asstatement.append(" writes the output of <i>'" + pn.getLabel().getText() + "'</i>");
        asstatement.append(" to the standard output " + this.getArgumentOrder());
        asstatement.append(".<br><br>");
        this.setValidNode(true);
        return asstatement.toString();
    }

    @Override
    public void wtite2CSD(FileOutputStream stream) {
    }


}
