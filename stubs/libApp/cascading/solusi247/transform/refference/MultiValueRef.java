/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.refference;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** A value chosen by the rules of a reference file. */
public class MultiValueRef extends BaseTransform {
    public MultiValueRef(HGridLabel label) {
        super(label);
    }

    public MultiValueRef(HGridLabel label, String refFile) {
        super(label, refFile);
    }
}
