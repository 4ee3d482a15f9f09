/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.tuple;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** An ordered list of values. */
public class Tuple implements Serializable {
    private final List<Object> values;

    public Tuple(Object... values) {
        this.values = new ArrayList<Object>(Arrays.asList(values));
    }

    public Tuple(Tuple tuple) {
        this.values = new ArrayList<Object>(tuple.values);
    }

    public int size() {
        return values.size();
    }

    public Object getObject(int pos) {
        return values.get(pos);
    }

    public Object get(int pos) {
        return values.get(pos);
    }

    public String getString(int pos) {
        Object value = values.get(pos);
        return value == null ? null : value.toString();
    }

    public void add(Object value) {
        values.add(value);
    }

    public boolean equals(Object o) {
        return o instanceof Tuple && values.equals(((Tuple) o).values);
    }

    public int hashCode() {
        return values.hashCode();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.size(); i++) {
            sb.append(i == 0 ? "" : "\t").append(values.get(i));
        }
        return sb.toString();
    }
}
