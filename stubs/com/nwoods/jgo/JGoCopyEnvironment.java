// Stand-in for the diagram library com.nwoods.jgo (not available), written from this project's callers only.
package com.nwoods.jgo;

import java.util.HashMap;

/** Maps each copied original (objects and their parts) to its copy. */
public class JGoCopyEnvironment extends HashMap<Object, Object> {
}
