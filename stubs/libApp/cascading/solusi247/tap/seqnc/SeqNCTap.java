/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.tap.seqnc;

import cascading.tap.hadoop.Hfs;

/** A source tap on file-name/file-content sequence files, with its configuration names and values. */
public class SeqNCTap extends Hfs {
    private final String confName;
    private final String confValue;

    public SeqNCTap(SeqNCScheme scheme, String confName, String confValue, String path) {
        super(scheme, path);
        this.confName = confName;
        this.confValue = confValue;
    }
}
