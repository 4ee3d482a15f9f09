/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.date;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** The day of the week of a timestamp. */
public class GetDayOfWeek extends BaseTransform {
    public GetDayOfWeek(HGridLabel label) {
        super(label);
    }
}
