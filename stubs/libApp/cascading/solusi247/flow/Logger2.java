/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.flow;

/** The log a generated flow is given (setLogger) and hands to its listener. */
public class Logger2 {
}
