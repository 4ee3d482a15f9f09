/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.operation.filter;

import cascading.operation.Filter;

/** Removes a tuple when all of its filters would. */
public class And extends Logic {
    public And(Filter... filters) {
        super(filters);
    }
}
