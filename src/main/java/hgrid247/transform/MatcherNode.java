package hgrid247.transform;

/**
 * A similarity function on the CoGroup-matcher canvas: an aggregate node with a weight ("bobot")
 * that is saved with the flow.
 */
public class MatcherNode extends AggregateNode {

    private String bobot = "";

    public MatcherNode(String label) {
        super(label);
    }

    public String getBobot() {
        return bobot;
    }

    public void setBobot(String bobot) {
        this.bobot = bobot;
    }
}
