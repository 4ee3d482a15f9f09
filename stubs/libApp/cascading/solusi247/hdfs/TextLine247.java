/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.hdfs;

import cascading.scheme.hadoop.TextLine;
import cascading.tuple.Fields;

import org.apache.hadoop.mapred.OutputFormat;

/**
 * The maker's text line scheme: keeps the output format its sink writes with (and the partition
 * parameter of a partitioned output), and the header line it prints.
 */
public class TextLine247 extends TextLine {
    private Class<? extends OutputFormat> outputFormat;
    private String outputFormatName;
    private String partition;
    private String tableHeader;
    private String headerDelimiter;
    private boolean printHeader;

    public TextLine247() {
    }

    public TextLine247(Compress compress) {
        this.compress = compress;
    }

    public TextLine247(int numSinkParts) {
        this.numSinkParts = numSinkParts;
    }

    public TextLine247(Fields sourceFields) {
        this.sourceFields = sourceFields;
    }

    public TextLine247(Fields sourceFields, int numSinkParts) {
        this(sourceFields);
        this.numSinkParts = numSinkParts;
    }

    public TextLine247(Fields sourceFields, Fields sinkFields) {
        this(sourceFields);
        this.sinkFields = sinkFields;
    }

    public TextLine247(Fields sourceFields, Fields sinkFields, int numSinkParts) {
        this(sourceFields, sinkFields);
        this.numSinkParts = numSinkParts;
    }

    public void setMyOutputFormat(Class<? extends OutputFormat> outputFormat) {
        this.outputFormat = outputFormat;
    }

    /** A partitioned output: the format, the job setting that names it, and its partition parameter. */
    public void setMyOutputFormat(Class<? extends OutputFormat> outputFormat, String name, String partition) {
        this.outputFormat = outputFormat;
        this.outputFormatName = name;
        this.partition = partition;
    }

    public void setMyOutputFormat(Class<? extends OutputFormat> outputFormat, String name) {
        setMyOutputFormat(outputFormat, name, null);
    }

    public void setTableHeader(String tableHeader) {
        this.tableHeader = tableHeader;
    }

    public void setHeaderDelimiter(String headerDelimiter) {
        this.headerDelimiter = headerDelimiter;
    }

    public void setPrintHeader(boolean printHeader) {
        this.printHeader = printHeader;
    }
}
