/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.date;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** A timestamp moved by a number of months. */
public class AddMonth extends BaseTransform {
    public AddMonth(HGridLabel label) {
        super(label);
    }
}
