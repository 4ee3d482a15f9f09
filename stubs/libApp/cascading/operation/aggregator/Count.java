/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.operation.aggregator;

import cascading.tuple.Fields;

/** The number of tuples of each group (an Every's COUNT). */
public class Count extends PassAggregator {
    public Count() {
        this(new Fields("count"));
    }

    public Count(Fields fieldDeclaration) {
        super(fieldDeclaration);
    }
}
