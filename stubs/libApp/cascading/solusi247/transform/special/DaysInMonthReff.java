/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.special;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** The number of days of a month and year. */
public class DaysInMonthReff extends BaseTransform {
    public DaysInMonthReff(HGridLabel label) {
        super(label);
    }
}
