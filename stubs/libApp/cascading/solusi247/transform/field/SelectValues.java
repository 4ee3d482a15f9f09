/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.field;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** Values of the field selected from a file given as argument. */
public class SelectValues extends BaseTransform {
    public SelectValues(HGridLabel label) {
        super(label);
    }

    public SelectValues(HGridLabel label, String refFile) {
        super(label, refFile);
    }
}
