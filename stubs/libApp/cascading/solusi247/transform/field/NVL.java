/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.field;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** A value given when the field is null or empty. */
public class NVL extends BaseTransform {
    public NVL(HGridLabel label) {
        super(label);
    }
}
