/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.operation;

import cascading.flow.FlowProcess;
import cascading.tuple.Fields;

/** What every operation of a pipe has: the fields it declares and the number of arguments it takes. */
public interface Operation<Context> {
    int ANY = Integer.MAX_VALUE;

    Fields getFieldDeclaration();

    void prepare(FlowProcess flowProcess, OperationCall<Context> operationCall);

    void cleanup(FlowProcess flowProcess, OperationCall<Context> operationCall);
}
