/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.date;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** The current timestamp; no input field. */
public class CurrentTimestamp extends BaseTransform {
    public CurrentTimestamp(HGridLabel label) {
        super(label);
    }
}
