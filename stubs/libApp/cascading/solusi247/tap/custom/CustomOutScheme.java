/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.tap.custom;

import cascading.scheme.Scheme;

import org.apache.hadoop.mapred.OutputFormat;

/** Records written through the given output format; valueType 1 writes Text values, 0 tuples. */
public class CustomOutScheme extends Scheme {
    private final Class<? extends OutputFormat> outputFormat;
    private final int valueType;

    public CustomOutScheme(Class<? extends OutputFormat> outputFormat, int valueType) {
        this.outputFormat = outputFormat;
        this.valueType = valueType;
    }
}
