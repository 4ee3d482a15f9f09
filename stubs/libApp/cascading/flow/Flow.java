/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.flow;

import cascading.pipe.Pipe;
import cascading.tap.Tap;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A connected flow: its name, sources, sinks and tails; complete() reports them and returns. */
public class Flow {
    private final String name;
    private final Map<String, Tap> sources;
    private final Map<String, Tap> sinks;
    private final Pipe[] tails;
    private final Map<Object, Object> config;
    private final List<FlowListener> listeners = new ArrayList<FlowListener>();

    public Flow(String name, Map<String, Tap> sources, Map<String, Tap> sinks, Pipe[] tails, Map<Object, Object> config) {
        this.name = name;
        this.sources = new LinkedHashMap<String, Tap>(sources);
        this.sinks = new LinkedHashMap<String, Tap>(sinks);
        this.tails = tails;
        this.config = config;
    }

    public String getName() {
        return name;
    }

    public Object getConfig() {
        return config;
    }

    public void addListener(FlowListener listener) {
        listeners.add(listener);
    }

    /** Tells the listeners the flow starts and completes, printing the flow with its sources and sinks in between. */
    public void complete() {
        for (FlowListener l : listeners) {
            l.onStarting(this);
        }
        System.out.println("flow " + name + " completed: sources " + sources + ", sinks " + sinks);
        for (FlowListener l : listeners) {
            l.onCompleted(this);
        }
    }

    public String toString() {
        return "Flow[" + name + "]";
    }
}
