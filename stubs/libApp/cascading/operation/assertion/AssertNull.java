/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.operation.assertion;

/** The assertion "null", made with no arguments as the generated code makes it. */
public class AssertNull extends BaseAssertion {
}
