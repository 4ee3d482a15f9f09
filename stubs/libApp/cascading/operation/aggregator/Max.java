/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.operation.aggregator;

import cascading.tuple.Fields;

/** The greatest argument of each group (an Every's MAX). */
public class Max extends PassAggregator {
    public Max() {
        this(new Fields("max"));
    }

    public Max(Fields fieldDeclaration) {
        super(fieldDeclaration);
    }
}
