/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.tap.hadoop;

import cascading.scheme.Scheme;
import cascading.scheme.hadoop.SequenceFile;
import cascading.tap.SinkMode;
import cascading.tap.Tap;
import cascading.tuple.Fields;

/** A tap on a path of the Hadoop file system. */
public class Hfs extends Tap {
    protected String stringPath;

    public Hfs(Scheme scheme, String stringPath) {
        super(scheme);
        this.stringPath = stringPath;
    }

    public Hfs(Scheme scheme, String stringPath, SinkMode sinkMode) {
        super(scheme, sinkMode);
        this.stringPath = stringPath;
    }

    public Hfs(Scheme scheme, String stringPath, boolean replace) {
        this(scheme, stringPath, replace ? SinkMode.REPLACE : SinkMode.KEEP);
    }

    /** A tap of sequence files holding the fields. */
    public Hfs(Fields fields, String stringPath) {
        this(new SequenceFile(fields), stringPath);
    }

    public Hfs(Fields fields, String stringPath, SinkMode sinkMode) {
        this(new SequenceFile(fields), stringPath, sinkMode);
    }

    public String getIdentifier() {
        return stringPath;
    }
}
