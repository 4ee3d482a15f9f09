/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.pipe.joiner;

import java.io.Serializable;

/** How a join pairs the tuples of its pipes. */
public interface Joiner extends Serializable {
}
