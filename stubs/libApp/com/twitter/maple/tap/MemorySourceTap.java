/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package com.twitter.maple.tap;

import cascading.tap.Tap;
import cascading.tuple.Fields;

import java.util.List;

/** A source of lines held in memory, each split by the delimiter into the fields. */
public class MemorySourceTap extends Tap {
    private final List<String> lines;
    private final String delimiter;
    private final Fields fields;

    public MemorySourceTap(List<String> lines, String delimiter, Fields fields) {
        this.lines = lines;
        this.delimiter = delimiter;
        this.fields = fields;
    }

    public String getIdentifier() {
        return "memory:" + fields;
    }
}
