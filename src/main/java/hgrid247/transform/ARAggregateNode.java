package hgrid247.transform;

/**
 * User object of an aggregator palette tree node: an aggregator (type 1) or a group (type 0).
 * getName() is what the tree drags; toString() is the label shown and given to new nodes.
 */
public class ARAggregateNode {

    private String name;
    private int type;
    private String label;

    public ARAggregateNode(String name, int type, String label) {
        this.name = name;
        this.type = type;
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return label;
    }
}
