/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.tap;

/** What a sink does with data already at its path. */
public enum SinkMode {
    KEEP, REPLACE, UPDATE, APPEND
}
