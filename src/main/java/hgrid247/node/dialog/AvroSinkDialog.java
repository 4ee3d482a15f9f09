package hgrid247.node.dialog;

import hgrid247.node.AvroSinkNode;

import javax.swing.DefaultComboBoxModel;

/**
 * Edits an Avro sink tap: the form of ParquetSinkDialogNew (output path, compression codec, block
 * and page size, the partition fields and the type of each column, the same types, which
 * AvroSinkNode maps to classes), with Avro's codecs, reading and writing an AvroSinkNode.
 */
public class AvroSinkDialog extends ParquetSinkDialogNew {

    AvroSinkNode avroNode;

    public AvroSinkDialog(java.awt.Frame parent, boolean modal, AvroSinkNode sinkNode) {
        super(parent, modal);
        // The codec name is passed to the generated AvroScheme as a string; empty means none.
        compressionComboBox.setModel(new DefaultComboBoxModel(new String[]{"", "snappy", "deflate"}));

        avroNode = sinkNode;
        showValues(sinkNode, "Avro", sinkNode.getCompressionCodec(), sinkNode.getBlockSize(), sinkNode.getPageSize(),
                sinkNode.getColumnFields(), sinkNode.getFieldsType());
    }

    @Override
    void storeValues(String codec, String blockSize, String pageSize, String fieldsType) {
        avroNode.setCompressionCodec(codec);
        avroNode.setBlockSize(blockSize);
        avroNode.setPageSize(pageSize);
        if (fieldsType != null) {
            avroNode.setFieldsType(fieldsType);
        }
    }
}
