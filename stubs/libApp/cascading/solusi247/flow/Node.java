/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.flow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A node of the execution-plan graph: its id, type, label, place on the canvas and next nodes. */
public class Node implements Serializable {
    private final String id;
    private final String type;
    private final String label;
    private final double x;
    private final double y;
    private final List<ChildNode> nextNodes = new ArrayList<ChildNode>();

    public Node(String id, String type, String label, double x, double y) {
        this.id = id;
        this.type = type;
        this.label = label;
        this.x = x;
        this.y = y;
    }

    public String getID() {
        return id;
    }

    public void addNextNode(ChildNode child) {
        nextNodes.add(child);
    }

    public String toString() {
        return id + " -> " + nextNodes;
    }
}
