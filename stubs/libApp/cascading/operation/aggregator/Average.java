/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.operation.aggregator;

import cascading.tuple.Fields;

/** The mean of the argument over each group (an Every's AVG). */
public class Average extends PassAggregator {
    public Average() {
        this(new Fields("average"));
    }

    public Average(Fields fieldDeclaration) {
        super(fieldDeclaration);
    }
}
