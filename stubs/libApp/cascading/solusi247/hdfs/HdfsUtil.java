/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.hdfs;

/**
 * Checks of the input paths a generated flow reads. Plain: nothing is read, so every path counts
 * as valid and is handed back as it is.
 */
public class HdfsUtil {
    private HdfsUtil() {
    }

    public static boolean validInputPath(String path) {
        return true;
    }

    public static boolean validInputRefPath(String path) {
        return true;
    }

    /** The paths of a comma list that exist; the others would be logged in the invalid-file log for the run's external id. */
    public static String getValidInputPath(String paths, String invalidFileLog, String externalID) {
        return paths;
    }

    /** The same for a reference list ("?" and the paths). */
    public static String getValidRefInputPath(String paths, String invalidFileLog, String externalID) {
        return paths;
    }
}
