/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.operation.aggregator;

import cascading.tuple.Fields;

/** The last tuple of each group (an Every's LAST). */
public class Last extends PassAggregator {
    public Last() {
        this(Fields.ARGS);
    }

    public Last(Fields fieldDeclaration) {
        super(fieldDeclaration);
    }
}
