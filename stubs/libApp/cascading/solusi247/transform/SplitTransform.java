/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform;

import cascading.pipe.Each;
import cascading.pipe.Pipe;
import cascading.pipe.SubAssembly;
import cascading.tuple.Fields;

/** A field transformation that splits the stream: the transformed rows (tail 0) and the rejected rows (tail 1). */
public class SplitTransform extends SubAssembly {
    public SplitTransform(Pipe previous, Fields argumentSelector, Transformation247 transformation) {
        super(previous);
        setTails(new Each(previous, argumentSelector, transformation, Fields.RESULTS),
                new Pipe(previous.getName() + "_rejected", previous));
    }

    /** The first node after a source: a new pipe of this name. */
    public SplitTransform(String name, Fields argumentSelector, Transformation247 transformation) {
        this(new Pipe(name), argumentSelector, transformation);
    }
}
