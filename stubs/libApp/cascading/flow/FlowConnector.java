/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.flow;

import cascading.pipe.Pipe;
import cascading.tap.Tap;

import java.util.Collections;
import java.util.Map;

/** Connects taps and pipes into a Flow, with the properties it was made with. */
public abstract class FlowConnector {
    private final Map<Object, Object> properties;

    protected FlowConnector(Map<Object, Object> properties) {
        this.properties = properties;
    }

    /** Names the class whose jar holds the flow's code. */
    public static void setApplicationJarClass(Map<Object, Object> properties, Class type) {
        properties.put("cascading.app.appjar.class", type);
    }

    public Flow connect(FlowDef flowDef) {
        return new Flow(flowDef.getName(), flowDef.sources, flowDef.sinks, flowDef.tails.toArray(new Pipe[0]), properties);
    }

    public Flow connect(String name, Tap source, Tap sink, Pipe tail) {
        return connect(name, Collections.singletonMap(tail.getHeads()[0].getName(), source), sink, tail);
    }

    public Flow connect(String name, Map<String, Tap> sources, Tap sink, Pipe tail) {
        return connect(name, sources, Collections.singletonMap(tail.getName(), sink), tail);
    }

    public Flow connect(String name, Tap source, Map<String, Tap> sinks, Pipe... tails) {
        return connect(name, Collections.singletonMap(tails[0].getHeads()[0].getName(), source), sinks, tails);
    }

    public Flow connect(String name, Map<String, Tap> sources, Map<String, Tap> sinks, Pipe... tails) {
        return new Flow(name, sources, sinks, tails, properties);
    }
}
