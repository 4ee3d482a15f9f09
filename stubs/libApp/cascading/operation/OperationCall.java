/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.operation;

import cascading.tuple.Fields;

/** The call an operation gets: its context and the fields of its arguments. */
public interface OperationCall<Context> {
    Context getContext();

    void setContext(Context context);

    Fields getArgumentFields();
}
