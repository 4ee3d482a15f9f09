/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.operation;

import cascading.flow.FlowProcess;
import cascading.tuple.Fields;

import java.io.Serializable;

/** The base of the operations: keeps the declared fields and the number of arguments. */
public abstract class BaseOperation<Context> implements Serializable, Operation<Context> {
    protected Fields fieldDeclaration = Fields.UNKNOWN;
    protected int numArgs = ANY;

    protected BaseOperation() {
    }

    protected BaseOperation(Fields fieldDeclaration) {
        this.fieldDeclaration = fieldDeclaration;
    }

    protected BaseOperation(int numArgs) {
        this.numArgs = numArgs;
    }

    protected BaseOperation(int numArgs, Fields fieldDeclaration) {
        this.numArgs = numArgs;
        this.fieldDeclaration = fieldDeclaration;
    }

    public Fields getFieldDeclaration() {
        return fieldDeclaration;
    }

    public void prepare(FlowProcess flowProcess, OperationCall<Context> operationCall) {
    }

    public void cleanup(FlowProcess flowProcess, OperationCall<Context> operationCall) {
    }

    public String toString() {
        return getClass().getSimpleName() + fieldDeclaration;
    }
}
