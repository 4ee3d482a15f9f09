/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.pipe.joiner;

/** A joiner that pairs every tuple of the left side, the right side where found. */
public class LeftJoin implements Joiner {
}
