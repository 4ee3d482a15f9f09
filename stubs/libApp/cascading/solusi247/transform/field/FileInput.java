/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.field;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** The name of the input file; no input field. */
public class FileInput extends BaseTransform {
    public FileInput(HGridLabel label) {
        super(label);
    }
}
