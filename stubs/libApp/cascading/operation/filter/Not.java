/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.operation.filter;

import cascading.operation.Filter;

/** Removes a tuple when its filter would keep it. */
public class Not extends Logic {
    public Not(Filter filter) {
        super(filter);
    }
}
