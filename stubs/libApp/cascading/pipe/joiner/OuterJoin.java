/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.pipe.joiner;

/** A joiner that pairs every tuple of every side. */
public class OuterJoin implements Joiner {
}
