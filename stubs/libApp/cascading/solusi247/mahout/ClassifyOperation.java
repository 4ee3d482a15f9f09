/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.mahout;

import cascading.solusi247.operation.BaseFunction247;
import cascading.tuple.Fields;

/** The function a PMML node's dialog names: classifies each row by a model. Hands each tuple on unchanged. */
public class ClassifyOperation extends BaseFunction247<Void> {
    public ClassifyOperation() {
    }

    public ClassifyOperation(Fields fieldDeclaration) {
        super(fieldDeclaration);
    }

    public ClassifyOperation(String pattern) {
        super(Fields.UNKNOWN, pattern);
    }

    public ClassifyOperation(Fields fieldDeclaration, String pattern) {
        super(fieldDeclaration, pattern);
    }
}
