/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.pipe;

/** Marks the place where the flow writes its tuples to the checkpoint tap. */
public class Checkpoint extends Pipe {
    public Checkpoint(Pipe previous) {
        super(previous.getName(), previous);
    }
}
