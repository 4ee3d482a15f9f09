/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.pipe;

import cascading.pipe.joiner.Joiner;
import cascading.tuple.Fields;

/** The base of the pipes that join or group several pipes: keeps the pipes, the fields they are grouped on and, for joins, how they join. */
public class Splice extends Pipe {
    private final Pipe[] pipes;
    private final Fields[] groupFields;
    private Fields declaredFields;
    private Joiner joiner;
    private int numSelfJoins;

    protected Splice(String name, Pipe[] pipes, Fields... groupFields) {
        super(name != null ? name : pipes[0].getName());
        this.pipes = pipes;
        this.groupFields = groupFields;
    }

    /** A join: the pipes (one, joined with itself numSelfJoins times, or more), their join fields, the declared fields and the joiner. */
    protected Splice(String name, Pipe[] pipes, Fields[] groupFields, int numSelfJoins, Fields declaredFields, Joiner joiner) {
        this(name, pipes, groupFields);
        this.numSelfJoins = numSelfJoins;
        this.declaredFields = declaredFields;
        this.joiner = joiner;
    }

    public Pipe[] getPrevious() {
        return pipes;
    }
}
