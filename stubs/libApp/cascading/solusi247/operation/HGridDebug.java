/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.operation;

import cascading.pipe.Pipe;
import cascading.pipe.SubAssembly;

/** Taps a pipe for debugging: tail 0 carries the data on, tail 1 feeds the debug output. */
public class HGridDebug extends SubAssembly {

    public HGridDebug(String previous, String name) {
        this(new Pipe(previous), name);
    }

    public HGridDebug(Pipe previous, String name) {
        super(previous);
        this.name = name;
        setTails(new Pipe(name, previous), new Pipe("debug_" + name, previous));
    }
}
