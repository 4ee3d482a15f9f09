/*
 * Edits the parameter string of one transform node for a database reference replacement step and
 * writes it back when OK is pressed. The four-argument constructor titles the dialog from the
 * node's input and output fields or its neighbouring nodes. It then splits the node's
 * comma-separated parameter, or the fallback TransformParameter's, into up to ten positional
 * entries and fills the widgets from them. The OK handler writes the same ten entries back in the
 * same order, stores them on the node, relabels it and closes. initComponents must run before any
 * widget is filled, because it creates every widget.
 */
package hgrid247.transform.dialog;

import hgrid247.transform.TransformDlg;
import hgrid247.transform.TransformNode;
import hgrid247.utility.Helper;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.filechooser.FileFilter;

import static javax.swing.GroupLayout.Alignment.LEADING;
import static javax.swing.GroupLayout.DEFAULT_SIZE;
import static javax.swing.GroupLayout.PREFERRED_SIZE;

/**
 * Modal or modeless dialog whose widgets map one to one onto positional entries of a node
 * parameter; the constructor reads them and the OK listener writes them, so the two must agree on
 * entry order.
 */
public class DBRefReplacementDlg extends JDialog {

    /**
     * Held only through the getter and setter below; nothing else in this class reads it.
     */
    private TransformDlg transformDlg;
    private ButtonGroup replacementMethodGroup;
    private ButtonGroup targetPositionGroup;
    /**
     * The driver and URL combos are editable, so their selected item can be free text as well as
     * one of the presets.
     */
    JComboBox driverComboBox;
    JComboBox urlComboBox;
    private JButton okButton;
    private JLabel driverLabel;
    private JLabel userNameColonLabel;
    private JLabel targetCountColonLabel;
    private JLabel passwordColonLabel;
    private JLabel targetFieldColonLabel;
    private JLabel urlColonLabel;
    private JLabel tableNameColonLabel;
    private JLabel replacementFieldColonLabel;
    private JLabel urlLabel;
    private JLabel userNameLabel;
    private JLabel passwordLabel;
    private JLabel tableNameLabel;
    private JLabel targetFieldLabel;
    private JLabel targetCountLabel;
    private JLabel driverColonLabel;
    private JLabel replacementFieldLabel;
    private JPanel targetPositionPanel;
    private JPanel replacementMethodPanel;
    JRadioButton allOccurrencesButton;
    JRadioButton anyPositionButton;
    JRadioButton endOfTextButton;
    JRadioButton firstOccurrenceButton;
    JRadioButton startOfTextButton;
    JTextField targetCountField;
    JPasswordField passwordField;
    JTextField targetField;
    JTextField tableNameField;
    JTextField userNameField;
    JTextField replacementField;
    /**
     * Fallback parameter source, read only when the node has no parameter of its own yet.
     */
    private TransformParameter parameter;
    /**
     * Set only by the four-argument constructor; the OK listener writes the new parameter string
     * and label into this node.
     */
    TransformNode node;
    /**
     * Last pattern compiled by getPattern; it is replaced on every call.
     */
    private Pattern pattern;

    public TransformDlg getTranformDlg() {
        return transformDlg;
    }

    public void setTranformDlg(TransformDlg transformDlg) {
        this.transformDlg = transformDlg;
    }

    /**
     * Creates new form DBRefReplacementDlg
     */
    public DBRefReplacementDlg(Frame parent, boolean modal) {
        // This constructor only builds the widgets, so every field keeps the defaults set in
        // initComponents and no node is attached.
        super(parent, modal);
        JFileChooser fc = new JFileChooser();
        initComponents();
    }

    /**
     * Creates new form DBRefReplacementDlg
     */
    public DBRefReplacementDlg(Frame parent, boolean modal, TransformNode node, TransformParameter par) {
        super(parent, modal);
        JFileChooser fc = new JFileChooser();
        // Must come before the code below, which fills widgets that only exist once initComponents
        // has created them.
        initComponents();

        this.node = node;
        this.parameter = par;
        String nodeFullName = "";
        String className = "";
        String input = "";
        String output = "";

        // The transform name is split on a literal dot (the regex escape is needed), so the last
        // element is the simple name, for example "a.b.Replace" gives "Replace".
        nodeFullName = node.getTransformName();
        String[] classList = nodeFullName.split("\\.");
        input = node.getInputField();
        output = node.getOutputField();

        // Builds the title chain: a non-blank input field is shown as-is, otherwise the first
        // previous node's simple name with "()"; the output side works the same with the first
        // next node. Example: input "name", blank output, next node "x.Upper" gives
        // "name->Replace->Upper()". With neither input nor a previous node, nothing precedes the
        // own name.
        if (!input.trim().equals("")) {
            className = className + input + "->";
        } else if (node.getPrevTransNode().size() > 0) {
            String[] prevClassList = node.getPrevTransNode().get(0).getTransformName().split("\\.");
            className = className + prevClassList[prevClassList.length - 1] + "()->";
        }

        className = className + classList[classList.length - 1];
        if (!output.trim().equals("")) {
            className = className + "->" + output;
        } else if (node.getNextTransNode().size() > 0) {
            String[] nextClassList = node.getNextTransNode().get(0).getTransformName().split("\\.");
            className = className + "->" + nextClassList[nextClassList.length - 1] + "()";
        }

        setTitle("Parameter of  '" + className + "'");

        String[] par_arr = null;
        String parameters = "";

        // The node's own saved parameter wins; the shared TransformParameter is only used before
        // the node has ever been saved.
        if (node.getParameter() == null) {
            parameters = this.parameter.getParameter();
        } else {
            parameters = node.getParameter();
        }

        // String.split drops trailing empty entries, so "d,u,,,," yields just ["d","u"] (length
        // 2); that is why every later index is guarded by a length check. An empty string still
        // yields one element, so index 0 always exists.
        par_arr = parameters.split(",");

        String driver = "";
        String url = "";
        String userName = "";
        String password = "";
        String tableName_v = "";
        String targetFieldName = "";
        String replacementFieldName = "";

        // Only the seven text entries are passed through Helper.decodeSymbool, matching the OK
        // listener, which encodes exactly these seven.
        driver = Helper.decodeSymbool(par_arr[0]);
        if (par_arr.length >= 2) {
            url = Helper.decodeSymbool(par_arr[1]);
        }

        if (par_arr.length >= 3) {
            userName = Helper.decodeSymbool(par_arr[2]);
        }

        if (par_arr.length >= 4) {
            password = Helper.decodeSymbool(par_arr[3]);
        }

        if (par_arr.length >= 5) {
            tableName_v = Helper.decodeSymbool(par_arr[4]);
        }

        if (par_arr.length >= 6) {
            targetFieldName = Helper.decodeSymbool(par_arr[5]);
        }

        if (par_arr.length >= 7) {
            replacementFieldName = Helper.decodeSymbool(par_arr[6]);
        }

        if (par_arr.length >= 8) {
            // The target count is stored and restored as raw text, without decoding.
            targetCountField.setText(par_arr[7]);
        }

        int length = par_arr.length;
        // Start of Text is preselected unless the ninth entry holds 1 (End of Text) or 2 (Any).
        startOfTextButton.setSelected(true);
        // A ninth entry that fails to parse leaves targetPosition at 0, and any value other than 1
        // or 2 also keeps Start of Text selected.
        if (length >= 9) {
            int targetPosition = 0;
            try {
                targetPosition = Integer.parseInt(par_arr[8]);
            } catch (Exception ex) {
            }
            if (targetPosition == 1) {
                endOfTextButton.setSelected(true);
            } else if (targetPosition == 2) {
                anyPositionButton.setSelected(true);
            }
        }

        // The tenth entry selects All Occurrences for any parsed number other than 0; a missing or
        // unparsable entry gives First Occurrence.
        if (par_arr.length >= 10) {
            int replacementMethod = 0;
            try {
                replacementMethod = Integer.parseInt(par_arr[9]);
            } catch (Exception ex) {
            }
            if (replacementMethod == 0) {
                firstOccurrenceButton.setSelected(true);
            } else {
                allOccurrencesButton.setSelected(true);
            }

        } else {
            firstOccurrenceButton.setSelected(true);
        }

        // setSelectedItem on these editable combos also shows a value that is not among the
        // presets, so a typed driver or URL survives a reopen.
        driverComboBox.setSelectedItem(driver);
        urlComboBox.setSelectedItem(url);
        userNameField.setText(userName);
        // Overwrites the placeholder text put into the password field by initComponents, even when
        // the saved password is empty.
        passwordField.setText(password);
        tableNameField.setText(tableName_v);
        targetField.setText(targetFieldName);
        replacementField.setText(replacementFieldName);

        // Centres a fixed 660 by 380 window on the screen; on a 1920 by 1080 screen the origin is
        // ((1920-660)/2, (1080-380)/2) = (630, 350). This replaces the size chosen by pack.
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((dim.width - 660) / 2, (dim.height - 380) / 2, 660, 380);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        // Each button group makes its radio buttons mutually exclusive, so exactly one position
        // and one method can be selected once the constructor preselects them.
        targetPositionGroup = new ButtonGroup();
        replacementMethodGroup = new ButtonGroup();
        targetCountLabel = new JLabel();
        targetCountField = new JTextField();
        targetPositionPanel = new JPanel();
        startOfTextButton = new JRadioButton();
        endOfTextButton = new JRadioButton();
        anyPositionButton = new JRadioButton();
        targetCountColonLabel = new JLabel();
        replacementMethodPanel = new JPanel();
        firstOccurrenceButton = new JRadioButton();
        allOccurrencesButton = new JRadioButton();
        driverLabel = new JLabel();
        urlLabel = new JLabel();
        userNameLabel = new JLabel();
        passwordLabel = new JLabel();
        replacementField = new JTextField();
        tableNameLabel = new JLabel();
        okButton = new JButton();
        targetFieldLabel = new JLabel();
        replacementFieldLabel = new JLabel();
        driverColonLabel = new JLabel();
        passwordColonLabel = new JLabel();
        urlColonLabel = new JLabel();
        userNameColonLabel = new JLabel();
        targetField = new JTextField();
        targetFieldColonLabel = new JLabel();
        tableNameColonLabel = new JLabel();
        driverComboBox = new JComboBox<>();
        replacementFieldColonLabel = new JLabel();
        userNameField = new JTextField();
        urlComboBox = new JComboBox<>();
        tableNameField = new JTextField();
        passwordField = new JPasswordField();

        // Closing the window without OK disposes it and leaves the node parameter untouched,
        // because only the OK listener writes to the node.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        targetCountLabel.setText("Number of Target     ");

        targetPositionPanel.setBorder(BorderFactory.createTitledBorder("Target Position"));

        // Start, End and Any share one group; their order here matches the values 0, 1 and 2 used
        // when reading and writing the ninth entry.
        targetPositionGroup.add(startOfTextButton);
        startOfTextButton.setText("Start of Text");

        targetPositionGroup.add(endOfTextButton);
        endOfTextButton.setText("End of Text");

        targetPositionGroup.add(anyPositionButton);
        anyPositionButton.setText("Any");

        // The position panel stacks its three buttons vertically, with a stretchable gap before
        // Any so extra height goes there.
        GroupLayout targetPositionPanelLayout = new GroupLayout(targetPositionPanel);
        targetPositionPanel.setLayout(targetPositionPanelLayout);
        targetPositionPanelLayout.setHorizontalGroup(
            targetPositionPanelLayout.createParallelGroup(LEADING)
            .addGroup(targetPositionPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(targetPositionPanelLayout.createParallelGroup(LEADING)
                    .addComponent(startOfTextButton, DEFAULT_SIZE, 134, Short.MAX_VALUE)
                    .addComponent(endOfTextButton, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(targetPositionPanelLayout.createSequentialGroup()
                        .addComponent(anyPositionButton, PREFERRED_SIZE, 99, PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        targetPositionPanelLayout.setVerticalGroup(
            targetPositionPanelLayout.createParallelGroup(LEADING)
            .addGroup(targetPositionPanelLayout.createSequentialGroup()
                .addComponent(startOfTextButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(endOfTextButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(anyPositionButton))
        );

        targetCountColonLabel.setText(":");

        replacementMethodPanel.setBorder(BorderFactory.createTitledBorder("Replacement Method"));

        // First and All share the second group and map to method values 0 and 1.
        replacementMethodGroup.add(firstOccurrenceButton);
        firstOccurrenceButton.setText("First Occurrence");

        replacementMethodGroup.add(allOccurrencesButton);
        allOccurrencesButton.setText("All Occurrences");

        // The method panel stacks its two buttons vertically with the same widths as the position
        // panel's buttons.
        GroupLayout replacementMethodPanelLayout = new GroupLayout(replacementMethodPanel);
        replacementMethodPanel.setLayout(replacementMethodPanelLayout);
        replacementMethodPanelLayout.setHorizontalGroup(
            replacementMethodPanelLayout.createParallelGroup(LEADING)
            .addGroup(replacementMethodPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(replacementMethodPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(firstOccurrenceButton, DEFAULT_SIZE, 134, Short.MAX_VALUE)
                    .addComponent(allOccurrencesButton, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        replacementMethodPanelLayout.setVerticalGroup(
            replacementMethodPanelLayout.createParallelGroup(LEADING)
            .addGroup(replacementMethodPanelLayout.createSequentialGroup()
                .addComponent(firstOccurrenceButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(allOccurrencesButton))
        );

        driverLabel.setText("JDBC Driver");

        urlLabel.setText("JDBC URL");

        userNameLabel.setText("User Name");

        passwordLabel.setText("Password");

        tableNameLabel.setText("Table Name");

        okButton.setText("OK");
        // Serializes the widgets into
        // "driver,url,user,password,table,target,replacement,count,position,method", the same
        // positional order the constructor reads.
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                String parameters = "";
                String driver;
                String url;

                // getSelectedItem returns the edited text of the editable combo, which is cast to
                // String, encoded and then trimmed; user name and password are trimmed before
                // encoding instead.
                driver = Helper.encodeSymbool((String) driverComboBox.getSelectedItem()).trim();
                parameters = driver + ",";

                url = Helper.encodeSymbool((String) urlComboBox.getSelectedItem()).trim();
                parameters += url + ",";
                String userName = Helper.encodeSymbool(userNameField.getText().trim());
                parameters += userName + ",";

                String className;
                // Short summary of driver, URL and user name kept apart from the full string so
                // the node label can show it after decoding.
                className = driver + "," + url + "," + userName;

                String password = Helper.encodeSymbool(passwordField.getText().trim());
                parameters += password + ",";

                String tableName = Helper.encodeSymbool(tableNameField.getText()).trim();
                parameters += tableName + ",";

                String targetFieldName = Helper.encodeSymbool(targetField.getText()).trim();
                parameters += targetFieldName + ",";

                String replacementFieldName = Helper.encodeSymbool(replacementField.getText()).trim();
                parameters += replacementFieldName + ",";

                // The count is appended raw, without encoding; a comma inside it would add an
                // entry and shift position and method to later indexes on the next read.
                String count = targetCountField.getText();
                // Inverse of the constructor's mapping: Start of Text 0, End of Text 1, Any 2; if
                // no button is selected the value stays 0.
                int targetPosition = 0;
                if (startOfTextButton.isSelected()) {
                    targetPosition = 0;
                } else if (endOfTextButton.isSelected()) {
                    targetPosition = 1;
                } else if (anyPositionButton.isSelected()) {
                    targetPosition = 2;
                }

                int method = 0;
                if (firstOccurrenceButton.isSelected()) {
                    method = 0;
                } else if (allOccurrencesButton.isSelected()) {
                    method = 1;
                }

                // Appends the last three entries without a trailing comma, giving ten
                // comma-separated entries in total.
                parameters = parameters + count + "," + targetPosition + "," + method;

                // The parameter is stored before the label is rebuilt; the label shows the node's
                // class name followed by the decoded driver, URL and user in parentheses.
                node.setParameter(parameters);
                node.getLabel().setText(node.getClassName() + "(" + Helper.decodeSymbool(className) + ")");

                // Closes the dialog only after the node has been updated, so a modal caller sees
                // the new parameter when it resumes.
                dispose();
            }
        });

        targetFieldLabel.setText("Target Field");

        replacementFieldLabel.setText("Replacement Field");

        driverColonLabel.setText(":");

        urlColonLabel.setText(":");

        userNameColonLabel.setText(":");

        passwordColonLabel.setText(":");

        targetFieldColonLabel.setText(":");

        tableNameColonLabel.setText(":");

        // Editable so a driver class outside the three presets can be typed and saved.
        driverComboBox.setEditable(true);
        driverComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "com.mysql.jdbc.Driver", "oracle.jdbc.driver.OracleDriver", "org.voltdb.jdbc.Driver" }));

        replacementFieldColonLabel.setText(":");

        urlComboBox.setEditable(true);
        // Preset URL templates in the same order as the drivers; selecting one does not change the
        // driver, since the combos are independent.
        urlComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "jdbc:mysql://localhost:3306/dbName", "jdbc:oracle:thin:@localhost:1521:SID", "jdbc:voltdb://localhost:21212" }));

        // Placeholder only; the four-argument constructor always replaces it with the saved
        // password, even an empty one.
        passwordField.setText("jPasswordField1");

        // The main layout places labels, colons and fields in three columns, with the position and
        // method panels to the right of the lower fields and the count row plus OK button along
        // the bottom.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(24, 24, 24)
                .addGroup(layout.createParallelGroup(LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(targetCountLabel, PREFERRED_SIZE, 119, PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(targetCountColonLabel)
                        .addGap(18, 18, 18)
                        .addComponent(targetCountField, PREFERRED_SIZE, 124, PREFERRED_SIZE)
                        .addGap(177, 177, 177)
                        .addComponent(okButton, PREFERRED_SIZE, 158, PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(replacementFieldLabel, GroupLayout.Alignment.LEADING, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(tableNameLabel, GroupLayout.Alignment.LEADING, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(userNameLabel, GroupLayout.Alignment.LEADING, PREFERRED_SIZE, 91, PREFERRED_SIZE)
                            .addComponent(urlLabel, GroupLayout.Alignment.LEADING, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(driverLabel, GroupLayout.Alignment.LEADING, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(passwordLabel, GroupLayout.Alignment.LEADING, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(targetFieldLabel, GroupLayout.Alignment.LEADING, PREFERRED_SIZE, 120, PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(driverColonLabel)
                                .addGap(18, 18, 18)
                                .addComponent(driverComboBox, 0, 479, Short.MAX_VALUE))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(urlColonLabel)
                                .addGap(18, 18, 18)
                                .addComponent(urlComboBox, 0, 479, Short.MAX_VALUE))
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(LEADING)
                                    .addGroup(layout.createSequentialGroup()
                                        .addComponent(replacementFieldColonLabel)
                                        .addGap(18, 18, 18)
                                        .addComponent(replacementField, PREFERRED_SIZE, 192, PREFERRED_SIZE))
                                    .addGroup(layout.createSequentialGroup()
                                        .addComponent(targetFieldColonLabel)
                                        .addGap(18, 18, 18)
                                        .addComponent(targetField, PREFERRED_SIZE, 192, PREFERRED_SIZE))
                                    .addGroup(layout.createSequentialGroup()
                                        .addComponent(tableNameColonLabel)
                                        .addGap(18, 18, 18)
                                        .addComponent(tableNameField, PREFERRED_SIZE, 192, PREFERRED_SIZE))
                                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                        .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                            .addComponent(passwordColonLabel)
                                            .addGap(18, 18, 18)
                                            .addComponent(passwordField))
                                        .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                            .addComponent(userNameColonLabel)
                                            .addGap(18, 18, 18)
                                            .addComponent(userNameField, PREFERRED_SIZE, 134, PREFERRED_SIZE))))
                                .addGap(108, 108, 108)
                                .addGroup(layout.createParallelGroup(LEADING)
                                    .addComponent(replacementMethodPanel, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
                                    .addComponent(targetPositionPanel, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE))
                                .addGap(0, 0, Short.MAX_VALUE)))))
                .addContainerGap())
        );
        // Vertically the connection rows come first; the user-to-replacement rows sit beside the
        // two panels, and the count row shares a baseline with the OK button.
        layout.setVerticalGroup(
            layout.createParallelGroup(LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(driverLabel)
                    .addComponent(driverColonLabel)
                    .addComponent(driverComboBox, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(urlLabel)
                    .addComponent(urlColonLabel)
                    .addComponent(urlComboBox, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(userNameLabel)
                            .addComponent(userNameColonLabel)
                            .addComponent(userNameField, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE))
                        .addGap(26, 26, 26)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(passwordLabel)
                            .addComponent(passwordColonLabel)
                            .addComponent(passwordField, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE))
                        .addGap(28, 28, 28)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(tableNameLabel)
                            .addComponent(tableNameColonLabel)
                            .addComponent(tableNameField, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(targetFieldLabel)
                            .addComponent(targetFieldColonLabel)
                            .addComponent(targetField, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(replacementFieldLabel)
                            .addComponent(replacementFieldColonLabel)
                            .addComponent(replacementField, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(targetPositionPanel, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(replacementMethodPanel, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(targetCountLabel)
                    .addComponent(targetCountColonLabel)
                    .addComponent(targetCountField, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
                    .addComponent(okButton))
                .addGap(0, 40, Short.MAX_VALUE))
        );

        // pack sizes the window from the layout; the four-argument constructor later overrides
        // this with fixed bounds.
        pack();
    }

    /**
     * Maps null to an empty string, then turns the token "hek_sign" into "#" and "com_sign" into
     * ","; for example "xcom_signy" becomes "x,y".
     */
    public String decodeSparatorChar(String name) {
        String str_name = name;
        if (name == null) {
            str_name = "";
        }
        str_name = str_name.replace("hek_sign", "#");
        str_name = str_name.replace("com_sign", ",");

        return str_name;
    }

    /**
     * Maps null to an empty string, then turns "#" into "hek_sign" and "," into "com_sign", so
     * "a,b#c" becomes "acom_signbhek_signc" and no comma remains to split on.
     */
    public String encodeSparatorChar(String name) {
        String str_name = name;
        if (name == null) {
            str_name = "";
        }
        str_name = str_name.replace("#", "hek_sign");
        str_name = str_name.replace(",", "com_sign");

        return str_name;
    }

    /**
     * Compiles the given regex on every call and keeps it in the field; an invalid expression
     * throws PatternSyntaxException and leaves the field unchanged.
     */
    protected Pattern getPattern(String replaceRegex) {
        pattern = Pattern.compile(replaceRegex);
        return pattern;
    }

    /**
     * File filter that accepts any non-null file; setMode ignores its argument and the description
     * is null.
     */
    static class SampleFilter extends FileFilter {

        public void setMode(int mode) {
        }

        @Override
        public String getDescription() {
            return null;
        }

        @Override
        public boolean accept(File file) {
            // A null file is rejected; every other file, directory or not, is accepted.
            if (file == null) {
                return false;
            }

            return true;
        }
    }
}
