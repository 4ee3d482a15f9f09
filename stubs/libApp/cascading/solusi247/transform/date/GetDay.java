/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.date;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** The day of the month of a timestamp. */
public class GetDay extends BaseTransform {
    public GetDay(HGridLabel label) {
        super(label);
    }
}
