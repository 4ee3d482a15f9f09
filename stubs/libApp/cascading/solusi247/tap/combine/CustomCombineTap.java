/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.tap.combine;

import cascading.tap.hadoop.Hfs;

/** A source tap on many small files read through a custom input format, with its configuration names and values. */
public class CustomCombineTap extends Hfs {
    private final String confName;
    private final String confValue;

    public CustomCombineTap(CustomCombineScheme scheme, String confName, String confValue, String path) {
        super(scheme, path);
        this.confName = confName;
        this.confValue = confValue;
    }
}
