package hgrid247.node;

import hgrid247.transform.TransformDlg;

import java.awt.Cursor;

/**
 * TRANSFORMATOR 2: a field transformation whose stream is split into an accepted tail (0) and a
 * rejected tail (1); the next nodes read getTails()[0], or getTails()[1] when they are the
 * rejected node.
 */
public class TransNode extends EachNode {

    public TransNode() {
        super();
        setNodeType(Node.TRANSFORMATOR2);
        setPrefix("TRA_");
        nextStreamCount = 2;
        label = "Transform";
        type = "TRANSFORMATION";
    }

    public TransNode(String nodeName) {
        super(nodeName);
        label = "Transform";
        type = "TRANSFORMATION";
        getImage().loadImage(PipeNode.class.getResource("ic_transform2.png"), false);
        setImageName("ic_transform2.png");
        setNodeType(Node.TRANSFORMATOR2);
        setPrefix("TRA_");
        prevStreamCount = 1;
        nextStreamCount = 2;
    }

    /** A SplitTransform sub-assembly with the accepted and the rejected tail. */
    @Override
    String transStatement(String inName, String tr) {
        addToImportMap("SubAssembly", "cascading.pipe.SubAssembly");
        String decl = namedByPrevNode() ? "     " : "     SubAssembly ";
        return decl + getName() + " = new SplitTransform(" + getSourcePipe() + ", " + inName + ", " + tr + ");\n";
    }

    @Override
    public String createDocument() {
        return super.createDocument() + "The rows rejected by the transformation go to the second output.<br><br>";
    }

    @Override
    public void showDialog(String fileName) {
        getParentView().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TransformDlg dlg = new TransformDlg(getParentView().getFrame(), true, this, fileName);
        dlg.setProjectWindow(getParentView().getParentWindow());
        dlg.setVisible(true);
        getParentView().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
}
