/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.cascade;

import cascading.flow.Flow;

/** Flows run one after another; complete() completes each. */
public class Cascade {
    private final Flow[] flows;

    Cascade(Flow[] flows) {
        this.flows = flows;
    }

    public void complete() {
        for (Flow flow : flows) {
            flow.complete();
        }
    }
}
