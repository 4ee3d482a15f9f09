/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.string;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** Two or more fields joined by the text in the parameter. */
public class Concat extends BaseTransform {
    public Concat(HGridLabel label) {
        super(label);
    }
}
