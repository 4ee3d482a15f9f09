// Stand-in for org.meeee.lib.ParamUtil (an outside settings reader that can't be had):
// the members the program calls, over a KEY=VALUE file.
package org.meeee.lib;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class ParamUtil {

    private File file;
    private Map<String, String> values = new HashMap<String, String>();

    public void setFile(File file) {
        this.file = file;
    }

    /**
     * Reads the file: one KEY=VALUE a line, both trimmed; lines without "=" are skipped.
     * An unreadable file leaves no values.
     */
    public void initialize() {
        values.clear();
        try {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                int ix = line.indexOf('=');
                if (ix > 0) {
                    values.put(line.substring(0, ix).trim(), line.substring(ix + 1).trim());
                }
            }
        } catch (Exception ex) {
        }
    }

    /** null for an absent key. */
    public String getValue(String key) {
        return values.get(key);
    }
}
