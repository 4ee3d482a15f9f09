/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.string;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** The number of parts the delimiter splits the text into. */
public class SplitCounter extends BaseTransform {
    public SplitCounter(HGridLabel label) {
        super(label);
    }
}
