package hgrid247.node;

import hgrid247.node.dialog.HfsSinkDialog;

import java.awt.Cursor;

import org.w3c.dom.Element;

/**
 * Graph node for an HFS output tap; the tap code for destinations is emitted by
 * HfsNode.createAssembly.
 */
public class HfsSinkNode extends HfsNode {

    /**
     * Marks the node as a destination only and fixes node type Node.HFSSINK, which readFromCSD
     * also restores.
     */
    public HfsSinkNode() {
        this.source = false;
        this.destination = true;
        setType("HFSSINK");
        label = "Hfs_sink";
        setNodeType(Node.HFSSINK);
    }

    /**
     * Same setup as the no-argument constructor, plus the node icon.
     */
    public HfsSinkNode(String str) {
        super(str);
        getImage().loadImage(HfsSinkNode.class.getResource("ic_write.png"), false);
        setImageName("ic_write.png");
        this.source = false;
        this.destination = true;
        setType("HFSSINK");
        label = "Hfs_sink";
        setNodeType(Node.HFSSINK);
    }

    @Override
    public void showDialog(String strName) {
        parentView.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        HfsSinkDialog hfs = new HfsSinkDialog(parentView.getFrame(), true, this);
        parentView.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        hfs.setVisible(true);
    }

    @Override
    public void readFromCSD(Element eNode) {
        setNodeType(Node.HFSSINK);
    }
}
