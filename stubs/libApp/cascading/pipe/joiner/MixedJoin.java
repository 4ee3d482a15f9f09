/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.pipe.joiner;

/** A joiner that pairs each side inner or outer, as that side asks. */
public class MixedJoin implements Joiner {
}
