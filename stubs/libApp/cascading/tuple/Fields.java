/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.tuple;

import java.io.Serializable;
import java.util.Arrays;

/** A list of field names (or positions), and the field selectors that stand for all, the results, and so on. */
public class Fields implements Serializable {
    public static final Fields UNKNOWN = new Fields("UNKNOWN", true);
    public static final Fields ALL = new Fields("ALL", true);
    public static final Fields ARGS = new Fields("ARGS", true);
    public static final Fields RESULTS = new Fields("RESULTS", true);
    public static final Fields REPLACE = new Fields("REPLACE", true);
    public static final Fields SWAP = new Fields("SWAP", true);
    public static final Fields GROUP = new Fields("GROUP", true);
    public static final Fields VALUES = new Fields("VALUES", true);
    public static final Fields NONE = new Fields("NONE", true);
    public static final Fields FIRST = new Fields(0);
    public static final Fields LAST = new Fields(-1);

    private final Comparable[] names;
    private final String selector;

    private Fields(String selector, boolean isSelector) {
        this.names = new Comparable[0];
        this.selector = selector;
    }

    public Fields(Comparable... names) {
        this.names = names.clone();
        this.selector = null;
    }

    /** One field of the given type (PmmlNode's predicted field); the type is not kept. */
    public Fields(Comparable name, java.lang.reflect.Type type) {
        this(name);
    }

    public static Fields[] fields(Fields... fields) {
        return fields;
    }

    /** The order of one field in a sort (a GroupBy's descending sort fields); not kept. */
    public void setComparator(Comparable fieldName, java.util.Comparator comparator) {
    }

    public int size() {
        return names.length;
    }

    public Comparable get(int i) {
        return names[i];
    }

    public int getPos(Comparable name) {
        if (name instanceof Integer) {
            int pos = (Integer) name;
            return pos < 0 ? names.length + pos : pos;
        }
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                return i;
            }
        }
        throw new IllegalArgumentException("field not found: " + name + " in " + this);
    }

    public boolean equals(Object o) {
        return o instanceof Fields && Arrays.equals(names, ((Fields) o).names)
                && String.valueOf(selector).equals(String.valueOf(((Fields) o).selector));
    }

    public int hashCode() {
        return Arrays.hashCode(names);
    }

    public String toString() {
        return selector != null ? selector : Arrays.toString(names);
    }
}
