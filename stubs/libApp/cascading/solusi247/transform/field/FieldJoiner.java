/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.field;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** Two or more fields joined into one by a delimiter. */
public class FieldJoiner extends BaseTransform {
    public FieldJoiner(HGridLabel label) {
        super(label);
    }
}
