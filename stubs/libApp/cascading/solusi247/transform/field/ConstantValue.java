/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.field;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** The constant in the parameter; no input field. */
public class ConstantValue extends BaseTransform {
    public ConstantValue(HGridLabel label) {
        super(label);
    }
}
