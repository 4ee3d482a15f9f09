/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.cascade;

import cascading.pipe.Pipe;
import cascading.tap.Tap;

import java.util.LinkedHashMap;
import java.util.Map;

/** Helpers for connecting: taps keyed by the names of their pipes. */
public class Cascades {
    private Cascades() {
    }

    public static Map<String, Tap> tapsMap(Pipe[] pipes, Tap[] taps) {
        Map<String, Tap> map = new LinkedHashMap<String, Tap>();
        for (int i = 0; i < pipes.length; i++) {
            map.put(pipes[i].getName(), taps[i]);
        }
        return map;
    }
}
