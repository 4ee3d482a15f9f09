/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.tap.combine;

import cascading.tap.hadoop.Hfs;

/** A source tap on many small files combined into splits of at most max_split_size bytes. */
public class CombineTap extends Hfs {
    public static long max_split_size = 128L * 1024 * 1024;

    public CombineTap(CombineScheme scheme, String path) {
        super(scheme, path);
    }
}
