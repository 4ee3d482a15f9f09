/*
 * Shows a dialog for editing the settings of a database lookup transform node: JDBC driver, JDBC
 * URL, user name, password, table, reference fields and value fields. The constructor builds a
 * title from the node's own input and output fields or its neighbouring nodes. It then splits the
 * node's comma-separated parameter string into the seven inputs, falling back to the default
 * TransformParameter when the node has none, and centres a 580x350 window. On OK, the handler
 * checks the required inputs and joins all seven values back into one comma-separated string
 * stored on the node. It also relabels the node and closes the dialog.
 */
package hgrid247.transform.dialog;

import com.meltebex.haffana.ARUtility;

import hgrid247.transform.TransformNode;
import hgrid247.utility.Helper;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

/**
 * Reads and writes the parameter string of one TransformNode; the index order 0 to 6 used when
 * reading must match the order used when writing.
 */
public class DBlookupDialog extends javax.swing.JDialog {

    /**
     * Expects a non-null node whose input and output fields are non-null, because both are trimmed
     * without a null check; transParam is only read when the node has no parameter yet.
     */
    public DBlookupDialog(java.awt.Frame parent, boolean modal, TransformNode transformNode, TransformParameter transParam) {
        super(parent, modal);
        // Must run before the fields are filled below, since every widget stays null until
        // initComponents creates it.
        initComponents();
        //we keep the node and its default parameter with us
        this.transformNode = transformNode;
        this.transformParameter = transParam;
        // The title chains source, transform and target, for example input field "id", name
        // "a.b.DBlookup" and output field "name" give "id->DBlookup->name"; with both fields
        // blank, a previous node "x.Split" and a next node "x.Print" give
        // "Split()->DBlookup->Print()".
        String input = "";
        String output = "";
        // Splitting on a literal dot keeps only the last segment; a name without dots yields one
        // element, so index length-1 is the whole name.
        String[] transName = transformNode.getTransformName().split("\\.");
        String fieldIn = transformNode.getInputField();
        String fieldOut = transformNode.getOutputField();
        if (!fieldIn.trim().equals("")) {
            input = input + fieldIn + "->";
        } else if (transformNode.getPrevTransNode().size() > 0) {
            String[] prevTrans = transformNode.getPrevTransNode().get(0).getTransformName().split("\\.");
            input = input + prevTrans[prevTrans.length - 1] + "()->";
        }
        output = input + transName[transName.length - 1];
        if (!fieldOut.trim().equals("")) {
            output = output + "->" + fieldOut;
        } else if (transformNode.getNextTransNode().size() > 0) {
            String[] nextTrans = transformNode.getNextTransNode().get(0).getTransformName().split("\\.");
            output = output + "->" + nextTrans[nextTrans.length - 1] + "()";
        }
        setTitle("Parameter of  '" + output + "'");
        //display parameter
        String[] params;
        // An empty but non-null node parameter is not replaced by the default; it splits to a
        // single empty element, so every input starts blank.
        if (transformNode.getParameter() == null) {
            params = transParam.getParameter().split(",");
        } else {
            params = transformNode.getParameter().split(",");
        }
        String driver = "";
        String url = "";
        String userName = "";
        String password = "";
        String table = "";
        String ref = "";
        String value = "";
        // split always returns at least one element, so index 0 exists; String.split also drops
        // trailing empty strings, so "d,u,,,t,," gives only five elements, which is why each later
        // position is guarded by a length check and left as "" when absent.
        driver = Helper.decodeSymbool(params[0]);
        if (params.length >= 2) {
            url = Helper.decodeSymbool(params[1]);
        }
        if (params.length >= 3) {
            userName = Helper.decodeSymbool(params[2]);
        }
        if (params.length >= 4) {
            password = Helper.decodeSymbool(params[3]);
        }
        if (params.length >= 5) {
            table = Helper.decodeSymbool(params[4]);
        }
        if (params.length >= 6) {
            ref = Helper.decodeSymbool(params[5]);
        }
        if (params.length >= 7) {
            value = Helper.decodeSymbool(params[6]);
        }
        // Because both combo boxes are editable, setSelectedItem shows a stored value even when it
        // is not one of the preset entries.
        this.driverBox.setSelectedItem(driver);
        this.urlBox.setSelectedItem(url);
        this.userNameField.setText(userName);
        this.passwordField.setText(password);
        this.tableField.setText(table);
        this.referenceField.setText(ref);
        this.valueField.setText(value);
        //set form position
        Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the window on the screen, for example 1920x1080 gives x=(1920-580)/2=670 and
        // y=(1080-350)/2=365; this replaces the size chosen by pack in initComponents.
        setBounds((dimension.width - 580) / 2, (dimension.height - 350) / 2, 580, 350);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        driverLabel = new javax.swing.JLabel();
        urlLabel = new javax.swing.JLabel();
        userNameLabel = new javax.swing.JLabel();
        passwordLabel = new javax.swing.JLabel();
        tableLabel = new javax.swing.JLabel();
        referenceLabel = new javax.swing.JLabel();
        valueLabel = new javax.swing.JLabel();
        driverColon = new javax.swing.JLabel();
        urlColon = new javax.swing.JLabel();
        userNameColon = new javax.swing.JLabel();
        passwordColon = new javax.swing.JLabel();
        tableColon = new javax.swing.JLabel();
        referenceColon = new javax.swing.JLabel();
        valueColon = new javax.swing.JLabel();
        driverBox = new javax.swing.JComboBox();
        urlBox = new javax.swing.JComboBox();
        userNameField = new javax.swing.JTextField();
        passwordField = new javax.swing.JTextField();
        tableField = new javax.swing.JTextField();
        referenceField = new javax.swing.JTextField();
        valueField = new javax.swing.JTextField();
        okButton = new javax.swing.JButton();

        // Closing through the window frame disposes the dialog without touching the node, so edits
        // made so far are discarded.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        driverLabel.setText("JDBC Driver");

        urlLabel.setText("JDBC URL");

        userNameLabel.setText("User Name");

        passwordLabel.setText("Password");

        tableLabel.setText("Table Name");

        referenceLabel.setText("Reference Field(s)");

        valueLabel.setText("Value Fields(s)");

        driverColon.setText(":");

        urlColon.setText(":");

        userNameColon.setText(":");

        passwordColon.setText(":");

        tableColon.setText(":");

        referenceColon.setText(":");

        valueColon.setText(":");

        // Editable so a driver class outside the three presets can be typed in; the constructor
        // relies on this to show a stored custom driver.
        driverBox.setEditable(true);
        driverBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "com.mysql.jdbc.Driver", "oracle.jdbc.driver.OracleDriver", "org.voltdb.jdbc.Driver" }));

        urlBox.setEditable(true);
        // Preset URL patterns are only starting points; the host, port and database part is
        // expected to be edited in the box.
        urlBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "jdbc:mysql://localhost:3306/dbName", "jdbc:oracle:thin:@localhost:1521:SID", "jdbc:voltdb://localhost:21212" }));

        okButton.setText("OK");
        // The action listener fires on mouse click and on keyboard activation alike, and passes
        // null because the handler never reads its event argument.
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonMouseClicked(null);
            }
        });

        // Horizontally there are three columns of labels, colons and inputs; the driver and URL
        // boxes stretch with the window, while the OK button sits to the right of the user name
        // and password rows.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(23, 23, 23)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(valueLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(tableLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(userNameLabel, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
                    .addComponent(urlLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(driverLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 101, Short.MAX_VALUE)
                    .addComponent(passwordLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(referenceLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(driverColon)
                        .addGap(18, 18, 18)
                        .addComponent(driverBox, 0, 391, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(urlColon)
                        .addGap(18, 18, 18)
                        .addComponent(urlBox, 0, 391, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(tableColon)
                        .addGap(18, 18, 18)
                        .addComponent(tableField, GroupLayout.PREFERRED_SIZE, 192, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                .addComponent(passwordColon)
                                .addGap(18, 18, 18)
                                .addComponent(passwordField))
                            .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                .addComponent(userNameColon)
                                .addGap(18, 18, 18)
                                .addComponent(userNameField, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE)))
                        .addGap(90, 90, 90)
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(valueColon)
                            .addGap(18, 18, 18)
                            .addComponent(valueField))
                        .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                            .addComponent(referenceColon)
                            .addGap(18, 18, 18)
                            .addComponent(referenceField, GroupLayout.PREFERRED_SIZE, 289, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );
        // Each row aligns its label, colon and input on a common baseline; the OK button has its
        // own 43-pixel offset below the URL row, so it floats beside the user name and password
        // rows.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(28, 28, 28)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(driverLabel)
                    .addComponent(driverColon)
                    .addComponent(driverBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(urlLabel)
                    .addComponent(urlColon)
                    .addComponent(urlBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(userNameLabel)
                            .addComponent(userNameColon)
                            .addComponent(userNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(26, 26, 26)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(passwordLabel)
                            .addComponent(passwordColon)
                            .addComponent(passwordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(tableLabel)
                            .addComponent(tableColon)
                            .addComponent(tableField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(43, 43, 43)
                        .addComponent(okButton)))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(referenceLabel)
                    .addComponent(referenceColon)
                    .addComponent(referenceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(valueLabel)
                    .addComponent(valueColon)
                    .addComponent(valueField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(33, Short.MAX_VALUE))
        );

        // pack sizes the dialog to the layout's preferred size, which the constructor then
        // overrides with fixed bounds.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Checks run in a fixed order and only the first empty input is reported; user name and
     * password may be left empty, and whitespace-only text passes because the untrimmed text is
     * compared with the empty string.
     */
    private void okButtonMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_okButtonMouseClicked
        boolean pass = true;
        // The combo box values are cast to String; typed text in an editable box is what
        // getSelectedItem returns here.
        if (((String) this.driverBox.getSelectedItem()).equals("")) {
            ARUtility.message("JDBC Driver may not be empty !");
            pass = false;
        } else if (((String) this.urlBox.getSelectedItem()).equals("")) {
            ARUtility.message("JDBC URL may not be empty !");
            pass = false;
        } else if (this.tableField.getText().equals("")) {
            ARUtility.message("Table Name may not be empty !");
            pass = false;
        } else if (this.referenceField.getText().equals("")) {
            ARUtility.message("Reference Fields may not be empty !");
            pass = false;
        } else if (this.valueField.getText().equals("")) {
            ARUtility.message("Value Fields may not be empty !");
            pass = false;
        }
        //build parameter
        if (pass) {
            // parameterView holds only the driver, URL and user name, so the node label shows
            // those three values and never the password.
            String parameterView = "";
            // Values are appended in the order 0 driver, 1 URL, 2 user name, 3 password, 4 table,
            // 5 reference, 6 value, matching the indexes the constructor reads; each value passes
            // through Helper.encodeSymbool before being joined with commas.
            String parameter = Helper.encodeSymbool((String) this.driverBox.getSelectedItem()).trim();
            parameter = parameter + "," + Helper.encodeSymbool((String) this.urlBox.getSelectedItem()).trim();
            parameter = parameter + "," + Helper.encodeSymbool(this.userNameField.getText().trim());
            // Taken before the password is appended; the whole view string is later decoded in one
            // call rather than field by field.
            parameterView = parameterView + parameter;
            parameter = parameter + "," + Helper.encodeSymbool(this.passwordField.getText().trim());
            parameter = parameter + "," + Helper.encodeSymbool(this.tableField.getText()).trim();
            parameter = parameter + "," + Helper.encodeSymbool(this.referenceField.getText()).trim();
            parameter = parameter + "," + Helper.encodeSymbool(this.valueField.getText()).trim();
            //we keep the parameter
            this.transformNode.setParameter(parameter);
            this.transformNode.getLabel().setText(this.transformNode.getClassName() + "(" + Helper.decodeSymbool(parameterView) + ")");
            // Reached only after validation passes; on a failed check the dialog stays open so the
            // input can be corrected.
            this.dispose();
        }
    }//GEN-LAST:event_okButtonMouseClicked

    // Variables declaration//GEN-BEGIN:variables
    javax.swing.JComboBox driverBox;
    private javax.swing.JLabel driverColon;
    private javax.swing.JLabel driverLabel;
    private javax.swing.JButton okButton;
    /**
     * Holds the password as plain text in a JTextField; its trimmed value is stored at index 3 of
     * the parameter string.
     */
    javax.swing.JTextField passwordField;
    private javax.swing.JLabel passwordColon;
    private javax.swing.JLabel passwordLabel;
    /**
     * Its text is stored at index 5; the label allows one or more field names, and the text is
     * kept as typed apart from trimming.
     */
    javax.swing.JTextField referenceField;
    private javax.swing.JLabel referenceColon;
    private javax.swing.JLabel referenceLabel;
    /**
     * Its text is stored at index 4 and must not be empty for OK to succeed.
     */
    javax.swing.JTextField tableField;
    private javax.swing.JLabel tableColon;
    private javax.swing.JLabel tableLabel;
    javax.swing.JTextField userNameField;
    private javax.swing.JLabel userNameColon;
    private javax.swing.JLabel userNameLabel;
    /**
     * Package-visible like the other input widgets; its selected item is stored at index 1 of the
     * parameter string.
     */
    javax.swing.JComboBox urlBox;
    private javax.swing.JLabel urlColon;
    private javax.swing.JLabel urlLabel;
    /**
     * Its text is stored at index 6, the last position in the parameter string, and must not be
     * empty for OK to succeed.
     */
    javax.swing.JTextField valueField;
    private javax.swing.JLabel valueColon;
    private javax.swing.JLabel valueLabel;
    // End of variables declaration//GEN-END:variables
    private TransformParameter transformParameter;
    /**
     * The node being edited; the OK handler writes its parameter string and changes its label
     * text.
     */
    TransformNode transformNode;
}
