/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.aggregator;

import cascading.solusi247.operation.BaseFunction247;
import cascading.tuple.Fields;

/**
 * The function of a PostJoin node: unpacks the list field that PreJoin made (the group field)
 * into rows, copying the identity fields. Hands each tuple on unchanged.
 */
public class PostJoin extends BaseFunction247<Void> {
    private final int[] identityInput;
    private final int[] identityOutput;
    private final int groupField;
    private final int[] ungroupOutput;

    public PostJoin(Fields fieldDeclaration, int[] identityInput, int[] identityOutput, int groupField, int[] ungroupOutput) {
        super(fieldDeclaration);
        this.identityInput = identityInput;
        this.identityOutput = identityOutput;
        this.groupField = groupField;
        this.ungroupOutput = ungroupOutput;
    }
}
