/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.date;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** A text parsed to a timestamp by a format. */
public class StringToTimestamp extends BaseTransform {
    public StringToTimestamp(HGridLabel label) {
        super(label);
    }
}
