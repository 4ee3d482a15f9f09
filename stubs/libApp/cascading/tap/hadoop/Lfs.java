/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.tap.hadoop;

import cascading.scheme.Scheme;
import cascading.tap.SinkMode;
import cascading.tuple.Fields;

/** A tap on a path of the local file system. */
public class Lfs extends Hfs {
    public Lfs(Scheme scheme, String stringPath) {
        super(scheme, stringPath);
    }

    public Lfs(Scheme scheme, String stringPath, SinkMode sinkMode) {
        super(scheme, stringPath, sinkMode);
    }

    public Lfs(Fields fields, String stringPath) {
        super(fields, stringPath);
    }

    public Lfs(Fields fields, String stringPath, SinkMode sinkMode) {
        super(fields, stringPath, sinkMode);
    }
}
