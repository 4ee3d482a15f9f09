/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.date;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** The month of a timestamp. */
public class GetMonth extends BaseTransform {
    public GetMonth(HGridLabel label) {
        super(label);
    }
}
