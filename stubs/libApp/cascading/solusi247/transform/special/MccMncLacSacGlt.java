/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.special;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** The cell identity parts of a mobile network code. */
public class MccMncLacSacGlt extends BaseTransform {
    public MccMncLacSacGlt(HGridLabel label) {
        super(label);
    }
}
