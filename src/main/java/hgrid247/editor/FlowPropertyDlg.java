/*
 * Edits one flow's property object in a modal dialog. The fields covered are the log path, the log
 * file system, whether to ignore unexisting paths, the maximum split combine size, and a table of
 * job configuration name/value pairs. The full constructor builds the widgets, copies the object's
 * fields into them with readProperty, titles the window from the flow name, and parses the stored
 * configuration string into the table with loadTable. Add and Edit open a HadoopPropertyDlg that
 * is handed this dialog, and Delete drops the selected row. OK writes every widget value and all
 * table rows back into the same object through saveProperty, then disposes the dialog.
 */
package hgrid247.editor;

import com.meltebex.haffana.ARTable;
import com.meltebex.haffana.ARTableModel;
import com.meltebex.haffana.ARUtility;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JFileChooser;
import javax.swing.LayoutStyle;

public class FlowPropertyDlg extends javax.swing.JDialog {

    private javax.swing.JComboBox logFileSystemCombo;
    private javax.swing.JComboBox ignoreUnexistsCombo;
    private javax.swing.JComboBox maxSplitSizeCombo;
    private javax.swing.JButton addButton;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton editButton;
    private javax.swing.JButton okButton;
    private javax.swing.JLabel maxSplitSizeLabel;
    private javax.swing.JLabel logPathLabel;
    private javax.swing.JLabel ignoreUnexistsLabel;
    private javax.swing.JLabel logFileSystemLabel;
    private javax.swing.JPanel topPanel;
    private javax.swing.JPanel jobConfigPanel;
    private javax.swing.JPanel logPanel;
    private javax.swing.JScrollPane tableScrollPane;
    private javax.swing.JTextField logPathField;
    /**
     * Built by loadTable and replaced on each call. It stays null until loadTable runs, so the
     * Edit and Delete handlers and saveProperty rely on the full constructor having run.
     */
    ARTable table;
    /**
     * Holds one two-element vector per pair, in the order name then value. loadTable swaps in a
     * fresh vector and hands it to the table model as its row data.
     */
    public Vector confRow = new Vector();
    private FlowProperty flowProperty;

    public FlowPropertyDlg(Frame parent, boolean modal) {
        super(parent, modal);
        JarFilter jarFilter = new JarFilter("jar", "Jar File");
        final JFileChooser jfc = new JFileChooser();
        initComponents();
    }

    /**
     * The order matters here. initComponents must create the widgets before readProperty fills
     * them, and flowProperty must be assigned before readProperty and loadTable read it. FlowName
     * must contain a "." after the slash, or the substring call throws.
     */
    public FlowPropertyDlg(Frame parent, boolean modal, FlowProperty flowProperty, String FlowName) {
        super(parent, modal);
        JarFilter jarFilter = new JarFilter("jar", "Jar File");
        final JFileChooser jfc = new JFileChooser();
        initComponents();
        this.flowProperty = flowProperty;
        readProperty();
        int idx = FlowName.lastIndexOf("/");
        // The start moves past a slash at index 1 or later, or to 0 when there is no slash.
        if (idx != 0) {
            idx++;
        }
        // For example, "flows/daily.xml" has its last slash at 5, so the start becomes 6, and its
        // dot is at 11. The substring is "daily", giving the title "Property of daily".
        FlowName = FlowName.substring(idx, FlowName.lastIndexOf("."));
        this.setTitle("Property of " + FlowName);
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres a fixed 730 by 560 window. On a 1920 by 1080 screen this puts the corner at x =
        // (1920 - 730) / 2 = 595 and y = (1080 - 560) / 2 = 260.
        setBounds((dim.width - 730) / 2, (dim.height - 560) / 2, 730, 560);
        loadTable();
    }

    /**
     * Creates every widget, wires the button listeners and lays the panels out with GroupLayout.
     * It sets no values from the property object; readProperty does that afterwards.
     */
    private void initComponents() {

        topPanel = new javax.swing.JPanel();
        logPathField = new javax.swing.JTextField();
        maxSplitSizeLabel = new javax.swing.JLabel();
        maxSplitSizeCombo = new javax.swing.JComboBox();
        logPanel = new javax.swing.JPanel();
        logPathLabel = new javax.swing.JLabel();
        ignoreUnexistsLabel = new javax.swing.JLabel();
        ignoreUnexistsCombo = new javax.swing.JComboBox();
        okButton = new javax.swing.JButton();
        logFileSystemCombo = new javax.swing.JComboBox();
        logFileSystemLabel = new javax.swing.JLabel();
        jobConfigPanel = new javax.swing.JPanel();
        tableScrollPane = new javax.swing.JScrollPane();
        addButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        topPanel.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        logPathField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            }
        });

        maxSplitSizeLabel.setText("Max Split Combine Size (MB)  ");

        maxSplitSizeCombo.setEditable(true);
        // Editable, so the user can type a size other than 128 or 64. The typed text becomes the
        // selected item that saveProperty stores, with no check that it is numeric.
        maxSplitSizeCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"128", "64"}));

        logPathLabel.setText("Log Path");

        ignoreUnexistsLabel.setText("Ignore unexists Path     ");

        GroupLayout logPanelLayout = new GroupLayout(logPanel);
        logPanel.setLayout(logPanelLayout);
        logPanelLayout.setHorizontalGroup(
                logPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(logPanelLayout.createSequentialGroup().addContainerGap().addGroup(logPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(logPathLabel, GroupLayout.PREFERRED_SIZE, 99, GroupLayout.PREFERRED_SIZE).addComponent(ignoreUnexistsLabel)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        logPanelLayout.setVerticalGroup(
                logPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(logPanelLayout.createSequentialGroup().addComponent(logPathLabel).addGap(18, 18, 18).addComponent(ignoreUnexistsLabel).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        ignoreUnexistsCombo.setModel(new DefaultComboBoxModel(new String[]{"No", "Yes"}));

        okButton.setText("OK");
        // saveProperty runs before dispose so that it reads the widgets and the table while they
        // still hold the user's choices.
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveProperty();
                dispose();
            }
        });

        logFileSystemCombo.setModel(new DefaultComboBoxModel(new String[]{"Local", "HDFS"}));

        logFileSystemLabel.setText("Log File System");

        GroupLayout topPanelLayout = new GroupLayout(topPanel);
        topPanel.setLayout(topPanelLayout);
        topPanelLayout.setHorizontalGroup(
                topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(topPanelLayout.createSequentialGroup().addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(logPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(topPanelLayout.createSequentialGroup().addGap(10, 10, 10).addComponent(maxSplitSizeLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addGap(18, 18, 18).addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addGroup(topPanelLayout.createSequentialGroup().addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(maxSplitSizeCombo, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE).addComponent(ignoreUnexistsCombo, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)).addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(topPanelLayout.createSequentialGroup().addGap(244, 244, 244).addComponent(okButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)).addGroup(GroupLayout.Alignment.TRAILING, topPanelLayout.createSequentialGroup().addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(logFileSystemLabel, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(logFileSystemCombo, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE)))).addComponent(logPathField)).addGap(63, 63, 63)));
        topPanelLayout.setVerticalGroup(
                topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(topPanelLayout.createSequentialGroup().addContainerGap().addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(topPanelLayout.createSequentialGroup().addComponent(logPathField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(ignoreUnexistsCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(logFileSystemLabel).addComponent(logFileSystemCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).addComponent(logPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(maxSplitSizeLabel).addComponent(maxSplitSizeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(okButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)).addGap(29, 29, 29)));

        jobConfigPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), "Map Reduce Job Configuration"));

        tableScrollPane.setBorder(null);

        addButton.setText("Add");
        addButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                // Passes this dialog along with row 0 and false. Edit passes the selected row and
                // true instead.
                HadoopPropertyDlg hadoopPropertyDlg = new HadoopPropertyDlg(null, true, 0, false, FlowPropertyDlg.this);
                hadoopPropertyDlg.setVisible(true);

            }
        });

        editButton.setText("Edit");
        editButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                FlowPropertyDlg hadoopParentDlg = FlowPropertyDlg.this;
                int row = hadoopParentDlg.table.getSelectedRow();
                // A negative row means nothing is selected. The handler shows a message and
                // returns before any editor dialog is built.
                if (row < 0) {
                    ARUtility.message("Choose condition first", "Information");
                    return;
                }
                HadoopPropertyDlg hadoopPropertyDlg = new HadoopPropertyDlg(null, true, row, true, hadoopParentDlg);
                hadoopPropertyDlg.setVisible(true);
            }
        });

        deleteButton.setText("Delete");
        deleteButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                FlowPropertyDlg hadoopParentDlg = FlowPropertyDlg.this;
                int row = hadoopParentDlg.table.getSelectedRow();
                if (row < 0) {
                    ARUtility.message("Select one record");
                    return;
                }
                // deleteRow takes no index. The check above ensures a row is selected when it is
                // called.
                hadoopParentDlg.table.deleteRow();
            }
        });

        GroupLayout jobConfigPanelLayout = new GroupLayout(jobConfigPanel);
        jobConfigPanel.setLayout(jobConfigPanelLayout);
        jobConfigPanelLayout.setHorizontalGroup(
                jobConfigPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jobConfigPanelLayout.createSequentialGroup().addContainerGap().addComponent(tableScrollPane, GroupLayout.PREFERRED_SIZE, 558, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(jobConfigPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(deleteButton, GroupLayout.DEFAULT_SIZE, 87, Short.MAX_VALUE).addComponent(editButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(addButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        jobConfigPanelLayout.setVerticalGroup(
                jobConfigPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, jobConfigPanelLayout.createSequentialGroup().addGap(45, 45, 45).addComponent(addButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(editButton).addGap(81, 81, 81).addComponent(deleteButton).addGap(60, 60, 60)).addGroup(jobConfigPanelLayout.createSequentialGroup().addContainerGap().addComponent(tableScrollPane, GroupLayout.PREFERRED_SIZE, 297, GroupLayout.PREFERRED_SIZE).addContainerGap()));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(topPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jobConfigPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(topPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jobConfigPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(94, Short.MAX_VALUE)));

        pack();
    }

    /**
     * Casts the selected item to String. This returns null when nothing is selected, and the cast
     * fails if the model holds non-String items.
     */
    public String getComboValue(javax.swing.JComboBox combo) {
        return (String) combo.getSelectedItem();
    }

    /**
     * Appends a row of [property, value] directly to the vector the table returns, then calls
     * display so the table shows it. Names are not checked for duplicates, so the same property
     * can appear twice and both copies are saved.
     */
    public void insertRow(String property, String value) {
        Vector rows = table.getRows();
        Vector row = new Vector();
        row.add(property);
        row.add(value);
        rows.add(row);
        table.display();
    }

    /**
     * Opens the file as a zip archive and turns each entry path into dot form. It keeps only
     * entries ending in ".class" whose names contain no "$". For example, "a/b/Foo.class" becomes
     * "a.b.Foo.class" and is kept, while "a/b/Foo$1.class" is skipped. The ".class" suffix stays
     * on the kept names. An IOException is printed and the method returns normally.
     */
    public void listClass(String jar) {
        ZipFile jarFile;
        try {
            jarFile = new ZipFile(jar);
            Vector<String> classes = new Vector();
            ZipEntry zipEntry;
            Enumeration e = jarFile.entries();
            while (e.hasMoreElements()) {
                zipEntry = (ZipEntry) e.nextElement();
                String zipName = zipEntry.getName();
                zipName = zipName.replace("/", ".");
                if (zipName.endsWith(".class") && !zipName.contains("$")) {
                    classes.add(zipName);
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Parses jobConfiguration, which has the form "name,value;name,value". It splits on ";" and
     * then on ",", and keeps only pieces that yield exactly two parts. For example,
     * "x,1;bad;a,b,c" gives just the row [x, 1]. An empty string splits to one empty piece, which
     * is skipped, so the table comes up empty. Because of this format, names or values containing
     * "," or ";" cannot be stored. jobConfiguration must not be null.
     */
    public void loadTable() {
        confRow = new Vector();
        String conf = flowProperty.jobConfiguration;
        String confs[] = conf.split(";");
        for (int i = 0; i < confs.length; i++) {
            String cf[] = confs[i].split(",");
            if (cf.length == 2) {
                Vector row = new Vector();
                row.add(cf[0]);
                row.add(cf[1]);
                confRow.add(row);
            }
        }
        String headers[] = {"Property Name", "Property Value"};
        int[] columsWidth = {275, 275};
        ARTableModel tableModel = new ARTableModel(confRow, headers);
        tableModel.setEditable(false);
        table = new ARTable(tableModel, columsWidth);
        ((ARTableModel) table.getModel()).setEditable(false);
        table.setVisible(true);
        // Setting the viewport puts the newly built table in place of any table shown by an
        // earlier call.
        tableScrollPane.setViewportView(table);
        tableScrollPane.setVisible(true);
    }

    /**
     * Copies the property fields into the widgets; each string field read here must be non-null
     * for trim and the combos. A blank logLoc is replaced by "Local" in the property object
     * itself, not just in the combo. For the non-editable combos, a value that is not in the list
     * leaves the current selection unchanged.
     */
    public void readProperty() {
        boolean mapOutputCompressed = flowProperty.mapOutputCompressed;
        logPathField.setText(flowProperty.logPath);
        if (flowProperty.logLoc.trim().equals("")) {
            flowProperty.logLoc = "Local";
        }
        logFileSystemCombo.setSelectedItem(flowProperty.logLoc);
        ignoreUnexistsCombo.setSelectedItem(flowProperty.ignoreUnexistsPath);
        // The size combo is editable, so any stored string is selected as is. A blank size is
        // replaced by "128" in the widget only; the object keeps its blank value until
        // saveProperty runs.
        maxSplitSizeCombo.setSelectedItem(flowProperty.maxSplitSize);
        if (flowProperty.maxSplitSize.trim().equals("")) {
            maxSplitSizeCombo.setSelectedItem("128");
        }
    }

    /**
     * Writes the widget values back and rebuilds jobConfiguration in the format loadTable reads.
     * For example, rows [a, 1] and [b, 2] give "a,1;b,2", and no rows give "". Each cell must be a
     * String for the casts to succeed.
     */
    public void saveProperty() {
        flowProperty.logPath = logPathField.getText().trim();
        flowProperty.ignoreUnexistsPath = (String) ignoreUnexistsCombo.getSelectedItem();
        flowProperty.maxSplitSize = (String) maxSplitSizeCombo.getSelectedItem();
        flowProperty.logLoc = (String) logFileSystemCombo.getSelectedItem();

        Vector rows = table.getRows();
        String confVal = "";
        for (int i = 0; i < rows.size(); i++) {
            Vector row = (Vector) rows.get(i);
            // Only the first pair goes in without a leading ";". A pair always contains a ",", so
            // confVal is never empty again once the first row is added.
            if (confVal.equals("")) {
                confVal = (String) row.get(0) + "," + (String) row.get(1);
            } else {
                confVal += ";" + (String) row.get(0) + "," + (String) row.get(1);
            }
        }
        flowProperty.jobConfiguration = confVal;
    }

    /**
     * Launches the dialog on its own using the two-argument constructor, so no property object is
     * loaded and loadTable never runs. Closing the window exits the JVM.
     */
    public static void main(String args[]) {

        // invokeLater builds and shows the dialog on the Swing event thread.
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                FlowPropertyDlg dialog = new FlowPropertyDlg(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * A file chooser filter that accepts files whose names end with the given extension, ignoring
     * case. In mode 1, the default, it accepts every directory; in other modes it accepts a
     * directory only when it has an entry named "src".
     */
    class JarFilter extends javax.swing.filechooser.FileFilter {

        private String description = null;
        private String extension = null;
        private int mode = 1;

        public JarFilter(String extension,
                String description) {
            this.description = description;
            // Stores the extension with a leading dot and in lower case. "jar" becomes ".jar",
            // which then matches both "lib.jar" and "LIB.JAR", because accept lowercases the file
            // name too.
            this.extension = "." + extension.toLowerCase();
        }

        public void setMode(int m) {
            mode = m;
        }

        public String getDescription() {
            return description;
        }

        public boolean accept(File f) {
            // A null file is rejected before any method is called on it.
            if (f == null) {
                return false;
            }
            if (f.isDirectory()) {
                boolean ret = false;
                String list[] = f.list();
                if (mode == 1) {
                    ret = true;
                } else {
                    // in other modes only directories containing a "src" entry are accepted
                    for (int i = 0; i < list.length; i++) {
                        if (list[i].equals("src")) {
                            ret = true;
                        }
                    }
                }
                return ret;
            }
            // Checks the whole lowercased name against the extension. "archive.jar" passes, while
            // "archive.jar.bak" and "jar" (which has no dot) fail.
            return f.getName().toLowerCase().endsWith(extension);
        }
    }
}
