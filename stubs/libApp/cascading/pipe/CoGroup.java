/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.pipe;

import cascading.pipe.joiner.Joiner;
import cascading.tuple.Fields;

/** Joins the tuples of several pipes (or of one pipe with itself) on their join fields, by the joiner. */
public class CoGroup extends Splice {
    public CoGroup(Pipe... pipes) {
        super(null, pipes, null, 0, null, null);
    }

    public CoGroup(Pipe[] pipes, Fields[] groupFields) {
        super(null, pipes, groupFields, 0, null, null);
    }

    public CoGroup(Pipe[] pipes, Fields[] groupFields, Fields declaredFields, Joiner joiner) {
        super(null, pipes, groupFields, 0, declaredFields, joiner);
    }

    public CoGroup(Pipe pipe, Fields groupFields, int numSelfJoins) {
        super(null, new Pipe[] {pipe}, new Fields[] {groupFields}, numSelfJoins, null, null);
    }

    public CoGroup(Pipe pipe, Fields groupFields, int numSelfJoins, Fields declaredFields) {
        super(null, new Pipe[] {pipe}, new Fields[] {groupFields}, numSelfJoins, declaredFields, null);
    }

    public CoGroup(Pipe pipe, Fields groupFields, int numSelfJoins, Fields declaredFields, Joiner joiner) {
        super(null, new Pipe[] {pipe}, new Fields[] {groupFields}, numSelfJoins, declaredFields, joiner);
    }

    public CoGroup(Pipe pipe, Fields groupFields, int numSelfJoins, Joiner joiner) {
        super(null, new Pipe[] {pipe}, new Fields[] {groupFields}, numSelfJoins, null, joiner);
    }

    public CoGroup(Pipe lhs, Fields lhsGroupFields, Pipe rhs, Fields rhsGroupFields) {
        super(null, new Pipe[] {lhs, rhs}, new Fields[] {lhsGroupFields, rhsGroupFields}, 0, null, null);
    }

    public CoGroup(Pipe lhs, Fields lhsGroupFields, Pipe rhs, Fields rhsGroupFields, Fields declaredFields) {
        super(null, new Pipe[] {lhs, rhs}, new Fields[] {lhsGroupFields, rhsGroupFields}, 0, declaredFields, null);
    }

    public CoGroup(Pipe lhs, Fields lhsGroupFields, Pipe rhs, Fields rhsGroupFields, Fields declaredFields, Joiner joiner) {
        super(null, new Pipe[] {lhs, rhs}, new Fields[] {lhsGroupFields, rhsGroupFields}, 0, declaredFields, joiner);
    }

    public CoGroup(Pipe lhs, Fields lhsGroupFields, Pipe rhs, Fields rhsGroupFields, Joiner joiner) {
        super(null, new Pipe[] {lhs, rhs}, new Fields[] {lhsGroupFields, rhsGroupFields}, 0, null, joiner);
    }

    public CoGroup(String groupName, Pipe... pipes) {
        super(groupName, pipes, null, 0, null, null);
    }

    public CoGroup(String groupName, Pipe[] pipes, Fields[] groupFields) {
        super(groupName, pipes, groupFields, 0, null, null);
    }

    public CoGroup(String groupName, Pipe[] pipes, Fields[] groupFields, Fields declaredFields, Joiner joiner) {
        super(groupName, pipes, groupFields, 0, declaredFields, joiner);
    }

    public CoGroup(String groupName, Pipe pipe, Fields groupFields, int numSelfJoins) {
        super(groupName, new Pipe[] {pipe}, new Fields[] {groupFields}, numSelfJoins, null, null);
    }

    public CoGroup(String groupName, Pipe pipe, Fields groupFields, int numSelfJoins, Fields declaredFields) {
        super(groupName, new Pipe[] {pipe}, new Fields[] {groupFields}, numSelfJoins, declaredFields, null);
    }

    public CoGroup(String groupName, Pipe pipe, Fields groupFields, int numSelfJoins, Fields declaredFields, Joiner joiner) {
        super(groupName, new Pipe[] {pipe}, new Fields[] {groupFields}, numSelfJoins, declaredFields, joiner);
    }

    public CoGroup(String groupName, Pipe pipe, Fields groupFields, int numSelfJoins, Joiner joiner) {
        super(groupName, new Pipe[] {pipe}, new Fields[] {groupFields}, numSelfJoins, null, joiner);
    }

    public CoGroup(String groupName, Pipe lhs, Fields lhsGroupFields, Pipe rhs, Fields rhsGroupFields) {
        super(groupName, new Pipe[] {lhs, rhs}, new Fields[] {lhsGroupFields, rhsGroupFields}, 0, null, null);
    }

    public CoGroup(String groupName, Pipe lhs, Fields lhsGroupFields, Pipe rhs, Fields rhsGroupFields, Fields declaredFields) {
        super(groupName, new Pipe[] {lhs, rhs}, new Fields[] {lhsGroupFields, rhsGroupFields}, 0, declaredFields, null);
    }

    public CoGroup(String groupName, Pipe lhs, Fields lhsGroupFields, Pipe rhs, Fields rhsGroupFields, Fields declaredFields, Joiner joiner) {
        super(groupName, new Pipe[] {lhs, rhs}, new Fields[] {lhsGroupFields, rhsGroupFields}, 0, declaredFields, joiner);
    }

    public CoGroup(String groupName, Pipe lhs, Fields lhsGroupFields, Pipe rhs, Fields rhsGroupFields, Joiner joiner) {
        super(groupName, new Pipe[] {lhs, rhs}, new Fields[] {lhsGroupFields, rhsGroupFields}, 0, null, joiner);
    }
}
