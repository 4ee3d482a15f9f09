/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.pipe;

/** Merges the tuples of several pipes with the same fields into one stream. */
public class Merge extends Splice {
    public Merge(Pipe... pipes) {
        super(null, pipes);
    }
}
