/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.date;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** A timestamp with its year set. */
public class SetYear extends BaseTransform {
    public SetYear(HGridLabel label) {
        super(label);
    }
}
