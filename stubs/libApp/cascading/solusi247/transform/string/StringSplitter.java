/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.string;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** The text split by a separator. */
public class StringSplitter extends BaseTransform {
    public StringSplitter(HGridLabel label) {
        super(label);
    }
}
