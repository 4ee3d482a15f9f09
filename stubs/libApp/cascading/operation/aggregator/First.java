/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.operation.aggregator;

import cascading.tuple.Fields;

/** The first tuple of each group (an Every's FIRST). */
public class First extends PassAggregator {
    public First() {
        this(Fields.ARGS);
    }

    public First(Fields fieldDeclaration) {
        super(fieldDeclaration);
    }
}
