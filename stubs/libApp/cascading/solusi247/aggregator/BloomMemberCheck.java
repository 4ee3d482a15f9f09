/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.aggregator;

import cascading.tuple.Fields;

/** The member check of HashMemberCheck with the reference held in a Bloom filter. */
public class BloomMemberCheck extends HashMemberCheck {
    private long vectorSize;
    private int numHashFunction;

    public BloomMemberCheck(Fields fieldDeclaration, int[] groupField) {
        super(fieldDeclaration, groupField);
    }

    public void setVectorSize(long vectorSize) {
        this.vectorSize = vectorSize;
    }

    public void setNumHashFunction(int numHashFunction) {
        this.numHashFunction = numHashFunction;
    }
}
