/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.field;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** A record counter. */
public class RecordCounter extends BaseTransform {
    public RecordCounter(HGridLabel label) {
        super(label);
    }
}
