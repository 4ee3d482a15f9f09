/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.tap.hadoop;

import cascading.scheme.Scheme;
import cascading.tap.SinkMode;
import cascading.tuple.Fields;

/** A tap on a path of the distributed file system named in the path. */
public class Dfs extends Hfs {
    public Dfs(Scheme scheme, String stringPath) {
        super(scheme, stringPath);
    }

    public Dfs(Scheme scheme, String stringPath, SinkMode sinkMode) {
        super(scheme, stringPath, sinkMode);
    }

    public Dfs(Fields fields, String stringPath) {
        super(fields, stringPath);
    }

    public Dfs(Fields fields, String stringPath, SinkMode sinkMode) {
        super(fields, stringPath, sinkMode);
    }
}
