/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.scheme.hadoop;

import cascading.scheme.Scheme;
import cascading.tuple.Fields;

/** A scheme of text files read and written line by line: the offset and the line, or the fields it is given. */
public class TextLine extends Scheme {
    /** Whether the sink writes compressed output. */
    public enum Compress {
        DEFAULT, ENABLE, DISABLE
    }

    protected Compress compress = Compress.DEFAULT;

    public TextLine() {
        super(new Fields("offset", "line"));
    }
}
