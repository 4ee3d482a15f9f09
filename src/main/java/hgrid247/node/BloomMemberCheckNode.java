package hgrid247.node;

import hgrid247.node.dialog.BloomMemberCheckDialog;
import hgrid247.utility.Helper;

import java.awt.Cursor;

import org.w3c.dom.Element;

/**
 * The member check of HashMemberCheckNode with the reference held in a Bloom filter of
 * vectorSize bits and numHashFunction hash functions.
 */
public class BloomMemberCheckNode extends HashMemberCheckNode {

    private long vectorSize = 10000000;
    private int numHashFunction = 10;

    public BloomMemberCheckNode() {
        super();
        setNodeType(Node.BLOOMMEMBERCHECK);
        setPrefix("BMC_");
        type = "BLOOMMEMBERCHECK";
        label = "BloomMemberCheck";
    }

    public BloomMemberCheckNode(String source) {
        super(source);
        label = "BloomMemberCheck";
        type = "BLOOMMEMBERCHECK";
        getImage().loadImage(PipeNode.class.getResource("ic_bloomMemberCheck.png"), false);
        setImageName("ic_bloomMemberCheck.png");
        setNodeType(Node.BLOOMMEMBERCHECK);
        setPrefix("BMC_");
    }

    public long getVectorSize() { return vectorSize; }
    public void setVectorSize(long v) { vectorSize = v; }
    public int getNumHashFunction() { return numHashFunction; }
    public void setNumHashFunction(int n) { numHashFunction = n; }

    @Override
    String getCheckClass() {
        return "BloomMemberCheck";
    }

    @Override
    String getExtraSetters(String fun) {
        return "     " + fun + ".setVectorSize(" + vectorSize + "L);\n"
                + "     " + fun + ".setNumHashFunction(" + numHashFunction + ");\n";
    }

    @Override
    public String prepareForCopy() {
        return super.prepareForCopy() + tag("vectorSize", vectorSize) + tag("numHashFunction", numHashFunction);
    }

    @Override
    public void readFromCSD(Element e) {
        super.readFromCSD(e);
        try {
            setVectorSize(Long.parseLong(Helper.getTagValue("vectorSize", e)));
        } catch (NumberFormatException ex) {
        }
        setNumHashFunction(Helper.getIntTagValue("numHashFunction", e, numHashFunction));
    }

    @Override
    public void showDialog(String str) {
        getParentView().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        BloomMemberCheckDialog dlg = new BloomMemberCheckDialog(getParentView().getFrame(), true, this);
        dlg.setProjectWindow(getParentView().getParentWindow());
        dlg.setVisible(true);
        getParentView().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
}
