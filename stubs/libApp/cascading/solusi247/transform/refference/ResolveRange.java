/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.refference;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** A value looked up by a key of varying length among ranges. */
public class ResolveRange extends BaseTransform {
    public ResolveRange(HGridLabel label) {
        super(label);
    }

    public ResolveRange(HGridLabel label, String refFile) {
        super(label, refFile);
    }
}
