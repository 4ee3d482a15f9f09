/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package com.twitter.maple.tap;

import cascading.tap.Tap;

/** A sink that stands for the standard output. */
public class StdoutTap extends Tap {
    private final String fields;

    public StdoutTap(String fields) {
        this.fields = fields;
    }

    public String getIdentifier() {
        return "stdout";
    }
}
