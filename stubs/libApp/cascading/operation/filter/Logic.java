/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.operation.filter;

import cascading.flow.FlowProcess;
import cascading.operation.BaseOperation;
import cascading.operation.Filter;
import cascading.operation.FilterCall;

/** The base of the filters that combine other filters; plain, it removes nothing. */
public abstract class Logic extends BaseOperation implements Filter {
    protected final Filter[] filters;

    protected Logic(Filter... filters) {
        this.filters = filters;
    }

    public boolean isRemove(FlowProcess flowProcess, FilterCall filterCall) {
        return false;
    }
}
