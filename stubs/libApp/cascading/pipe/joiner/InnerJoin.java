/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.pipe.joiner;

/** A joiner that pairs only the tuples found on every side. */
public class InnerJoin implements Joiner {
}
