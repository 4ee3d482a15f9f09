/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.flow;

import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapred.lib.MultipleTextOutputFormat;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The text output whose part files are named "hgrid247-#####", with the run time after it in the named forms. */
public class HGridPartitionMultipleTextOutput extends MultipleTextOutputFormat<Text, Text> {
    private final String timeFormat;

    public HGridPartitionMultipleTextOutput() {
        this(null);
    }

    protected HGridPartitionMultipleTextOutput(String timeFormat) {
        this.timeFormat = timeFormat;
    }

    @Override
    protected String generateLeafFileName(String name) {
        String[] parts = name.split("-");
        String leaf = "hgrid247-" + parts[parts.length - 1];
        return timeFormat == null ? leaf : leaf + "-" + new SimpleDateFormat(timeFormat).format(new Date());
    }
}
