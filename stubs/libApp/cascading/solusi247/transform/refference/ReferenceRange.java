/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.refference;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** A value looked up in a reference file of ranges. */
public class ReferenceRange extends BaseTransform {
    public ReferenceRange(HGridLabel label) {
        super(label);
    }

    public ReferenceRange(HGridLabel label, String refFile) {
        super(label, refFile);
    }
}
