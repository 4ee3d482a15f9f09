/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.collection;

/**
 * The collector step of a sequence flow: fetches the files matching a pattern (or named in a list
 * file) from an FTP host into a destination dir. Keeps its settings; fetches nothing.
 */
public class FTPRunner {
    private String host;
    private String user;
    private String passwd;
    private String srcDir;
    private String destDir;
    private String pattern;
    private String listFile;
    private boolean saveToHDFS = true;

    public FTPRunner() {
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public void setSrcDir(String srcDir) {
        this.srcDir = srcDir;
    }

    public void setDestDir(String destDir) {
        this.destDir = destDir;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public void setListFile(String listFile) {
        this.listFile = listFile;
    }

    public void setSaveToHDFS(boolean saveToHDFS) {
        this.saveToHDFS = saveToHDFS;
    }

    public void initialize() {
    }

    public void collect() {
        System.out.println("FTPRunner: " + user + "@" + host + ":" + srcDir + " -> " + destDir);
    }

    public void quit() {
    }
}
