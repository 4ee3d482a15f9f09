package hgrid247.node;

import static hgrid247.GuiTestSupport.drop;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hgrid247.GuiTestSupport;
import hgrid247.scheme.HBaseScheme;
import hgrid247.scheme.JDBCSinkScheme;
import hgrid247.scheme.JDBCSourceScheme;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Sources and sinks of the bottom palette other than plain Hfs files, filled with their setters as
 * their dialogs fill them, in flows generated from the toolbar: each flow compiles against libApp.
 * (A memory tap is left out: no generator path runs its code, so a flow holding one never generates.)
 */
class TapFlowsCompileTest extends GeneratedFlowTest {

    /** Drops a pipe at (x, y) between the tap from and the tap to, linked port to port. */
    private void pipe(HfsNode from, HfsNode to, int x, int y) {
        PipeNode pipe = drop(window, canvas, PipeNode.class, x, y);
        canvas.newLink(from.getPort(), pipe.getPort());
        canvas.newLink(pipe.getPort(), to.getPort());
    }

    /** JDBC source (batch size) -> JDBC sink (table description, sink mode) and HBase -> HBase (sink mode APPEND). */
    @Test
    void jdbcAndHBaseFlowCompiles() throws Exception {
        String[] tap = new String[1];
        GuiTestSupport.onEdt(() -> {
            JDBCSourceNode in = drop(window, canvas, JDBCSourceNode.class, 60, 100);
            JDBCSinkNode out = drop(window, canvas, JDBCSinkNode.class, 260, 100);
            in.setConnectionUrl("jdbc:mysql://localhost:3306/mysql");
            in.setUsername("sa");
            in.setPassword("pw");
            in.setDriverClassName("com.mysql.jdbc.Driver");
            in.setTableName("sales");
            in.setConcurrentReads("2");
            in.setBatchSize("100");
            in.setQueryStatement("select city, amount from sales");
            JDBCSourceScheme inScheme = new JDBCSourceScheme();
            inScheme.setJdbcID(in.getID());
            inScheme.setColumnFields("city, amount");
            inScheme.setColumns("city, amount");
            inScheme.setOrderBy("city");
            inScheme.setLimit("100");
            inScheme.getInstance();
            in.setJDBCScheme(inScheme);
            fillJdbcSink(out);
            pipe(in, out, 160, 100);
            fillJdbcSink(out);   // again after linking, which resets the columns to the pipe's
            tap[0] = in.getHfsName();

            HBaseNode hin = drop(window, canvas, HBaseNode.class, 60, 250);
            HBaseNode hout = drop(window, canvas, HBaseNode.class, 260, 250);
            pipe(hin, hout, 160, 250);
            for (HBaseNode n : new HBaseNode[] {hin, hout}) {
                n.setTableName("t_" + n.getID());
                HBaseScheme hbase = new HBaseScheme();
                hbase.setHbaseID(n.getID());
                hbase.setKeyFields("id");
                hbase.setFamilyNames(n == hin ? "" : "cf");
                hbase.setValueFields("city, amount");
                n.setHBaseScheme(hbase);
            }
            hout.setSinkMode("SinkMode.APPEND");
        });
        String source = generate();
        assertTrue(source.contains("new JDBCInputTap(") && source.contains("new TableDesc(")
                && source.contains("new HBaseTap("), source);
        assertTrue(source.contains("     " + tap[0] + ".setBatchSize(100);\n"), source);
    }

    /** Avro -> Parquet (codec, partition: the pack function) and Parquet -> Avro (codec, partition). */
    @Test
    void avroAndParquetFlowCompiles() throws Exception {
        GuiTestSupport.onEdt(() -> {
            AvroSourceNode avroIn = drop(window, canvas, AvroSourceNode.class, 60, 100);
            avroIn.setInputDir("/data/avro");
            avroIn.setColumnFields("city,amount,day");
            avroIn.setFieldsType("String,Short,Date");
            ParquetSinkNode parquetOut = drop(window, canvas, ParquetSinkNode.class, 260, 100);
            pipe(avroIn, parquetOut, 160, 100);
            parquetOut.setOutputDir("/data/parquet");
            parquetOut.setFieldGroupPartition("city");
            parquetOut.setPartDelimiter("/");
            parquetOut.setPartIndex("0");
            parquetOut.setCompressionCodec("CompressionCodecName.SNAPPY");
            parquetOut.setBlockSize("1024");
            parquetOut.setPageSize("64");
            parquetOut.setFieldsType("String,Integer,Long");

            ParquetSourceNode parquetIn = drop(window, canvas, ParquetSourceNode.class, 60, 250);
            parquetIn.setInputDir("/data/parquet");
            parquetIn.setColumnFields("city,amount");
            parquetIn.setFieldsType("String,Double");
            AvroSinkNode avroOut = drop(window, canvas, AvroSinkNode.class, 260, 250);
            pipe(parquetIn, avroOut, 160, 250);
            avroOut.setOutputDir("/data/avro2");
            avroOut.setFieldGroupPartition("city");
            avroOut.setCompressionCodec("snappy");
            avroOut.setFieldsType("String,Double");
        });
        String source = generate();
        assertTrue(source.contains("new AvroScheme(") && source.contains("ParquetTupleSchemeMultipleOutput(")
                && source.contains("class PackThrift_"), source);
    }

    /** XML -> XML, SeqNC and Hfs -> Custom sink (the dialog's first format); combined Custom, XML and Hfs sources -> Stdout. */
    @Test
    void xmlSeqNCCustomAndStdoutFlowCompiles() throws Exception {
        GuiTestSupport.onEdt(() -> {
            XmlSourceNode xmlIn = drop(window, canvas, XmlSourceNode.class, 60, 100);
            xmlIn.setInputDir("/data/xml");
            xmlIn.setXmlTag("property");
            xmlIn.setContentTag("name,value");
            xmlIn.setColumnFields("name,value");
            XmlSinkNode xmlOut = drop(window, canvas, XmlSinkNode.class, 260, 100);
            pipe(xmlIn, xmlOut, 160, 100);
            xmlOut.setOutputDir("/data/xml2");
            xmlOut.setSinkMode("SinkMode.REPLACE");
            xmlOut.setStartTag("configuration");
            xmlOut.setXmlTag("property");
            xmlOut.setContentTag("name,value");
            xmlOut.setColumnFields("name,value");

            SeqNCSourceNode seqIn = drop(window, canvas, SeqNCSourceNode.class, 60, 200);
            seqIn.setInputDir("/data/seq");
            seqIn.setIncomingFields("name,content");
            seqIn.setIncludeFile(true);
            seqIn.setDelimiter(";");
            seqIn.setConfName("solusi247.record.delimiter");
            seqIn.setConfValue(";");
            CustomSinkNode customOut = drop(window, canvas, CustomSinkNode.class, 260, 200);
            pipe(seqIn, customOut, 160, 200);
            customOut.setOutputDir("/data/custom");
            customOut.setOutputFormatClass("org.apache.hadoop.mapred.TextOutputFormat");
            customOut.setSinkMode("SinkMode.REPLACE");
            customOut.setValueType("Text");
            customOut.setConfName("solusi247.record.delimiter");
            customOut.setConfValue(";");

            CustomSourceNode customIn = drop(window, canvas, CustomSourceNode.class, 60, 300);
            customIn.setInputDir("/data/custom");
            customIn.setInputFormatClass("org.apache.hadoop.mapred.TextInputFormat");
            customIn.setCombined(true);
            customIn.setIncludeFile(true);
            customIn.setDelimiter(";");
            customIn.setConfName("solusi247.record.delimiter");
            customIn.setConfValue(";");
            pipe(customIn, drop(window, canvas, StdOutputTapNode.class, 260, 300), 160, 300);

            XmlSourceNode xmlCombined = drop(window, canvas, XmlSourceNode.class, 60, 400);
            xmlCombined.setInputDir("/data/xmls");
            xmlCombined.setXmlTag("property");
            xmlCombined.setContentTag("name,value");
            xmlCombined.setColumnFields("name,value");
            xmlCombined.setCombined(true);
            xmlCombined.setDelimiter(";");
            pipe(xmlCombined, drop(window, canvas, StdOutputTapNode.class, 260, 400), 160, 400);

            HfsSourceNode hfsCombined = drop(window, canvas, HfsSourceNode.class, 60, 500);
            hfsCombined.setInputDir("/data/small");
            hfsCombined.setCombined(true);
            hfsCombined.setIncludeFile(true);
            hfsCombined.setDelimiter(";");
            pipe(hfsCombined, drop(window, canvas, StdOutputTapNode.class, 260, 500), 160, 500);

            HfsSourceNode hfsIn = drop(window, canvas, HfsSourceNode.class, 60, 600);
            hfsIn.setInputDir("/data/in");
            CustomSinkNode firstFormatOut = drop(window, canvas, CustomSinkNode.class, 260, 600);
            pipe(hfsIn, firstFormatOut, 160, 600);
            firstFormatOut.setOutputDir("/data/out");
            firstFormatOut.setOutputFormatClass("com.meltebex.mapred.kafka.KafkaOutputFormat");   // the dialog's first offer
        });
        String source = generate();
        assertTrue(source.contains("new XMLTap(") && source.contains("new SeqNCTap(") && source.contains("new CustomOutTap(")
                && source.contains("new CustomCombineTap(") && source.contains("new XMLCombineTap(")
                && source.contains(" CombineTap(") && source.contains("new StdoutTap("), source);
    }

    /**
     * CDR and custom-scheme taps join the bottom palette from the source-sink list of hgrid247.xml
     * (ids RAT and CUSTOM); a CDR source and a custom tap reading CDRScheme compile, and so do both as
     * sinks after an Hfs source.
     */
    @Test
    void cdrAndCustomTapFlowCompiles() throws Exception {
        GuiTestSupport.onEdt(() -> window.dispose());
        File config = new File("hgrid247.xml");
        Files.writeString(config.toPath(), "<hgrid><source-sink>"
                + node("hgrid247.node.CDRNode", "RAT", "Rat") + node("hgrid247.node.CustomTapNode", "CUSTOM", "Custom")
                + "</source-sink></hgrid>");
        try {
            window = GuiTestSupport.openWindow();
        } finally {
            Files.delete(config.toPath());
        }
        editor = GuiTestSupport.newFlow(window, "Work");
        canvas = editor.getMyView();
        GuiTestSupport.onEdt(() -> {
            CDRNode cdr = drop(window, canvas, CDRNode.class, 60, 100);
            cdr.setInputDir("/data/cdr");
            pipe(cdr, drop(window, canvas, StdOutputTapNode.class, 260, 100), 160, 100);

            CustomTapNode custom = drop(window, canvas, CustomTapNode.class, 60, 250);
            custom.setSchemeClassName("CDRScheme");
            custom.setImportClass("com.meltebex.hadoop.indira.CDRScheme");
            custom.setInputField("line");
            custom.setOutputField("line");
            custom.setInputDir("/data/cdr2");
            custom.setFileType("Hfs");
            pipe(custom, drop(window, canvas, StdOutputTapNode.class, 260, 250), 160, 250);

            HfsSourceNode toCdr = drop(window, canvas, HfsSourceNode.class, 60, 400);
            toCdr.setInputDir("/data/in");
            pipe(toCdr, drop(window, canvas, CDRNode.class, 260, 400), 160, 400);

            HfsSourceNode toCustom = drop(window, canvas, HfsSourceNode.class, 60, 550);
            toCustom.setInputDir("/data/in2");
            CustomTapNode customOut = drop(window, canvas, CustomTapNode.class, 260, 550);
            pipe(toCustom, customOut, 160, 550);
            customOut.setSchemeClassName("CDRScheme");
            customOut.setImportClass("com.meltebex.hadoop.indira.CDRScheme");
            customOut.setInputField("line");
            customOut.setOutputField("line");
            customOut.setFileType("Hfs");
        });
        String source = generate();
        assertTrue(source.contains("new CDRScheme(") && source.contains("sourceScheme_")
                && source.contains("new TextLine(), output_RAT_") && source.contains("new TextLine(), output_CUSTOM_"), source);
    }

    /** Avro -> Parquet partitioned by city with a delimiter and no part index: the pack function keeps the delimiter. */
    @Test
    void parquetPartitionWithoutIndexCompiles() throws Exception {
        GuiTestSupport.onEdt(() -> {
            AvroSourceNode avroIn = drop(window, canvas, AvroSourceNode.class, 60, 100);
            avroIn.setInputDir("/data/avro");
            avroIn.setColumnFields("city,amount");
            avroIn.setFieldsType("String,Integer");
            ParquetSinkNode parquetOut = drop(window, canvas, ParquetSinkNode.class, 260, 100);
            pipe(avroIn, parquetOut, 160, 100);
            parquetOut.setOutputDir("/data/parquet");
            parquetOut.setFieldGroupPartition("city");
            parquetOut.setPartDelimiter("-");
            parquetOut.setPartIndex("");
            parquetOut.setFieldsType("String,Integer");
        });
        String source = generate();
        assertTrue(source.contains("class PackThrift_") && source.contains("tbase._setSplitter(\"-\");"), source);
    }

    /** A tap's own settings written to a full disk while the flow is saved: the save fails instead of keeping a cut element. */
    @Test
    void tapSettingsOnAFullDiskFailTheSave() throws Exception {
        try (FileOutputStream full = GuiTestSupport.fullDisk()) {
            GuiTestSupport.onEdt(() -> {
                for (Class<? extends HfsNode> kind : List.of(HfsSourceNode.class, JDBCSinkNode.class, XmlSourceNode.class,
                        XmlSinkNode.class, CustomSourceNode.class, CustomSinkNode.class, MemoryTapNode.class, SeqNCSourceNode.class,
                        ParquetSourceNode.class, ParquetSinkNode.class, AvroSourceNode.class, AvroSinkNode.class)) {
                    HfsNode tap = drop(window, canvas, kind, 60, 100);
                    assertThrows(RuntimeException.class, () -> tap.wtite2CSD(full), kind.getName());
                }
            });
        }
    }

    /** The JDBC sink's dialog: connection, sink mode, batch size, a select-query scheme and a table description. */
    private static void fillJdbcSink(JDBCSinkNode out) {
        out.setConnectionUrl("jdbc:mysql://localhost:3306/mysql");
        out.setUsername("sa");
        out.setPassword("pw");
        out.setDriverClassName("com.mysql.jdbc.Driver");
        out.setSinkMode("SinkMode.REPLACE");
        out.setTableName("totals");
        out.setBatchSize("50");
        JDBCSinkScheme scheme = new JDBCSinkScheme();
        scheme.setJdbcID(out.getID());
        scheme.setColumnFields("city, amount");
        scheme.setColumns("city, amount");
        scheme.setSelectQuery("select city, amount from totals");
        scheme.setCountQuery("select count(*) from totals");
        scheme.getInstance();
        out.setJDBCScheme(scheme);
        TableDesc table = new TableDesc();
        table.setJdbcID(out.getID());
        table.setTableName("totals");
        table.setColumnNames("city, amount");
        table.setColumnDefs("varchar(20), int");
        table.getInstance();
        out.setTableDesc(table);
    }

    private static String node(String className, String id, String csdTag) {
        return "<node><class-name>" + className + "</class-name><sequence-id>14</sequence-id><id>" + id
                + "</id><description>" + id + "</description><csdTag>" + csdTag + "</csdTag></node>";
    }
}
