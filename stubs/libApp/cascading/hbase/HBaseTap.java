/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.hbase;

import cascading.tap.SinkMode;
import cascading.tap.Tap;

/** A tap on an HBase table. */
public class HBaseTap extends Tap {
    private final String tableName;

    public HBaseTap(String tableName, HBaseScheme scheme) {
        super(scheme);
        this.tableName = tableName;
    }

    public HBaseTap(String tableName, HBaseScheme scheme, SinkMode sinkMode) {
        super(scheme, sinkMode);
        this.tableName = tableName;
    }

    public String getIdentifier() {
        return tableName;
    }
}
