/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.operation;

/** Up to which level the assertions of a flow are checked. */
public enum AssertionLevel {
    NONE, STRICT, VALID
}
