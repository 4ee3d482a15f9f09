/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.tuple;

/** A tuple with the fields that name its values. */
public class TupleEntry {
    private Fields fields;
    private Tuple tuple;

    public TupleEntry() {
        this(Fields.UNKNOWN, new Tuple());
    }

    public TupleEntry(Fields fields, Tuple tuple) {
        this.fields = fields;
        this.tuple = tuple;
    }

    public Fields getFields() {
        return fields;
    }

    public Tuple getTuple() {
        return tuple;
    }

    public Tuple getTupleCopy() {
        return new Tuple(tuple);
    }

    public int size() {
        return tuple.size();
    }

    public Object getObject(int pos) {
        return tuple.getObject(pos);
    }

    public Object getObject(Comparable field) {
        return tuple.getObject(fields.getPos(field));
    }

    public String getString(int pos) {
        return tuple.getString(pos);
    }

    public String getString(Comparable field) {
        return field instanceof Integer ? tuple.getString((Integer) field) : tuple.getString(fields.getPos(field));
    }

    public String toString() {
        return fields + " " + tuple;
    }
}
