/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.pattern.pmml;

import cascading.pipe.Pipe;
import cascading.tuple.Fields;

import java.io.File;

/**
 * Builds the assembly of a PMML model file onto a pipe: the predicted field and the incoming
 * fields kept. The setters return the planner; the assembly adds nothing to the pipe.
 */
public class PMMLPlanner {
    private File pmmlFile;
    private Fields defaultPredictedField;
    private Fields retainIncomingFields;
    private boolean retainOnlyActiveIncomingFields;

    public PMMLPlanner() {
    }

    public PMMLPlanner setPMMLInput(File pmmlFile) {
        this.pmmlFile = pmmlFile;
        return this;
    }

    public PMMLPlanner setDefaultPredictedField(Fields defaultPredictedField) {
        this.defaultPredictedField = defaultPredictedField;
        return this;
    }

    public PMMLPlanner retainOnlyActiveIncomingFields() {
        this.retainOnlyActiveIncomingFields = true;
        return this;
    }

    public PMMLPlanner setRetainIncomingFields(Fields retainIncomingFields) {
        this.retainIncomingFields = retainIncomingFields;
        return this;
    }

    public Pipe resolveAssembly(Pipe pipe) {
        return pipe;
    }
}
