/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.utility;

import java.util.regex.Pattern;

/** Constants of the runtime: the split pattern of a delimiter. */
public class Constanta {
    private Constanta() {
    }

    /** The pattern that splits a text on the delimiter as written. */
    public static String getSplitter(String delimiter) {
        return Pattern.quote(delimiter);
    }
}
