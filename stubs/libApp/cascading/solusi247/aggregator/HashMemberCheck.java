/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.aggregator;

import cascading.solusi247.operation.BaseFunction247;
import cascading.tuple.Fields;

/**
 * The function of a Hash Member Check node: marks whether the group fields of a row are in the
 * reference file (held in a hash set). Hands each tuple on unchanged.
 */
public class HashMemberCheck extends BaseFunction247<Void> {
    private final int[] groupField;
    private String fileRef;
    private String delimiter;
    private int emitedFlag;
    private boolean addNonMember;

    public HashMemberCheck(Fields fieldDeclaration, int[] groupField) {
        super(fieldDeclaration);
        this.groupField = groupField;
    }

    public void setFileRef(String fileRef) {
        this.fileRef = fileRef;
    }

    public void setDelimiter(String delimiter) {
        this.delimiter = delimiter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public void setEmitedFlag(int emitedFlag) {
        this.emitedFlag = emitedFlag;
    }

    public void setAddNonMember(boolean addNonMember) {
        this.addNonMember = addNonMember;
    }
}
