/* Stand-in (libApp): a plain replacement of the RapidMiner classes that generated flows import. */
package com.rapidminer.tools;

/** RapidMiner's log service: imported by the code of a RapidMiner Each, which calls nothing on it. */
public class LogService {
}
