/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.flow;

import cascading.pipe.Checkpoint;
import cascading.pipe.Pipe;
import cascading.tap.Tap;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The parts of a flow to connect: its name, the source tap of each head pipe and the sink tap of each tail. */
public class FlowDef {
    private String name;
    final Map<String, Tap> sources = new LinkedHashMap<String, Tap>();
    final Map<String, Tap> sinks = new LinkedHashMap<String, Tap>();
    final Map<String, Tap> checkpoints = new LinkedHashMap<String, Tap>();
    final List<Pipe> tails = new ArrayList<Pipe>();

    public FlowDef setName(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return name;
    }

    public FlowDef addSource(Pipe pipe, Tap tap) {
        sources.put(pipe.getName(), tap);
        return this;
    }

    public FlowDef addTailSink(Pipe pipe, Tap tap) {
        sinks.put(pipe.getName(), tap);
        tails.add(pipe);
        return this;
    }

    public FlowDef addCheckpoint(Checkpoint checkpoint, Tap tap) {
        checkpoints.put(checkpoint.getName(), tap);
        return this;
    }
}
