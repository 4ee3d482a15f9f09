/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.pipe;

import cascading.pipe.joiner.Joiner;
import cascading.tuple.Fields;

/** Joins the tuples of several pipes on their join fields, the smaller held in memory, by the joiner. */
public class HashJoin extends Splice {
    public HashJoin(Pipe... pipes) {
        super(null, pipes, null, 0, null, null);
    }

    public HashJoin(Pipe[] pipes, Fields[] groupFields) {
        super(null, pipes, groupFields, 0, null, null);
    }

    public HashJoin(Pipe[] pipes, Fields[] groupFields, Fields declaredFields, Joiner joiner) {
        super(null, pipes, groupFields, 0, declaredFields, joiner);
    }

    public HashJoin(Pipe pipe, Fields groupFields, int numSelfJoins) {
        super(null, new Pipe[] {pipe}, new Fields[] {groupFields}, numSelfJoins, null, null);
    }

    public HashJoin(Pipe pipe, Fields groupFields, int numSelfJoins, Fields declaredFields) {
        super(null, new Pipe[] {pipe}, new Fields[] {groupFields}, numSelfJoins, declaredFields, null);
    }

    public HashJoin(Pipe pipe, Fields groupFields, int numSelfJoins, Fields declaredFields, Joiner joiner) {
        super(null, new Pipe[] {pipe}, new Fields[] {groupFields}, numSelfJoins, declaredFields, joiner);
    }

    public HashJoin(Pipe pipe, Fields groupFields, int numSelfJoins, Joiner joiner) {
        super(null, new Pipe[] {pipe}, new Fields[] {groupFields}, numSelfJoins, null, joiner);
    }

    public HashJoin(Pipe lhs, Fields lhsGroupFields, Pipe rhs, Fields rhsGroupFields) {
        super(null, new Pipe[] {lhs, rhs}, new Fields[] {lhsGroupFields, rhsGroupFields}, 0, null, null);
    }

    public HashJoin(Pipe lhs, Fields lhsGroupFields, Pipe rhs, Fields rhsGroupFields, Fields declaredFields) {
        super(null, new Pipe[] {lhs, rhs}, new Fields[] {lhsGroupFields, rhsGroupFields}, 0, declaredFields, null);
    }

    public HashJoin(Pipe lhs, Fields lhsGroupFields, Pipe rhs, Fields rhsGroupFields, Fields declaredFields, Joiner joiner) {
        super(null, new Pipe[] {lhs, rhs}, new Fields[] {lhsGroupFields, rhsGroupFields}, 0, declaredFields, joiner);
    }

    public HashJoin(Pipe lhs, Fields lhsGroupFields, Pipe rhs, Fields rhsGroupFields, Joiner joiner) {
        super(null, new Pipe[] {lhs, rhs}, new Fields[] {lhsGroupFields, rhsGroupFields}, 0, null, joiner);
    }

    public HashJoin(String groupName, Pipe... pipes) {
        super(groupName, pipes, null, 0, null, null);
    }

    public HashJoin(String groupName, Pipe[] pipes, Fields[] groupFields) {
        super(groupName, pipes, groupFields, 0, null, null);
    }

    public HashJoin(String groupName, Pipe[] pipes, Fields[] groupFields, Fields declaredFields, Joiner joiner) {
        super(groupName, pipes, groupFields, 0, declaredFields, joiner);
    }

    public HashJoin(String groupName, Pipe pipe, Fields groupFields, int numSelfJoins) {
        super(groupName, new Pipe[] {pipe}, new Fields[] {groupFields}, numSelfJoins, null, null);
    }

    public HashJoin(String groupName, Pipe pipe, Fields groupFields, int numSelfJoins, Fields declaredFields) {
        super(groupName, new Pipe[] {pipe}, new Fields[] {groupFields}, numSelfJoins, declaredFields, null);
    }

    public HashJoin(String groupName, Pipe pipe, Fields groupFields, int numSelfJoins, Fields declaredFields, Joiner joiner) {
        super(groupName, new Pipe[] {pipe}, new Fields[] {groupFields}, numSelfJoins, declaredFields, joiner);
    }

    public HashJoin(String groupName, Pipe pipe, Fields groupFields, int numSelfJoins, Joiner joiner) {
        super(groupName, new Pipe[] {pipe}, new Fields[] {groupFields}, numSelfJoins, null, joiner);
    }

    public HashJoin(String groupName, Pipe lhs, Fields lhsGroupFields, Pipe rhs, Fields rhsGroupFields) {
        super(groupName, new Pipe[] {lhs, rhs}, new Fields[] {lhsGroupFields, rhsGroupFields}, 0, null, null);
    }

    public HashJoin(String groupName, Pipe lhs, Fields lhsGroupFields, Pipe rhs, Fields rhsGroupFields, Fields declaredFields) {
        super(groupName, new Pipe[] {lhs, rhs}, new Fields[] {lhsGroupFields, rhsGroupFields}, 0, declaredFields, null);
    }

    public HashJoin(String groupName, Pipe lhs, Fields lhsGroupFields, Pipe rhs, Fields rhsGroupFields, Fields declaredFields, Joiner joiner) {
        super(groupName, new Pipe[] {lhs, rhs}, new Fields[] {lhsGroupFields, rhsGroupFields}, 0, declaredFields, joiner);
    }

    public HashJoin(String groupName, Pipe lhs, Fields lhsGroupFields, Pipe rhs, Fields rhsGroupFields, Joiner joiner) {
        super(groupName, new Pipe[] {lhs, rhs}, new Fields[] {lhsGroupFields, rhsGroupFields}, 0, null, joiner);
    }
}
