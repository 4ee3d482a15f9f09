/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.operation;

import cascading.pipe.Pipe;
import cascading.pipe.SubAssembly;

/** Copies a pipe onto a number of tails, each carrying every tuple. */
public class PipeSplitter extends SubAssembly {

    public PipeSplitter(String name, String label) {
        this(name, null, 1, label);
    }

    public PipeSplitter(Pipe previous, int tails, String label) {
        this(previous.getName(), previous, tails, label);
    }

    public PipeSplitter(String name, Pipe previous, int tails, String label) {
        super(previous == null ? new Pipe[0] : new Pipe[] {previous});
        this.name = name;
        Pipe[] branches = new Pipe[tails];
        for (int i = 0; i < tails; i++) {
            branches[i] = new Pipe(name + "_" + i, previous);
        }
        setTails(branches);
        setLabel(label);
    }
}
