/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.flow;

/** The process an operation runs in: counters only. */
public class FlowProcess<Config> {
    private final java.util.Map<String, Long> counters = new java.util.TreeMap<String, Long>();

    public void increment(Enum counter, long amount) {
        increment(counter.getDeclaringClass().getName(), counter.name(), amount);
    }

    public void increment(String group, String counter, long amount) {
        String key = group + ":" + counter;
        Long now = counters.get(key);
        counters.put(key, (now == null ? 0 : now) + amount);
    }
}
