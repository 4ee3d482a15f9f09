/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.operation;

/** An assertion an Every checks on each group. */
public interface GroupAssertion<Context> extends Operation<Context> {
}
