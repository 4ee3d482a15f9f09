/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.operation.aggregator;

import cascading.tuple.Fields;

/** The sum of the argument over each group (an Every's SUM). */
public class Sum extends PassAggregator {
    public Sum() {
        this(new Fields("sum"));
    }

    public Sum(Fields fieldDeclaration) {
        super(fieldDeclaration);
    }
}
