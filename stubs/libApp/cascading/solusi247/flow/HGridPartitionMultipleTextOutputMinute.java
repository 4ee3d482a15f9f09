/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.flow;

/** The text output whose part files are named "hgrid247-#####-yyMMddHHmm". */
public class HGridPartitionMultipleTextOutputMinute extends HGridPartitionMultipleTextOutput {
    public HGridPartitionMultipleTextOutputMinute() {
        super("yyMMddHHmm");
    }
}
