/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.tap.seqnc;

import cascading.scheme.Scheme;
import cascading.tuple.Fields;

import org.apache.hadoop.mapred.InputFormat;

/** File-name/file-content sequence files read into the fields; includeFile is "Yes|No,delimiter". */
public class SeqNCScheme extends Scheme {
    private final String includeFile;
    private final Class<? extends InputFormat> inputFormat;
    private final String schemeClass;

    public SeqNCScheme(String fields, String includeFile, Class<? extends InputFormat> inputFormat, String schemeClass) {
        super(new Fields(fields));
        this.includeFile = includeFile;
        this.inputFormat = inputFormat;
        this.schemeClass = schemeClass;
    }
}
