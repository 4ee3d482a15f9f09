/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.field;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** 1 when the value is a date, else 0. */
public class ValidDate extends BaseTransform {
    public ValidDate(HGridLabel label) {
        super(label);
    }
}
