/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.date;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** A timestamp moved by a number of years. */
public class AddYear extends BaseTransform {
    public AddYear(HGridLabel label) {
        super(label);
    }
}
