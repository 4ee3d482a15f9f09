/*
 * Runs one shell command at a time on a remote host over a password-authenticated SSH connection
 * from the ch.ethz.ssh2 library, and turns its output into HDFS listing entries or plain text.
 * initialize must come first; after that, setCmd stores the command and run executes it in a
 * session from openSession. run clears the shared HDFSCollection and the message, then reads
 * stdout to the end before stderr. In parsed mode, lines with eight tokens become entries; in raw
 * mode, every line is appended to message. exit closes the connection.
 */
package hgrid247.filebrowser;

import ch.ethz.ssh2.Connection;
import ch.ethz.ssh2.Session;
import ch.ethz.ssh2.StreamGobbler;

import hgrid247.HGridWindow;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.EditorKit;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledEditorKit;

/*
 * FileBrowserConnection.java
 *
 * A HDFS file browser ssh connection
 */
public class FileBrowserConnection {
    private String host = null;
    private String user = null;
    private String passwd = null;
    private String command = null;
    private Connection connection = null;
    /**
     * Filled by createSession with sessions under keys 0 to 4.
     */
    private Hashtable sessionList = null;
    /**
     * Target of the StreamGobbler overload of parseStream, so it must be set with setMonitor
     * before that overload runs.
     */
    protected JTextPane m_monitor;
    /**
     * Created once in the three-argument constructor and afterwards only cleared and refilled, so
     * callers holding it see each new listing.
     */
    private HDFSCollection collection;
    /**
     * false parses output into the collection; true collects it as text in message.
     */
    private boolean rawView = false;
    private String message;

    public FileBrowserConnection() {
    }

    public FileBrowserConnection(String host, String user, String passwd) {
        this.host = host;
        this.user = user;
        this.passwd = passwd;
        collection = new HDFSCollection();
    }

    /**
     * Opens and authenticates the connection. On a connect error or a rejected password, the
     * exception is logged and connection is left null.
     */
    public void initialize() {
        try {
            connection = new Connection(getHost());
            connection.connect();
            boolean isAuthenticated = connection.authenticateWithPassword(getUser(), getPasswd());

            if (isAuthenticated == false)
                throw new IOException("Authentication failed.");

        } catch (IOException e) {
            Logger.getLogger(FileBrowserConnection.class.getName()).log(Level.SEVERE, null, e);
            connection = null;
        }

    }

    /**
     * Returns a fresh session, or null after logging an IOException. A session runs one command,
     * so each run call needs a new one.
     */
    public Session openSession() {
        try {
            return connection.openSession();
        } catch (IOException ex) {
            Logger.getLogger(FileBrowserConnection.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }


    /**
     * Opens five sessions on the shared connection; an IOException from one open is logged and
     * does not stop the loop.
     */
    public void createSession() {
        sessionList = new Hashtable();

        Session temp = null;

        for (int i = 0; i < 5; i++) {
            try {
                temp = connection.openSession();
            } catch (IOException ex) {
                Logger.getLogger(FileBrowserConnection.class.getName()).log(Level.SEVERE, null, ex);
            }
            getSessionList().put(i, temp);
        }
    }

    /**
     * Returns the remote exit status, or -1 when it cannot be read. Collection and message are
     * cleared before reading, so results of earlier runs never mix with this one.
     */
    public int run(Session session) {
        int exit_status = -1;


        try {

            session.execCommand(command);

            try {
                exit_status = session.getExitStatus();
            } catch (Exception e) {
                exit_status = -1;
            }

            getCollection().getsList().clear();
            message = "";
            // Stdout is read to its end before stderr is touched.
            readStdout(session);            
            readStderr(session);



        } catch (IOException ex) {
            Logger.getLogger(FileBrowserConnection.class.getName()).log(Level.SEVERE, null, ex);
        }


        return exit_status;
    }

    public void exit() {
        connection.close();
    }

    public void readStderr(Session session) {
        InputStream stderr = new StreamGobbler(session.getStderr());

        if (rawView == true) {
            readStream(stderr);
            return;
        }

        parseStream(stderr);
    }

    public void readStdout(Session session) {

        StreamGobbler stdout = new StreamGobbler(session.getStdout());

        if (rawView == true) {
            readStream(stdout);
            return;
        }

        // The cast selects the InputStream overload, which fills the collection. Without it, the
        // exact-type StreamGobbler overload would render into m_monitor instead.
        parseStream((InputStream) stdout);

    }

    /**
     * Appends each line plus a newline to message, which run sets to "" beforehand. Reading stops
     * at end of stream or at the first IOException.
     */
    public void readStream(InputStream is) {
        BufferedReader brd = new BufferedReader(new InputStreamReader(is));

        while (true) {
            try {
                String line = brd.readLine();

                if (line == null) {
                    break;
                }

                message = message + line + "\n";
            } catch (IOException ex) {
                Logger.getLogger(FileBrowserConnection.class.getName()).log(Level.SEVERE, null, ex);
                break;
            }
        }

    }
    
    public void parseStream(InputStream is) {
        BufferedReader brd = new BufferedReader(new InputStreamReader(is));

        while (true) {
            try {
                String line = brd.readLine();

                if (line == null) {
                    break;
                }
                
                // Splitting on runs of whitespace keeps padded columns from yielding empty tokens.
                // Only lines with exactly eight tokens become entries, which drops
                // headers such as "Found N items".
                String[] list = line.trim().split("\\s+");
                // Example: "-rw-r--r-- 3 owner group 1024 DATE TIME /tmp/a" splits into eight
                // tokens and becomes one entry; any other token count is skipped.
                if(list.length == 8){
                	getCollection().parseAdd(list);
                }
            	
            } catch (IOException ex) {
                Logger.getLogger(FileBrowserConnection.class.getName()).log(Level.SEVERE, null, ex);
                break;
            }
        }
    }

    /**
     * Reads the whole stream into a new styled document through StyledEditorKit and shows it in
     * m_monitor. Read errors are logged and the document is shown anyway.
     */
    public void parseStream(StreamGobbler stdout) {
        StreamGobbler inputStream = stdout;

        StyleContext ctx = new StyleContext();
        EditorKit kit = new StyledEditorKit();
        m_monitor.setEditorKit(kit);
        DefaultStyledDocument doc = new DefaultStyledDocument(ctx);

        try {
            kit.read(inputStream, doc, 0);
        } catch (IOException ex) {
            Logger.getLogger(FileBrowserConnection.class.getName()).log(Level.SEVERE, null, ex);
        } catch (BadLocationException ex) {
            Logger.getLogger(FileBrowserConnection.class.getName()).log(Level.SEVERE, null, ex);
        }

        m_monitor.setDocument(doc);
    }

    
    public String getMessage() {
		return message;
	}

    /**
     * true sends both streams to message as raw text, and false parses them into the collection;
     * it takes effect on the next run.
     */
    public void setView(boolean mode) {
        this.rawView = mode;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getCmd() {
        return command;
    }

    public void setCmd(String cmd) {
        this.command = cmd;
    }

    public void setMonitor(JTextPane monitor) {
        this.m_monitor = monitor;
    }

    public Hashtable getSessionList() {
        return sessionList;
    }

    /**
     * Runs one listing of a fixed directory on a fixed host as a manual check and prints nothing.
     */
    public static void main(String args[]) {

        FileBrowserConnection sshCon = new FileBrowserConnection("10.1.80.32", "hadoop-user", "<password>");
        sshCon.setCmd("source ~/." + HGridWindow.BASH_PROFILE + " && hadoop fs -ls /user/hadoop-user/");
        sshCon.initialize();
        sshCon.run(sshCon.openSession());

    }

	public HDFSCollection getCollection() {
		return collection;
	}

}
