/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.operation.aggregator;

import cascading.tuple.Fields;

/** The least argument of each group (an Every's MIN). */
public class Min extends PassAggregator {
    public Min() {
        this(new Fields("min"));
    }

    public Min(Fields fieldDeclaration) {
        super(fieldDeclaration);
    }
}
