/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.tap.custom;

import cascading.tap.hadoop.Hfs;

/** A source tap read through a custom scheme, with its configuration names and values. */
public class CustomTap extends Hfs {
    private final String confName;
    private final String confValue;

    public CustomTap(CustomScheme scheme, String confName, String confValue, String path) {
        super(scheme, path);
        this.confName = confName;
        this.confValue = confValue;
    }
}
