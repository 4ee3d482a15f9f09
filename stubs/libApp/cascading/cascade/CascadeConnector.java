/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.cascade;

import cascading.flow.Flow;

/** Connects flows into a Cascade. */
public class CascadeConnector {
    public Cascade connect(Flow... flows) {
        return new Cascade(flows);
    }
}
