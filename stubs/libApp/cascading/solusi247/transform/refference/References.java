/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.refference;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** A value looked up in a reference file by several fields. */
public class References extends BaseTransform {
    public References(HGridLabel label) {
        super(label);
    }

    public References(HGridLabel label, String refFile) {
        super(label, refFile);
    }
}
