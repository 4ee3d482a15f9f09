/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.date;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** The day of the year of a timestamp. */
public class GetDayOfYear extends BaseTransform {
    public GetDayOfYear(HGridLabel label) {
        super(label);
    }
}
