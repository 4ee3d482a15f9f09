/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.operation.assertion;

import cascading.operation.BaseOperation;
import cascading.operation.GroupAssertion;

/** The base of the assertions: plain, so every group passes. */
public abstract class BaseAssertion extends BaseOperation implements GroupAssertion {
}
