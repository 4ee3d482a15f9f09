/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.hdfs;

/** The maker's delimited text scheme (of a checkpoint's tap): whether it has a header, and its delimiter. */
public class TextDelimited247 extends TextLine247 {
    private final boolean hasHeader;
    private final String delimiter;

    public TextDelimited247(boolean hasHeader, String delimiter) {
        this.hasHeader = hasHeader;
        this.delimiter = delimiter;
    }

    public TextDelimited247(Compress compress, boolean hasHeader, String delimiter) {
        super(compress);
        this.hasHeader = hasHeader;
        this.delimiter = delimiter;
    }
}
