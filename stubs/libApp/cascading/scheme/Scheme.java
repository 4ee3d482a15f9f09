/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.scheme;

import cascading.tuple.Fields;

import java.io.Serializable;

/** How a tap's data is laid out: the fields read from it and written to it. */
public abstract class Scheme implements Serializable {
    protected Fields sourceFields = Fields.UNKNOWN;
    protected Fields sinkFields = Fields.ALL;
    protected int numSinkParts;

    protected Scheme() {
    }

    protected Scheme(Fields sourceFields) {
        this.sourceFields = sourceFields;
    }

    protected Scheme(Fields sourceFields, int numSinkParts) {
        this(sourceFields);
        this.numSinkParts = numSinkParts;
    }

    protected Scheme(Fields sourceFields, Fields sinkFields) {
        this(sourceFields);
        this.sinkFields = sinkFields;
    }

    protected Scheme(Fields sourceFields, Fields sinkFields, int numSinkParts) {
        this(sourceFields, sinkFields);
        this.numSinkParts = numSinkParts;
    }

    public Fields getSourceFields() {
        return sourceFields;
    }

    public String toString() {
        return getClass().getSimpleName() + sourceFields;
    }
}
