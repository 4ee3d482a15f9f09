/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.tap;

import cascading.scheme.Scheme;

import java.io.Serializable;

/** A source or sink of a flow: a scheme, an identifier (its path) and a sink mode. */
public abstract class Tap implements Serializable {
    protected Scheme scheme;
    protected SinkMode sinkMode = SinkMode.KEEP;
    private String label;

    protected Tap() {
    }

    protected Tap(Scheme scheme) {
        this.scheme = scheme;
    }

    protected Tap(Scheme scheme, SinkMode sinkMode) {
        this.scheme = scheme;
        this.sinkMode = sinkMode;
    }

    public static Tap[] taps(Tap... taps) {
        return taps;
    }

    public abstract String getIdentifier();

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public String toString() {
        return getClass().getSimpleName() + "[\"" + scheme + "\"][\"" + getIdentifier() + "\"]";
    }
}
