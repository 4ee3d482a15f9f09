/*
 * Keeps an in-memory set of seen names that is loaded from and saved to a text file with one name
 * per line. initialize must run before add, delete, search, update or save, because it creates the
 * table they all use; until then they throw NullPointerException. Values passed to add stay in
 * memory only, since save writes keys alone and a reload maps every name back to "OK".
 */
package hgrid247.collection;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

public class HistoryUtil {

    private Hashtable entries = null;
    private File fin = null;

    public HistoryUtil() {
    }

    public HistoryUtil(String filename) {
        fin = new File(filename);
    }

    public HistoryUtil(File fin) {
        this.fin = fin;
    }

    /**
     * Each line of the file set by setFin becomes a key, and repeated lines collapse into one
     * entry. A missing file is logged and leaves the table empty rather than failing.
     */
    public void initialize() throws IOException {
        logMessage("Initialize hashtable");
        entries = new Hashtable();

        try {
            BufferedReader br = new BufferedReader(new FileReader(getFin()), 1024);
            String line;
            while ((line = br.readLine()) != null) {
                entries.put(line, "OK");
            }
            br.close();

        } catch (FileNotFoundException ex) {
            Logger.getLogger(HistoryUtil.class.getName()).log(Level.SEVERE, null, ex);
        }
        logMessage("Initialize completed.");
    }

    public void add(String key, String value) {
        entries.put(key, value);
        logMessage("Adding new data...");
    }

    public void delete(String key) {
        entries.remove(key);
        logMessage("Deleting data...");
    }

    public boolean search(String key) {
        return entries.containsKey(key);
    }

    /**
     * An oldKey that was absent still leaves newKey added.
     */
    public void update(String oldKey, String newKey) {
        delete(oldKey);
        add(newKey, "OK");
    }

    /**
     * Keys are written in the table's enumeration order, which need not match insertion or file
     * order. An IOException is logged, not thrown, and the success message prints anyway.
     */
    public void save(File fout) {
        try {
            Writer bw = new BufferedWriter(new FileWriter(fout));
            Enumeration en = entries.keys();
            while (en.hasMoreElements()) {
                bw.write(en.nextElement().toString() + "\n");
            }
            bw.close();
        } catch (IOException ex) {
            Logger.getLogger(HistoryUtil.class.getName()).log(Level.SEVERE, null, ex);
        }
        logMessage("List has been save.");
    }

    private static void logMessage(String str) {
        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
        System.out.println(timestamp + " " + str);
    }

    /**
     * @return the fin
     */
    public File getFin() {
        return fin;
    }

    /**
     * @param fin the fin to set
     */
    public void setFin(File fin) {
        this.fin = fin;
    }

    /**
     * Loads and rewrites the same file named by args[0].
     */
    public static void main(String args[]) {
        HistoryUtil tmp = new HistoryUtil();
        File fs = new File(args[0]);
        File fd = new File(args[0]);

        try {
            tmp.setFin(fs);
            tmp.initialize();
            System.out.println("search a : " + tmp.search("a"));
            System.out.println("search JobID.html : " + tmp.search("JobID.html"));
            tmp.add("JobID.html1", "OK");
            System.out.println("search JobID.html1 : " + tmp.search("JobID.html1"));
            tmp.add("JobID.html2", "OK");
            tmp.add("Apakah", "OK");
            tmp.save(fd);
            tmp.delete("JobID.html");
            tmp.delete("Apakah");
            tmp.save(fd);
        } catch (IOException ex) {
            Logger.getLogger(HistoryUtil.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
