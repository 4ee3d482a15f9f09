/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package parquet.cascading.solusi247;

import cascading.tuple.Tuple;

import java.util.ArrayList;

/** A tuple packed for a Parquet sink, with the values of its partition fields, splitter and index. */
public class TupleHTBase extends Tuple {
    private final ArrayList<String> fieldPartition = new ArrayList<String>();
    private String splitter;
    private int[] index;

    public void _addFieldPartition(String data) {
        fieldPartition.add(data);
    }

    public void _setSplitter(String data) {
        splitter = data;
    }

    public void _setIndex(int[] data) {
        index = data;
    }
}
