/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.tap.custom;

import cascading.tap.SinkMode;
import cascading.tap.hadoop.Hfs;

/** A sink tap written through a custom scheme, with its configuration names and values. */
public class CustomOutTap extends Hfs {
    private final String confName;
    private final String confValue;
    private final boolean hasArgumentPath;

    public CustomOutTap(CustomOutScheme scheme, String confName, String confValue, String path, SinkMode sinkMode,
            boolean hasArgumentPath) {
        super(scheme, path, sinkMode);
        this.confName = confName;
        this.confValue = confValue;
        this.hasArgumentPath = hasArgumentPath;
    }
}
