/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.string;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** The text up to the n-th token. */
public class Head extends BaseTransform {
    public Head(HGridLabel label) {
        super(label);
    }
}
