/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.tuple;

/** Where an operation puts its result tuples. */
public abstract class TupleEntryCollector {
    public abstract void add(Tuple tuple);

    public void add(TupleEntry entry) {
        add(entry.getTuple());
    }

    public void close() {
    }
}
