/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.tap.seqnc;

import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapred.SequenceFileInputFormat;

/** The input format of sequence files whose key is a file name and whose value is the file's content. */
public class SeqNCInputFormat extends SequenceFileInputFormat<Text, Text> {
}
