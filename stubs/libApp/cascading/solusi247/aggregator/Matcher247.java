/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.aggregator;

import cascading.pipe.joiner.Joiner;

import java.util.ArrayList;
import java.util.List;

/**
 * The joiner of a CoGroup Matcher node: pairs the rows of its two pipes by similarity, one matcher
 * per field (a similarity function of the project's configuration with its parameter, the input
 * and output field index and a weight).
 */
public class Matcher247 implements Joiner {
    private final String joinType;
    private final boolean singleValue;
    private final List<Object> matchers = new ArrayList<Object>();

    public Matcher247(String joinType, boolean singleValue) {
        this.joinType = joinType;
        this.singleValue = singleValue;
    }

    /** The matcher is a class the configuration names, so any object is taken. */
    public void addMatcher(Object matcher, int inputFieldIndex, int outputFieldIndex, String weight) {
        matchers.add(matcher);
    }
}
