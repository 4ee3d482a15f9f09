/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.aggregator;

import cascading.solusi247.operation.BaseFunction247;
import cascading.tuple.Fields;

/** The function of a Duplicate Check node: marks the rows whose group fields were seen before. Hands each tuple on unchanged. */
public class DuplicateCheckMap extends BaseFunction247<Void> {
    private final int[] groupField;
    private byte[] inType;

    public DuplicateCheckMap(Fields fieldDeclaration, int[] groupField) {
        super(fieldDeclaration);
        this.groupField = groupField;
    }

    public void setInType(byte[] inType) {
        this.inType = inType;
    }
}
