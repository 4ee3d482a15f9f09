/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.composite;

import cascading.scheme.Scheme;
import cascading.tuple.Fields;

/** The scheme of a composite tap: the key and the columns of the joined inputs. */
public class CompositeScheme extends Scheme {
    public CompositeScheme(Fields columnFields) {
        super(columnFields);
    }
}
