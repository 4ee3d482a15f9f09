/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.flow;

import java.io.Serializable;

/** A link of the execution-plan graph: the next node's id and the fields that go to it. */
public class ChildNode implements Serializable {
    private final String id;
    private final String fields;

    public ChildNode(String id, String fields) {
        this.id = id;
        this.fields = fields;
    }

    public String toString() {
        return id + "(" + fields + ")";
    }
}
