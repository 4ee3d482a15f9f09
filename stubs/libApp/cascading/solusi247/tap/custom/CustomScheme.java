/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.tap.custom;

import cascading.scheme.Scheme;
import cascading.tuple.Fields;

import org.apache.hadoop.mapred.InputFormat;

/** Records read through the given input format into the fields. */
public class CustomScheme extends Scheme {
    private final Class<? extends InputFormat> inputFormat;

    public CustomScheme(Class<? extends InputFormat> inputFormat, String fields) {
        super(new Fields(fields));
        this.inputFormat = inputFormat;
    }
}
