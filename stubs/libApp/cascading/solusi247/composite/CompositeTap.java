/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.composite;

import cascading.tap.hadoop.Hfs;

/** A tap that joins the files under a path by key (joinType), optionally split by a custom key-value delimiter. */
public class CompositeTap extends Hfs {
    private final String joinType;
    private final boolean useCustomKV;
    private final String customKV;

    public CompositeTap(CompositeScheme scheme, String joinType, String path, boolean useCustomKV, String customKV) {
        super(scheme, path);
        this.joinType = joinType;
        this.useCustomKV = useCustomKV;
        this.customKV = customKV;
    }
}
