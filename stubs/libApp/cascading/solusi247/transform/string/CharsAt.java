/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.string;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** The characters at the indexes in the parameter. */
public class CharsAt extends BaseTransform {
    public CharsAt(HGridLabel label) {
        super(label);
    }
}
