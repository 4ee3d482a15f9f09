/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.operation.filter;

import cascading.operation.Filter;

/** Removes a tuple when any of its filters would. */
public class Or extends Logic {
    public Or(Filter... filters) {
        super(filters);
    }
}
