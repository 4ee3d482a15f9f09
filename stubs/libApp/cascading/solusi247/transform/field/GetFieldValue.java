/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.field;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** The value of the field at an index. */
public class GetFieldValue extends BaseTransform {
    public GetFieldValue(HGridLabel label) {
        super(label);
    }
}
