/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform;

import cascading.flow.FlowProcess;
import cascading.operation.OperationCall;
import cascading.tuple.Tuple;
import cascading.tuple.TupleEntry;

/** A field transformation: prepared once, then asked for the result of a row, first in a chain or after another. */
public interface Transformation {
    void prepare(FlowProcess flowProcess, OperationCall operationCall, int[] inputFields, byte[] inputFieldsType,
                 int[] outputFields, byte[] outputFieldsType);

    Tuple transform(TupleEntry arguments, int[] inputFieldsIndex, byte[] inputFieldType,
                    int[] outputFieldsIndex, byte[] outputFieldType, String parameter);

    Tuple transform(Comparable data, TupleEntry arguments, int[] inputFieldsIndex, byte[] inputFieldType,
                    int[] outputFields, byte[] outputFieldType);
}
