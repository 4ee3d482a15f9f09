/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.pipe;

import cascading.tuple.Fields;

/** Groups the tuples of one or more pipes on the group fields, sorted on the sort fields (reversed when asked). */
public class GroupBy extends Splice {
    private Fields sortFields;
    private boolean reverseOrder;

    public GroupBy(String groupName, Pipe[] pipes, Fields groupFields, Fields sortFields, boolean reverseOrder) {
        super(groupName, pipes, groupFields);
        this.sortFields = sortFields;
        this.reverseOrder = reverseOrder;
    }

    public GroupBy(Pipe pipe) {
        this(null, new Pipe[] {pipe}, Fields.ALL, null, false);
    }

    public GroupBy(Pipe[] pipes) {
        this(null, pipes, Fields.ALL, null, false);
    }

    public GroupBy(Pipe pipe, Fields groupFields) {
        this(null, new Pipe[] {pipe}, groupFields, null, false);
    }

    public GroupBy(Pipe[] pipes, Fields groupFields) {
        this(null, pipes, groupFields, null, false);
    }

    public GroupBy(Pipe pipe, Fields groupFields, boolean reverseOrder) {
        this(null, new Pipe[] {pipe}, groupFields, null, reverseOrder);
    }

    public GroupBy(Pipe[] pipes, Fields groupFields, boolean reverseOrder) {
        this(null, pipes, groupFields, null, reverseOrder);
    }

    public GroupBy(Pipe pipe, Fields groupFields, Fields sortFields) {
        this(null, new Pipe[] {pipe}, groupFields, sortFields, false);
    }

    public GroupBy(Pipe[] pipes, Fields groupFields, Fields sortFields) {
        this(null, pipes, groupFields, sortFields, false);
    }

    public GroupBy(Pipe pipe, Fields groupFields, Fields sortFields, boolean reverseOrder) {
        this(null, new Pipe[] {pipe}, groupFields, sortFields, reverseOrder);
    }

    public GroupBy(Pipe[] pipes, Fields groupFields, Fields sortFields, boolean reverseOrder) {
        this(null, pipes, groupFields, sortFields, reverseOrder);
    }

    public GroupBy(String groupName, Pipe pipe, Fields groupFields) {
        this(groupName, new Pipe[] {pipe}, groupFields, null, false);
    }

    public GroupBy(String groupName, Pipe[] pipes, Fields groupFields) {
        this(groupName, pipes, groupFields, null, false);
    }

    public GroupBy(String groupName, Pipe pipe, Fields groupFields, boolean reverseOrder) {
        this(groupName, new Pipe[] {pipe}, groupFields, null, reverseOrder);
    }

    public GroupBy(String groupName, Pipe[] pipes, Fields groupFields, boolean reverseOrder) {
        this(groupName, pipes, groupFields, null, reverseOrder);
    }

    public GroupBy(String groupName, Pipe pipe, Fields groupFields, Fields sortFields) {
        this(groupName, new Pipe[] {pipe}, groupFields, sortFields, false);
    }

    public GroupBy(String groupName, Pipe[] pipes, Fields groupFields, Fields sortFields) {
        this(groupName, pipes, groupFields, sortFields, false);
    }

    public GroupBy(String groupName, Pipe pipe, Fields groupFields, Fields sortFields, boolean reverseOrder) {
        this(groupName, new Pipe[] {pipe}, groupFields, sortFields, reverseOrder);
    }
}
