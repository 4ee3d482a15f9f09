/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.scheme.hadoop;

import cascading.scheme.Scheme;
import cascading.tuple.Fields;

/** A scheme of Hadoop sequence files holding the fields. */
public class SequenceFile extends Scheme {
    public SequenceFile(Fields fields) {
        super(fields, fields);
    }
}
