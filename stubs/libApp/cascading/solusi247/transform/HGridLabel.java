/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform;

import java.io.Serializable;

/** The label a transform carries in the flow (the text of its node). */
public class HGridLabel implements Serializable {
    private final String text;

    public HGridLabel(String text) {
        this.text = text;
    }

    public String toString() {
        return text;
    }
}
