/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.tap.combine;

import cascading.scheme.Scheme;
import cascading.tuple.Fields;

/** Text lines of many small files read together; includeFile is "Yes|No,delimiter" for adding the file name. */
public class CombineScheme extends Scheme {
    private final String includeFile;

    public CombineScheme(String field, String includeFile) {
        super(new Fields(field));
        this.includeFile = includeFile;
    }
}
