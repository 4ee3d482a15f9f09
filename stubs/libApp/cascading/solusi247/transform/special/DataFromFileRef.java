/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.special;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** A value read from a reference file given as argument. */
public class DataFromFileRef extends BaseTransform {
    public DataFromFileRef(HGridLabel label) {
        super(label);
    }

    public DataFromFileRef(HGridLabel label, String refFile) {
        super(label, refFile);
    }
}
