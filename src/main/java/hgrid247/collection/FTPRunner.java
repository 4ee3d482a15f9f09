package hgrid247.collection;

import java.io.File;
import java.io.IOException;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPListParseEngine;
import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FSDataOutputStream;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;

/**
 * Copies files matching a name pattern from one FTP directory into an HDFS directory, skipping
 * names already listed in a local history file so a rerun only fetches new files.
 */
public class FTPRunner {

    private String host;
    private String user;
    private String passwd;
    private String srcDir;
    private String destDir;
    private String pattern;
    private String listFile;
    private HistoryUtil history;
    private FTPClient ftpClient;
    private File listFileHandle;
    private FileSystem fileSystem;

    public FTPRunner() {
    }

    public FTPRunner(String host, String user, String pass, String srcDir, String destDir, String pattern, String listFile) {        
        this.host = host;
        this.user = user;
        this.passwd = pass;
        this.srcDir = srcDir;
        this.destDir = destDir;
        this.pattern = pattern;
        this.listFile = listFile;

    }

    /**
     * Order matters: the history must be loaded before collect() consults it, and both the FTP
     * login and the HDFS handle must exist before any transfer.
     */
    public void initialize() throws IOException {
        initList();
        initFTP();
        initHDFS();
    }

    /**
     * Creates an empty list file on first run so HistoryUtil can read it; the same handle is kept
     * for saving in collect().
     */
    public boolean initList() throws IOException {
        File f = new File(getListFile());
        this.history = new HistoryUtil();
        if(!f.exists()) {
            f.createNewFile();
        }

        this.history.setFin(f);
        this.history.initialize();
        this.listFileHandle = f;
        return true;
    }

    /**
     * A refused login throws an IOException, so initialize() fails before any listing or
     * transfer.
     */
    public boolean initFTP() throws IOException {
        this.ftpClient = new FTPClient();
        this.ftpClient.connect(getHost());
        boolean login = this.ftpClient.login(getUser(), getPasswd());
        if (!login) {
            this.ftpClient.disconnect();
            throw new IOException("FTP login failed for user: " + getUser());
        }
        return login;
    }

    /**
     * Both site files are read from the folder named by the HADOOP_CONF_DIR environment variable;
     * if it is unset the path begins with "null", no file is found and FileSystem.get falls back
     * to whatever configuration is already on the classpath.
     */
    public boolean initHDFS() throws IOException {
        Configuration conf = new Configuration();
        conf.addResource(new Path(System.getenv("HADOOP_CONF_DIR") + System.getProperty("file.separator") + "core-site.xml"));
        conf.addResource(new Path(System.getenv("HADOOP_CONF_DIR") + System.getProperty("file.separator") + "hdfs-site.xml"));
        this.fileSystem = FileSystem.get(conf);
        return true;
    }

    /**
     * Lists the source directory in pages, copies each unseen plain file name to HDFS, and records
     * it; the history is written back only after the whole listing has been walked.
     */
    public void collect() throws IOException {
        this.ftpClient.changeWorkingDirectory(getSrcDir());
        // Binary mode keeps file bytes unchanged; ASCII mode could rewrite line endings inside
        // binary files such as jars.
        this.ftpClient.setFileType(FTP.BINARY_FILE_TYPE);

        // Use passive mode by default.
        this.ftpClient.enterLocalPassiveMode();

        String pattern = getSrcDir() + System.getProperty("file.separator") + getPattern();
        FTPListParseEngine engine = this.ftpClient.initiateListParsing(pattern);
        FTPFile[] files;
        while(engine.hasNext()) {
            files = engine.getNext(25);  // page size
            for (int i = 0; i < files.length; ++i) {
                // Names from the server are checked first so that a path-like entry never becomes
                // part of the HDFS destination path.
                if(!isPlainFileName(files[i].getName())) {
                    System.out.println("Skiping file " + files[i].getName() + " is not a plain file name.");
                } else if(!this.history.search(files[i].getName())) {
                    writeHDFS(files[i].getName());
                    // A name is recorded only after writeHDFS returns; an exception stops the run
                    // before save(), so files copied earlier in that run are not recorded and will
                    // be fetched again next time.
                    this.history.add(files[i].getName(), "OK");
                } else {
                    System.out.println("Skiping file " + files[i].getName() + " has been processed.");
                }
                
            }
        }
        // Rewrites the entire list file, including entries loaded at startup as well as the ones
        // added in this run.
        this.history.save(this.listFileHandle);
    }

    /**
     * Streams one file from the FTP working directory straight into HDFS, overwriting any existing
     * file of that name under destDir.
     */
    public void writeHDFS(String fileName) throws IOException {
        if (!isPlainFileName(fileName)) {
            throw new IOException("Invalid file name: " + fileName);
        }
        Path hdfsFile = new Path(getDestDir() + System.getProperty("file.separator") + fileName);
        FSDataOutputStream fsOutStream = this.fileSystem.create(hdfsFile);
        // A failed download throws, so the name is not recorded as done; the file it left in HDFS
        // is overwritten on the next run.
        boolean retrieved = this.ftpClient.retrieveFile(fileName, fsOutStream);
        fsOutStream.close();
        if (!retrieved) {
            throw new IOException("FTP download failed for file: " + fileName);
        }
    }

    public void quit() throws IOException {
        this.ftpClient.quit();
    }

    /**
     * Accepts a bare single path component only: it rejects null, empty, "." and "..", and any
     * name containing a forward or back slash.
     */
    private static boolean isPlainFileName(String name) {
        return name != null && !name.isEmpty() && !name.equals(".") && !name.equals("..")
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0;
    }
    /**
     * @return the host
     */
    public String getHost() {
        return host;
    }

    /**
     * @param host the host to set
     */
    public void setHost(String host) {
        this.host = host;
    }

    /**
     * @return the user
     */
    public String getUser() {
        return user;
    }

    /**
     * @param user the user to set
     */
    public void setUser(String user) {
        this.user = user;
    }

    /**
     * @return the passwd
     */
    public String getPasswd() {
        return passwd;
    }

    /**
     * @param passwd the passwd to set
     */
    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }


    /**
     * @return the srcDir
     */
    public String getSrcDir() {
        return srcDir;
    }

    /**
     * @param srcDir the srcDir to set
     */
    public void setSrcDir(String srcDir) {
        this.srcDir = srcDir;
    }

    /**
     * @return the destDir
     */
    public String getDestDir() {
        return destDir;
    }

    /**
     * @param destDir the destDir to set
     */
    public void setDestDir(String destDir) {
        this.destDir = destDir;
    }

    /**
     * @return the pattern
     */
    public String getPattern() {
        return pattern;
    }

    /**
     * @param pattern the pattern to set
     */
    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    /**
     * @return the listFile
     */
    public String getListFile() {
        return listFile;
    }

    /**
     * @param listFile the listFile to set
     */
    public void setListFile(String listFile) {
        this.listFile = listFile;
    }

    /**
     * Runs one full cycle with fixed settings; quit() is reached only if initialize and collect
     * throw nothing.
     */
    public static void main(String args[]) throws IOException {

        FTPRunner ftpHDFSCollector = new FTPRunner();
        ftpHDFSCollector.setHost("203.0.113.16");
        ftpHDFSCollector.setUser("ftpuser");
        ftpHDFSCollector.setPasswd("PASSWORD");
        ftpHDFSCollector.setSrcDir("/ftpuser/app/lib");
        ftpHDFSCollector.setDestDir("/user/hadoop-user/hduser/upload");
        ftpHDFSCollector.setPattern("*.jar");
        ftpHDFSCollector.setListFile("test.list");
        ftpHDFSCollector.initialize();
        ftpHDFSCollector.collect();
        ftpHDFSCollector.quit();

    }

}
