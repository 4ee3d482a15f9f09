/*
 * Edits the comma-separated parameter string of one TransformNode and previews a sample file split
 * into columns. The full constructor takes the node's parameter, or the TransformParameter's when
 * the node has none, and splits it into up to seven slots. It fills the fields and radio buttons
 * from those slots, then calls readSample. The OK handler escapes the splitter, validates, joins
 * the slots back in the same order and writes them to the node with the sample path, then
 * disposes. initComponents must run before any field is filled, because it creates every widget
 * the rest of the class touches.
 */
package hgrid247.transform.dialog;

import com.meltebex.haffana.ARTable;
import com.meltebex.haffana.ARTableModel;
import com.meltebex.haffana.ARUtility;

import hgrid247.transform.TransformDlg;
import hgrid247.transform.TransformNode;
import hgrid247.utility.Helper;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

/**
 * A dialog whose widgets are all created by initComponents. The OK handler writes to node, which
 * only the four-argument constructor assigns.
 */
public class RefReplacementDlgOrg extends JDialog {

    private TransformDlg transformDlg;
    /**
     * The two button groups keep each pair of radio buttons mutually exclusive, so only one
     * direction and one method can be selected at a time.
     */
    private ButtonGroup methodGroup;
    private ButtonGroup directionGroup;
    private JButton okButton;
    private JButton browseButton;
    private JLabel fileReferenceLabel;
    private JLabel sampleFileLabel;
    private JLabel fieldSplitterLabel;
    private JLabel fileReferenceColon;
    private JLabel splitterColon;
    private JLabel targetIndexLabel;
    private JLabel targetIndexColon;
    private JLabel numberOfTargetLabel;
    private JLabel replacementIndexLabel;
    private JPanel directionPanel;
    private JPanel methodPanel;
    private JSeparator separator;
    /**
     * The direction pair is stored as 0 for left to right and 1 for right to left, in slot 5 of
     * the parameter string.
     */
    JRadioButton leftToRightButton;
    JRadioButton rightToLeftButton;
    /**
     * The method pair is stored as 0 for first occurrence and 1 for all occurrences, in slot 6 of
     * the parameter string.
     */
    JRadioButton allOccurrencesButton;
    JRadioButton firstOccurrenceButton;
    private JScrollPane samplePane;
    /**
     * Shown decoded through Helper.decodeSymbool and stored encoded through Helper.encodeSymbool.
     * Pressing Enter in it reloads the sample with the new splitter.
     */
    JTextField splitterField;
    /**
     * Slot 0 of the parameter string. validateInput rejects it when it is exactly empty.
     */
    JTextField fileReferenceField;
    /**
     * Slot 4. It is stored as typed and is never checked as a number.
     */
    JTextField targetCountField;
    JTextField replacementIndexField;
    /**
     * The sample path is kept in the node's extra info, not in the parameter string.
     */
    JTextField sampleFileField;
    JTextField targetIndexField;
    /**
     * The fallback source of the parameter string, used only when the node's own parameter is
     * null.
     */
    private TransformParameter parameter;
    /**
     * Read by the constructor to fill the fields; written by the OK handler with the new
     * parameter, extra info and label text.
     */
    TransformNode node;

    public TransformDlg getTranformDlg() {
        return transformDlg;
    }

    public void setTranformDlg(TransformDlg transformDlg) {
        this.transformDlg = transformDlg;
    }
    /**
     * One chooser instance serves every browse click, so it reopens in the directory last used.
     */
    JFileChooser fileChooser = new JFileChooser();
    /**
     * Holds the pattern most recently compiled by getPattern; each call overwrites it.
     */
    private Pattern pattern;

    /**
     * Builds the widgets only. node and parameter stay null, so this instance has nothing for OK
     * to write to.
     */
    public RefReplacementDlgOrg(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    /**
     * The order matters: widgets are built first, then the title is set, then fields are filled
     * from the parameter slots, then the sample is loaded.
     */
    public RefReplacementDlgOrg(Frame parent, boolean modal, TransformNode tn, TransformParameter param) {
        super(parent, modal);
        initComponents();

        this.node = tn;
        this.parameter = param;
        // Splitting on a literal dot and keeping the last piece gives the short name, for example
        // "a.b.Replace" gives "Replace".
        String[] trasStr = tn.getTransformName().split("\\.");
        String inField = tn.getInputField();
        String outField = tn.getOutputField();

        // The title chains the input field (or the first previous node's short name plus "()"),
        // this transform, then the output field (or the first next node's name). For example, an
        // empty input with previous node "x.Load" and output "out" gives "Load()->Replace->out".
        String title = "";
        if (!inField.trim().equals("")) {
            title = title + inField + "->";
        } else if (tn.getPrevTransNode().size() > 0) {
            String[] temp = tn.getPrevTransNode().get(0).getTransformName().split("\\.");
            title = title + temp[temp.length - 1] + "()->";
        }
        title = title + trasStr[trasStr.length - 1];

        if (!outField.trim().equals("")) {
            title = title + "->" + outField;
        } else if (tn.getNextTransNode().size() > 0) {
            String[] temp = tn.getNextTransNode().get(0).getTransformName().split("\\.");
            title = title + "->" + temp[temp.length - 1] + "()";
        }

        this.setTitle("Parameter of  '" + title + "'");

        // parameter layout: file,targetIndex,replacementIndex,splitter,targetCount,direction,method
        String[] semiPart = null;
        // String.split drops trailing empty strings. A stored value such as "f,1,,," therefore
        // yields only two slots, and the later slots take the defaults below.
        if (tn.getParameter() == null) {
            semiPart = this.parameter.getParameter().split(",");
        } else {
            semiPart = tn.getParameter().split(",");
        }

        // Slot 0 is read without a length check, while the other slots are each guarded by the
        // array length.
        fileReferenceField.setText(semiPart[0]);
        // The sample path comes from the node's extra info, not from the split slots.
        sampleFileField.setText(this.node.getExtraInfo());

        // Slot 3 holds the splitter in encoded form. It is decoded here for display and re-encoded
        // by the OK handler.
        if (semiPart.length > 3) {
            this.splitterField.setText(Helper.decodeSymbool(semiPart[3]));
        }
        if (semiPart.length > 1) {
            targetIndexField.setText(semiPart[1]);
        }
        if (semiPart.length > 2) {
            replacementIndexField.setText(semiPart[2]);
        }

        // Slot 5 is the direction. A value of 0, or text that fails to parse (which leaves
        // _tempReplace at 0), selects left to right; any other integer such as "1" selects right
        // to left. A missing slot also means left to right.
        if (semiPart.length > 5) {
            int _tempReplace = 0;
            try {
                _tempReplace = Integer.parseInt(semiPart[5]);
            } catch (Exception ex) {
            }

            if (_tempReplace == 0) {
                this.leftToRightButton.setSelected(true);
            } else {
                this.rightToLeftButton.setSelected(true);
            }
        } else {
            this.leftToRightButton.setSelected(true);
        }

        if (semiPart.length > 4) {
            this.targetCountField.setText(semiPart[4]);
        }

        // Slot 6 is the method, read the same way: 0 or unparsable text means first occurrence,
        // any other integer means all occurrences, and a missing slot means first occurrence.
        if (semiPart.length > 6) {
            int _tempReplace = 0;
            try {
                _tempReplace = Integer.parseInt(semiPart[6]);
            } catch (Exception ex) {
            }

            if (_tempReplace == 0) {
                this.firstOccurrenceButton.setSelected(true);
            } else {
                this.allOccurrencesButton.setSelected(true);
            }
        } else {
            this.firstOccurrenceButton.setSelected(true);
        }

        // Centres a 450 by 420 window on the screen; on a 1920 by 1080 screen it lands at x = 735,
        // y = 330. This overrides the size chosen by pack in initComponents.
        Dimension ukuranLayarWindows = Toolkit.getDefaultToolkit().getScreenSize();
        this.setBounds((ukuranLayarWindows.width - 450) / 2, (ukuranLayarWindows.height - 420) / 2, 450, 420);

        // Runs last because readSample reads the sample path and splitter fields filled above.
        readSample();



    }

    /**
     * Returns false after showing a message on the first failing check. The file reference fails
     * only when exactly empty. The index fields pass when blank after trimming; otherwise their
     * untrimmed text must parse as an int, so " 3" is rejected while "3" passes.
     */
    final boolean validateInput() {

        if (this.fileReferenceField.getText().equals("")) {
            ARUtility.message("File reference may not be emtpy !");
            return false;
        }
        if (this.splitterField.getText().equals("")) {
        }

        if (!this.targetIndexField.getText().trim().equals("")) {
            try {
                Integer.parseInt(this.targetIndexField.getText());
            } catch (Exception ex) {
                ARUtility.message("Index of target is not valid !");
                return false;
            }

        }


        if (!this.replacementIndexField.getText().trim().equals("")) {
            try {
                Integer.parseInt(this.replacementIndexField.getText());
            } catch (Exception ex) {
                ARUtility.message("Index of replacement is not valid !");
                return false;
            }

        }


        return true;
    }

    /**
     * Creates every widget first, then sets texts and listeners, then builds the GroupLayouts and
     * packs. Every field used by the constructors and handlers is non-null only after this method
     * has run.
     */
    private void initComponents() {
        directionGroup = new ButtonGroup();
        methodGroup = new ButtonGroup();
        fileReferenceLabel = new JLabel();
        fieldSplitterLabel = new JLabel();
        fileReferenceColon = new JLabel();
        splitterColon = new JLabel();
        fileReferenceField = new JTextField();
        splitterField = new JTextField();
        okButton = new JButton();
        targetIndexLabel = new JLabel();
        targetIndexColon = new JLabel();
        targetIndexField = new JTextField();
        replacementIndexLabel = new JLabel();
        replacementIndexColon = new JLabel();
        replacementIndexField = new JTextField();
        separator = new JSeparator();
        sampleFileLabel = new JLabel();
        sampleFileField = new JTextField();
        browseButton = new JButton();
        samplePane = new JScrollPane();
        numberOfTargetLabel = new JLabel();
        targetCountField = new JTextField();
        directionPanel = new JPanel();
        leftToRightButton = new JRadioButton();
        rightToLeftButton = new JRadioButton();
        targetCountColon = new JLabel();
        methodPanel = new JPanel();
        firstOccurrenceButton = new JRadioButton();
        allOccurrencesButton = new JRadioButton();

        // Closing the window without OK disposes it and leaves the node's parameter, extra info
        // and label unchanged.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        fileReferenceLabel.setText("File Reference");

        fieldSplitterLabel.setText("Field Splitter");

        fileReferenceColon.setText(":");

        splitterColon.setText(":");


        splitterField.setFont(new java.awt.Font("Courier New", java.awt.Font.BOLD, 12));
        // Pressing Enter in the splitter field re-runs readSample, so the preview follows the
        // splitter as it is edited.
        splitterField.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                readSample();

            }
        });


        okButton.setText("OK");
        // Turns the current form into the node's parameter string, and closes the dialog only when
        // validation passes.
        okButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent evt) {

                // Only an exact match is rewritten. A listed two-character escape such as \| gains
                // a second leading backslash to become \\|, a lone quote becomes \", and a lone
                // backslash becomes \\. Any other splitter passes through unchanged.
                String splitt = splitterField.getText();
                if (splitt.equals("\\|")) {
                    splitt = "\\\\|";
                } else if (splitt.equals("\\s")) {
                    splitt = "\\\\s";
                } else if (splitt.equals("\\^")) {
                    splitt = "\\\\^";
                } else if (splitt.equals("\\]")) {
                    splitt = "\\\\]";
                } else if (splitt.equals("\\[")) {
                    splitt = "\\\\[";
                } else if (splitt.equals("\\.")) {
                    splitt = "\\\\.";
                } else if (splitt.equals("\\?")) {
                    splitt = "\\\\?";
                } else if (splitt.equals("\\t")) {
                    splitt = "\\\\t";
                } else if (splitt.equals("\"")) {
                    splitt = "\\\"";
                } else if (splitt.equals("\\")) {
                    splitt = "\\\\";
                }
                // On a failed check the dialog stays open and the node is not touched.
                if (validateInput()) {
                    // Slots 0 to 3 are file reference, target index, replacement index and the
                    // encoded splitter. Only the splitter is encoded, so a comma typed in any
                    // other field would shift the slots when the constructor splits the string
                    // again.
                    String r1 = fileReferenceField.getText() + "," + targetIndexField.getText() + "," + replacementIndexField.getText() + "," + Helper.encodeSymbool(splitt);
                    String r2 = targetCountField.getText();


                    // Each value defaults to 0 if neither button is selected; the constructor
                    // always selects one of each pair.
                    int dir = 0;
                    if (leftToRightButton.isSelected()) {
                        dir = 0;
                    } else if (rightToLeftButton.isSelected()) {
                        dir = 1;
                    }

                    int met = 0;
                    if (firstOccurrenceButton.isSelected()) {
                        met = 0;
                    } else if (allOccurrencesButton.isSelected()) {
                        met = 1;
                    }

                    // For example, ref.txt, target 2, replacement 5, splitter S, count 1, left to
                    // right and all occurrences give "ref.txt,2,5,S,1,0,1", with S already
                    // encoded.
                    String answer = r1 + "," + r2 + "," + dir + "," + met;
                    node.setParameter(answer);
                    // The trimmed sample path goes into extra info, where the constructor reads it
                    // back the next time.
                    node.setExtraInfo(sampleFileField.getText().trim());
                    // The node's label shows its class name with the decoded parameter in
                    // parentheses.
                    node.getLabel().setText(node.getClassName() + "(" + Helper.decodeSymbool(node.getParameter()) + ")");

                    dispose();

                }

            }
        });
        targetIndexLabel.setText("Target Index");
        targetIndexColon.setText(":");

        replacementIndexLabel.setText("Replacement Index");
        replacementIndexColon.setText(":");

        sampleFileLabel.setText("Sample File  :");
        // Pressing Enter in the sample path field reloads the preview from the typed path.
        sampleFileField.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                readSample();
            }
        });


        browseButton.setText("...");
        // The chooser opens from a mouse click only, because the listener is a MouseAdapter rather
        // than an ActionListener on the button.
        browseButton.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                // Paired with SampleFilter, whose accept lets through every non-null file, and
                // whose description "*" is the label the chooser shows for it.
                SampleFilter filter = new SampleFilter("*");
                fileChooser.setFileFilter(filter);
                fileChooser.setDialogTitle("Select File");
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

                // The file chooser runs later on the event dispatch thread, queued after this
                // click. The wait cursor is reset on both the cancel path and the chosen path.
                Runnable t = new Runnable() {

                    @Override
                    public void run() {
                        // Passing a null parent centres the chooser on the screen. Any result
                        // other than approve restores the cursor and leaves the sample field
                        // unchanged.
                        if (fileChooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) {
                            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

                            return;

                        }

                        File file = fileChooser.getSelectedFile();
                        String path = file.getParent().replace("\\", "/");
                        int pos = path.lastIndexOf("/");
                        pos = pos + 1;
                        String folder = path.substring(pos, path.length());
                        // Backslashes are turned into forward slashes before the path is shown,
                        // for example C:\data\s.txt becomes C:/data/s.txt; the preview is then
                        // reloaded from it.
                        String fPath = file.getAbsolutePath();
                        if (!fPath.trim().equals("")) {
                            fPath = fPath.replace("\\", "/");
                            sampleFileField.setText(fPath);
                            readSample();
                        }
                        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    }
                };
                SwingUtilities.invokeLater(t);
            }
        });


        // The titled border labels the pane where readSample places the preview table.
        samplePane.setBorder(BorderFactory.createTitledBorder("View Sample File as Record"));
        numberOfTargetLabel.setText("Number of Target     ");
        directionPanel.setBorder(BorderFactory.createTitledBorder("Replacement Direction"));
        directionGroup.add(leftToRightButton);
        leftToRightButton.setText("Left to right");

        directionGroup.add(rightToLeftButton);
        rightToLeftButton.setText("Rigt to Left");

        // Stacks the two direction buttons vertically, each stretching to the panel's width.
        GroupLayout gl_directionPanel = new GroupLayout(directionPanel);
        directionPanel.setLayout(gl_directionPanel);
        gl_directionPanel.setHorizontalGroup(gl_directionPanel.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_directionPanel.createSequentialGroup().addContainerGap().addGroup(gl_directionPanel.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(leftToRightButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(rightToLeftButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        gl_directionPanel.setVerticalGroup(gl_directionPanel.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_directionPanel.createSequentialGroup().addComponent(leftToRightButton).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(rightToLeftButton)));

        targetCountColon.setText(":");
        methodPanel.setBorder(BorderFactory.createTitledBorder("Replacement Method"));
        methodGroup.add(firstOccurrenceButton);
        firstOccurrenceButton.setText("First Occurrence");

        methodGroup.add(allOccurrencesButton);
        allOccurrencesButton.setText("All Occurrences");

        // Stacks the two method buttons the same way; the first one has a preferred width of 134.
        GroupLayout gl_methodPanel = new GroupLayout(methodPanel);

        methodPanel.setLayout(gl_methodPanel);
        gl_methodPanel.setHorizontalGroup(gl_methodPanel.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_methodPanel.createSequentialGroup().addContainerGap().addGroup(gl_methodPanel.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(firstOccurrenceButton, GroupLayout.DEFAULT_SIZE, 134, Short.MAX_VALUE).addComponent(allOccurrencesButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));

        gl_methodPanel.setVerticalGroup(gl_methodPanel.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_methodPanel.createSequentialGroup().addComponent(firstOccurrenceButton).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(allOccurrencesButton)));

        // The left column holds labels, colons, fields and OK; the right column holds the
        // direction and method panels. Below the separator come the sample row and a sample pane
        // 134 pixels high.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(separator).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(samplePane).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(Alignment.LEADING, false).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createParallelGroup(Alignment.LEADING, false).addComponent(fieldSplitterLabel, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE).addComponent(fileReferenceLabel, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE).addComponent(targetIndexLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addComponent(replacementIndexLabel, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE).addComponent(numberOfTargetLabel, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)).addGap(10, 10, 10).addGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(Alignment.TRAILING, false).addGroup(Alignment.LEADING, layout.createSequentialGroup().addComponent(targetIndexColon).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(targetIndexField, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)).addGroup(Alignment.LEADING, layout.createSequentialGroup().addComponent(splitterColon).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(splitterField)).addGroup(Alignment.LEADING, layout.createSequentialGroup().addGroup(layout.createParallelGroup(Alignment.TRAILING).addComponent(replacementIndexColon).addComponent(targetCountColon)).addPreferredGap(ComponentPlacement.UNRELATED).addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(replacementIndexField).addComponent(targetCountField).addComponent(okButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))).addGap(18, 18, 18).addGroup(layout.createParallelGroup(Alignment.LEADING, false).addComponent(directionPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(methodPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addGroup(layout.createSequentialGroup().addComponent(fileReferenceColon).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(fileReferenceField)))).addGroup(layout.createSequentialGroup().addComponent(sampleFileLabel, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(sampleFileField, GroupLayout.PREFERRED_SIZE, 259, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(browseButton))).addGap(0, 0, Short.MAX_VALUE))).addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(fileReferenceLabel).addComponent(fileReferenceColon).addComponent(fileReferenceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(ComponentPlacement.UNRELATED).addGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(fieldSplitterLabel).addComponent(splitterColon).addComponent(splitterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(ComponentPlacement.UNRELATED).addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(targetIndexLabel).addComponent(targetIndexColon).addComponent(targetIndexField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(18, 18, 18).addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(replacementIndexColon).addComponent(replacementIndexLabel).addComponent(replacementIndexField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(18, 18, 18).addGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(targetCountColon).addComponent(targetCountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addComponent(numberOfTargetLabel)).addPreferredGap(ComponentPlacement.RELATED).addComponent(okButton)).addGroup(layout.createSequentialGroup().addComponent(directionPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(methodPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).addPreferredGap(ComponentPlacement.RELATED, 57, GroupLayout.PREFERRED_SIZE).addComponent(separator, GroupLayout.PREFERRED_SIZE, 5, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(sampleFileLabel).addComponent(sampleFileField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(browseButton)).addGap(18, 18, 18).addComponent(samplePane, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE).addContainerGap()));

        // pack sizes the dialog to its preferred layout, but the full constructor later replaces
        // that size with fixed bounds.
        pack();

    }

    /**
     * Null becomes the empty string; "hek_sign" becomes "#" and "com_sign" becomes ",". For
     * example "ahek_signbcom_sign" gives "a#b,".
     */
    public String decodeSparatorChar(String emd) {
        String temp = emd;

        if (emd == null) {
            temp = "";
        }

        temp = temp.replace("hek_sign", "#");
        temp = temp.replace("com_sign", ",");
        return temp;

    }

    /**
     * The reverse of decodeSparatorChar, with null treated as empty; for example "a,#" gives
     * "acom_signhek_sign".
     */
    public String encodeSparatorChar(String emd) {
        String temp = emd;

        if (emd == null) {
            temp = "";
        }

        temp = temp.replace("#", "hek_sign");
        temp = temp.replace(",", "com_sign");
        return temp;

    }

    /**
     * Loads up to 50 non-empty trimmed lines of the sample file and splits them with the current
     * splitter. They are shown in a read-only table with columns headed [0], [1], and so on. This
     * runs from the constructor, from Enter in the splitter or sample field, and from the browse
     * button.
     */
    public void readSample() {

        // A blank path returns at once and leaves any earlier table on screen.
        String pathx = this.sampleFileField.getText().trim();
        if (pathx.equals("")) {
            return;
        }

        File file = new File(pathx);
        // A path that does not exist clears the view, leaving the pane visible but empty.
        if (!file.exists()) {
            sampleTable = null;
            samplePane.setViewportView(sampleTable);
            samplePane.setVisible(true);
            return;
        }

        BufferedReader reader = null;
        Vector<Vector<String>> record = new Vector<Vector<String>>();
        // The table is cleared before reading, so a failure during the read leaves an empty pane
        // rather than an old preview.
        sampleTable = null;
        samplePane.setViewportView(sampleTable);
        samplePane.setVisible(true);

        try {
            FileInputStream fin = new FileInputStream(pathx);
            DataInputStream din = new DataInputStream(fin);
            // The reader has a 100 KB buffer and no explicit charset, so the platform default
            // decoding applies.
            reader = new BufferedReader(new InputStreamReader(din), 100 * 1024);
            String buffer = reader.readLine();
            int bfc = 0;
            int maxCol = 0;

            // The splitter is trimmed, so one made only of spaces reaches Helper.getSplitter as an
            // empty string.
            String sparator = splitterField.getText().trim();


            // only the first 50 non-empty lines are shown
            while (buffer != null) {
                // bfc counts only the non-empty lines that were added, so blank lines do not use
                // up the 50-row limit.
                if (bfc < 50) {
                    buffer = buffer.trim();
                } else {
                    break;
                }

                // Each line is trimmed before splitting, so whitespace at either end never becomes
                // a cell.
                if (!buffer.trim().equals("")) {

                    // Unlike the OK handler's exact matches, these checks use contains and the
                    // first match wins. Any splitter text containing \| collapses to exactly \|,
                    // and \t is not in this list.
                    if (sparator.contains("\\|")) {
                        sparator = "\\|";
                    } else if (sparator.contains("\\s")) {
                        sparator = "\\s";
                    } else if (sparator.contains("\\^")) {
                        sparator = "\\^";
                    } else if (sparator.contains("\\]")) {
                        sparator = "\\]";
                    } else if (sparator.contains("\\[")) {
                        sparator = "\\[";
                    } else if (sparator.contains("\\.")) {
                        sparator = "\\.";
                    } else if (sparator.contains("\\?")) {
                        sparator = "\\?";
                    } else if (sparator.equals("\"")) {
                        sparator = "\\\"";
                    } else if (sparator.equals("\\")) {
                        sparator = "\\\\";
                    }


                    // The value returned by Helper.getSplitter is used as the regex for the line.
                    sparator = Helper.getSplitter(sparator);


                    String split[];
                    // An empty splitter keeps the whole line as a single cell.
                    if (sparator.trim().equals("")) {
                        split = new String[1];
                        split[0] = buffer;

                    } else {
                        // Pattern.split drops trailing empty strings; for example "a|b||" split on
                        // \| gives two cells, "a" and "b".
                        Pattern p = this.getPattern(sparator);
                        split = p.split(buffer);
                    }

                    Vector<String> colTemp = new Vector<String>();
                    for (int i = 0; i < split.length; i++) {
                        colTemp.add(split[i]);
                    }

                    // maxCol ends as the widest row and sets the number of table columns.
                    if (split.length > maxCol) {
                        maxCol = split.length;
                    }

                    bfc++;
                    record.add(colTemp);
                }
                buffer = reader.readLine();
            }
            // The reader is closed here on the normal path; the catch block handles the failure
            // path.
            reader.close();
            reader = null;

            // The headers are "[0]" to "[n-1]", and each column gets 380/maxCol pixels by integer
            // division, so 3 columns are 126 pixels each. If no line was kept, maxCol is 0 and
            // this loop never runs, so there is no division by zero.
            String[] rawTitleStr = new String[maxCol];
            int[] rawTitleInt = new int[maxCol];
            for (int i = 0; i < maxCol; i++) {
                rawTitleStr[i] = "[" + i + "]";
                rawTitleInt[i] = 380 / maxCol;
            }

            // Pads each row with "<null>" cells so that every row has at least maxCol cells before
            // the model is built.
            for (int i = 0; i < record.size(); i++) {
                Vector<String> tempCol = record.get(i);
                for (int o = tempCol.size() - 1; o < maxCol; o++) {
                    tempCol.add("<null>");
                }
            }


            // The model is read-only, so edits in the preview never reach the parameter fields.
            ARTableModel model = new ARTableModel(record, rawTitleStr);
            model.setEditable(false);
            sampleTable = new ARTable(model, rawTitleInt);
            sampleTable.setVisible(true);

            samplePane.setViewportView(sampleTable);
            samplePane.setVisible(true);
            // The viewport asks for the table's own preferred size; the pane's fixed height
            // scrolls anything taller.
            sampleTable.setPreferredScrollableViewportSize(sampleTable.getPreferredSize());

        } catch (Exception ex) {
            ex.printStackTrace();
            try {
                reader.close();
                reader = null;
            } catch (Exception ex2) {
            }
        }
    }

    /**
     * Compiles the given regex on every call and keeps the result in pattern. An invalid regex
     * throws PatternSyntaxException to the caller.
     */
    protected Pattern getPattern(String reg) {

        pattern = Pattern.compile(reg);
        return pattern;
    }
    /**
     * These two labels are declared here but, like the others, are created in initComponents.
     */
    private JLabel replacementIndexColon;
    private JLabel targetCountColon;

    /**
     * The filter accepts every non-null file, directories included, so the chooser can move
     * between folders and list all files.
     */
    class SampleFilter extends FileFilter {

        private String description = null;

        public SampleFilter(String description) {
            this.description = description;
        }

        public void setMode(int mode) {
        }

        @Override
        public String getDescription() {
            return this.description;
        }

        @Override
        public boolean accept(File f) {
            if (f == null) {
                return false;
            }
            return true;
        }
    }
    /**
     * The current preview table. It is null while no sample is shown and replaced on each
     * successful readSample.
     */
    private ARTable sampleTable;
}
