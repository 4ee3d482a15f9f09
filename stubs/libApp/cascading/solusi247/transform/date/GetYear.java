/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.date;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** The year of a timestamp. */
public class GetYear extends BaseTransform {
    public GetYear(HGridLabel label) {
        super(label);
    }
}
