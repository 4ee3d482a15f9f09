/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform;

import cascading.flow.FlowProcess;
import cascading.operation.OperationCall;
import cascading.tuple.Tuple;
import cascading.tuple.TupleEntry;

import java.io.Serializable;

/**
 * The base of every transform: keeps its label, parameter, reference file and the next transform
 * of its chain. Plain: a first transform hands on its arguments, a later one the value it is given.
 */
public abstract class BaseTransform implements Transformation, Serializable {
    public static String version = "libApp stand-in";

    private final HGridLabel label;
    private String parameter = "";
    private String refFile;
    private BaseTransform nextTransform;
    private BaseTransform prevTransform;
    private boolean success = true;
    private String errMessage;

    public BaseTransform(HGridLabel label) {
        this.label = label;
    }

    /** A transform that reads a reference file (or argument) given on the command line. */
    public BaseTransform(HGridLabel label, String refFile) {
        this.label = label;
        this.refFile = refFile;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public String getParameter() {
        return parameter;
    }

    public void setRefFile(String refFile) {
        this.refFile = refFile;
    }

    public void setNextTransform(BaseTransform next) {
        this.nextTransform = next;
        next.prevTransform = this;
    }

    public boolean hasNextTransformation() {
        return nextTransform != null;
    }

    public BaseTransform getNextTransformation() {
        return nextTransform;
    }

    public boolean hasPrevTransformation() {
        return prevTransform != null;
    }

    public BaseTransform getPrevTransformation() {
        return prevTransform;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /** Whether failed rows go to a rejected stream; the stand-in has none. */
    public boolean rejectStreamExists() {
        return false;
    }

    public void setErrMessage(String errMessage) {
        this.errMessage = errMessage;
    }

    public String getErrorMessage(Exception e) {
        return label + ": " + e.getMessage();
    }

    public String getErrorMessage(Exception e, TupleEntry arguments) {
        return getErrorMessage(e) + " at " + arguments;
    }

    public void prepare(FlowProcess flowProcess, OperationCall operationCall, int[] inputFields, byte[] inputFieldsType,
                        int[] outputFields, byte[] outputFieldsType) {
    }

    public Tuple transform(TupleEntry arguments, int[] inputFieldsIndex, byte[] inputFieldType,
                           int[] outputFieldsIndex, byte[] outputFieldType, String parameter) {
        return arguments.getTupleCopy();
    }

    public Tuple transform(Comparable data, TupleEntry arguments, int[] inputFieldsIndex, byte[] inputFieldType,
                           int[] outputFields, byte[] outputFieldType) {
        return new Tuple(data);
    }
}
