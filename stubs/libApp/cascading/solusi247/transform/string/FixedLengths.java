/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.string;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** Parts of the text at fixed starts and lengths. */
public class FixedLengths extends BaseTransform {
    public FixedLengths(HGridLabel label) {
        super(label);
    }
}
