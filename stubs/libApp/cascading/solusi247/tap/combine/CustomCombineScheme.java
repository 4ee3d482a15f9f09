/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.tap.combine;

import cascading.scheme.Scheme;
import cascading.tuple.Fields;

import org.apache.hadoop.mapred.InputFormat;

/** Records of many small files read together through the given input format. */
public class CustomCombineScheme extends Scheme {
    private final Class<? extends InputFormat> inputFormat;
    private final String includeFile;

    public CustomCombineScheme(Class<? extends InputFormat> inputFormat, String includeFile, String fields) {
        super(new Fields(fields));
        this.inputFormat = inputFormat;
        this.includeFile = includeFile;
    }
}
