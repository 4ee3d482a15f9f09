/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.string;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** The text from the n-th token to its end. */
public class Tail extends BaseTransform {
    public Tail(HGridLabel label) {
        super(label);
    }
}
