package hgrid247.transform.dialog;

import com.meltebex.haffana.ARTable;
import com.meltebex.haffana.ARTableModel;
import com.meltebex.haffana.ARUtility;

import hgrid247.transform.TransformDlg;
import hgrid247.transform.TransformNode;
import hgrid247.utility.Helper;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileFilter;

/**
 * Parameter dialog of the Refference and Reference transforms, which look the input value up in a
 * reference file by one key field. The parameter is "file-ref,index-of-key-ref,delimiter,
 * sub-range-of-input,output-indexes", e.g. "ref.dat,0,\\|,1-8,1-2-4"; the last two may be
 * empty. A sample file shows the reference file split into fields.
 */
public class RefferenceDialog extends JDialog {

    private TransformDlg tranformDlg;

    public TransformDlg getTranformDlg() {
        return tranformDlg;
    }

    public void setTranformDlg(TransformDlg tranformDlg) {
        this.tranformDlg = tranformDlg;
    }

    public RefferenceDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    public RefferenceDialog(Frame parent, boolean modal, TransformNode transformNode, TransformParameter transformParameter) {
        super(parent, modal);
        initComponents();

        this.transformNode = transformNode;
        this.transformParameter = transformParameter;

        String[] sPart = transformNode.getTransformName().split("\\.");
        String in = transformNode.getInputField();
        String out = transformNode.getOutputField();

        String tt = "";
        if (!in.trim().equals("")) {
            tt = tt + in + "->";
        } else if (transformNode.getPrevTransNode().size() > 0) {
            String[] s2 = ((TransformNode) transformNode.getPrevTransNode().get(0)).getTransformName().split("\\.");
            tt = tt + s2[s2.length - 1] + "()->";
        }

        String ttt = tt + sPart[sPart.length - 1];

        if (!out.trim().equals("")) {
            ttt = ttt + "->" + out;
        } else if (transformNode.getNextTransNode().size() > 0) {
            String[] s2 = ((TransformNode) transformNode.getNextTransNode().get(0)).getTransformName().split("\\.");
            ttt = ttt + "->" + s2[s2.length - 1] + "()";
        }

        this.setTitle("Parameter of  '" + ttt + "'");

        String[] sParam;
        if (this.transformNode.getParameter() == null) {
            sParam = this.transformParameter.getParameter().split(",");
        } else {
            sParam = this.transformNode.getParameter().split(",");
        }

        fileRefField.setText(sParam[0]);

        if (sParam.length > 2) {
            splitterField.setText(Helper.decodeSymbool(sParam[2]));
        }

        if (sParam.length > 1) {
            refIndexesField.setText(sParam[1]);
        }

        if (sParam.length > 3) {
            subRangeField.setText(sParam[3]);
        }

        if (sParam.length > 4) {
            outputIndexesField.setText(sParam[4]);
        }

        sampleFileField.setText(this.transformNode.getExtraInfo());

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        final int width = 470;
        final int height = 440;
        setBounds((screenSize.width - width) / 2, (screenSize.height - height) / 2, width, height);
        readSample();

    }

    TransformNode transformNode;
    JFileChooser fileChooser = new JFileChooser();

    final boolean validateIndexes() {
        if (fileRefField.getText().trim().equals("")) {
            ARUtility.message("File reference may not be emtpy !");
            return false;
        }

        String key = refIndexesField.getText().trim();
        if (!key.equals("")) {
            try {
                Integer.parseInt(key);
            } catch (Exception e) {
                ARUtility.message("Index of key ref. is not valid !");
                return false;
            }
        }

        String range = subRangeField.getText().trim();
        if (!range.equals("")) {
            String sPart[] = range.split("-");
            try {
                if (sPart.length != 2) {
                    throw new NumberFormatException(range);
                }
                Integer.parseInt(sPart[0]);
                Integer.parseInt(sPart[1]);
            } catch (Exception e) {
                ARUtility.message("Sub range of input is not valid !");
                return false;
            }
        }

        String cnt = outputIndexesField.getText().trim();
        if (!cnt.equals("")) {
            String sPart[] = cnt.split("-");
            for (int i = 0; i < sPart.length; i++) {
                try {
                    Integer.parseInt(sPart[i]);
                } catch (Exception e) {
                    ARUtility.message("Index of output field is not valid !");
                    return false;
                }
            }
        }

        return true;
    }

    private void initComponents() {
        fileRefLabel = new JLabel();
        splitterLabel = new JLabel();
        fileRefColon = new JLabel();
        splitterColon = new JLabel();
        fileRefField = new JTextField();
        splitterField = new JTextField();
        okButton = new JButton();
        refIndexesLabel = new JLabel();
        refIndexesColon = new JLabel();
        refIndexesField = new JTextField();
        outputIndexesLabel = new JLabel();
        outputIndexesColon = new JLabel();
        outputIndexesField = new JTextField();
        outputHintLabel = new JLabel();
        refHintLabel = new JLabel();
        subRangeLabel = new JLabel();
        subRangeColon = new JLabel();
        subRangeField = new JTextField();
        separator = new JSeparator();
        sampleFileLabel = new JLabel();
        sampleFileField = new JTextField();
        browseButton = new JButton();
        sampleScrollPane = new JScrollPane();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        fileRefLabel.setText("File Reference");

        splitterLabel.setText("Field Splitter");

        fileRefColon.setText(":");

        splitterColon.setText(":");

        splitterField.setFont(new Font("Courier New", 1, 12));
        splitterField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                splitterFieldActionPerformed(evt);
            }
        });

        okButton.setText("OK");
        okButton.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                okButtonMouseClicked(evt);
            }
        });

        refIndexesLabel.setText("Index Of Key Ref. Field");

        refIndexesColon.setText(":");

        outputIndexesLabel.setText("Indexes of Ouput Fields");

        outputIndexesColon.setText(":");

        outputHintLabel.setText(" Indexes sparated by -");

        subRangeLabel.setText("Sub Range Of Input");

        subRangeColon.setText(":");

        refHintLabel.setText(" Begin-End, e.g. 1-8");

        sampleFileLabel.setText("Sample File   :    ");

        sampleFileField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sampleFileFieldActionPerformed(evt);
            }
        });

        browseButton.setText("...");
        browseButton.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                browseButtonMouseClicked(evt);
            }
        });

        sampleScrollPane.setBorder(BorderFactory.createTitledBorder("View Sample File as Record"));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(separator)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(splitterLabel, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
                            .addComponent(fileRefLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(refIndexesLabel, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE)
                            .addComponent(subRangeLabel, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(fileRefColon)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(fileRefField))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(splitterColon)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(splitterField, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(refIndexesColon)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(refIndexesField, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(subRangeColon)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(subRangeField, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(refHintLabel, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap(19, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(outputIndexesLabel, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(outputIndexesColon)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
                            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(outputIndexesField)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(outputHintLabel, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)
                                .addGap(62, 62, 62))))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(sampleScrollPane, GroupLayout.Alignment.LEADING)
                            .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                .addComponent(sampleFileLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(sampleFileField, GroupLayout.PREFERRED_SIZE, 279, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(browseButton)))
                        .addContainerGap())))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(26, 26, 26)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(fileRefLabel)
                    .addComponent(fileRefColon)
                    .addComponent(fileRefField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(splitterLabel)
                    .addComponent(splitterColon)
                    .addComponent(splitterField, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(refIndexesLabel)
                    .addComponent(refIndexesColon)
                    .addComponent(refIndexesField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(subRangeLabel)
                    .addComponent(subRangeColon)
                    .addComponent(subRangeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(refHintLabel))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(outputIndexesLabel)
                    .addComponent(outputIndexesColon)
                    .addComponent(outputIndexesField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(outputHintLabel))
                .addGap(18, 18, 18)
                .addComponent(okButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(separator, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(sampleFileLabel)
                    .addComponent(sampleFileField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(browseButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(sampleScrollPane, GroupLayout.DEFAULT_SIZE, 142, Short.MAX_VALUE)
                .addContainerGap())
        );
        pack();
    }

    private void splitterFieldActionPerformed(ActionEvent evt) {
        readSample();
    }

    private void sampleFileFieldActionPerformed(ActionEvent evt) {
        readSample();
    }

    private void browseButtonMouseClicked(MouseEvent evt) {
        SampleFilter filter = new SampleFilter(this, "*");
        fileChooser.setFileFilter(filter);
        fileChooser.setDialogTitle("Select File");
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        new Thread() {

            @Override
            public void run() {
                int result = fileChooser.showOpenDialog(null);
                if (result == JFileChooser.APPROVE_OPTION) {
                    File file = fileChooser.getSelectedFile();
                    String filename = file.getAbsolutePath();
                    if (!filename.trim().equals("")) {
                        String del = filename.replace("\\", "/");
                        sampleFileField.setText(del);
                        readSample();
                    }
                }
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }.start();

    }

    private void okButtonMouseClicked(MouseEvent evt) {

        if (validateIndexes()) {
            String slist = "";
            String slistCek = splitterField.getText();

            if (slistCek.equals("\\|")) {
                slistCek = "\\\\|";
            } else if (slistCek.equals("\\s")) {
                slistCek = "\\\\s";
            } else if (slistCek.equals("\\^")) {
                slistCek = "\\\\^";
            } else if (slistCek.equals("\\]")) {
                slistCek = "\\\\]";
            } else if (slistCek.equals("\\[")) {
                slistCek = "\\\\[";
            } else if (slistCek.equals("\\.")) {
                slistCek = "\\\\.";
            } else if (slistCek.equals("\\?")) {
                slistCek = "\\\\?";
            } else if (slistCek.equals("\\t")) {
                slistCek = "\\\\t";
            } else if (slistCek.equals("\"")) {
                slistCek = "\\\"";
            } else if (slistCek.equals("\\")) {
                slistCek = "\\\\";
            }

            slist = Helper.encodeSymbool(slistCek);

            String parameter = fileRefField.getText() + "," + refIndexesField.getText().trim() + "," + slist;
            if (!subRangeField.getText().trim().equals("") || !outputIndexesField.getText().trim().equals("")) {
                parameter = parameter + "," + subRangeField.getText().trim();
            }
            if (!outputIndexesField.getText().trim().equals("")) {
                parameter = parameter + "," + this.outputIndexesField.getText().trim();
            }

            transformNode.setParameter(parameter);
            transformNode.setExtraInfo(sampleFileField.getText().trim());

            transformNode.getLabel().setText(transformNode.getClassName() + "(" + Helper.decodeSymbool(transformNode.getParameter()) + ")");

            String[] sOutputIndexes = outputIndexesField.getText().split("-");
            String sOutputFields[] = transformNode.getOutputField().split(",");
            if (!outputIndexesField.getText().trim().equals("") && sOutputIndexes.length != sOutputFields.length) {
                String notifMsg = "Number of output fields do not match";
                JOptionPane.showMessageDialog(this, notifMsg, "Warning", JOptionPane.WARNING_MESSAGE);
            }
            this.dispose();
        }
    }

    public void readSample() {
        String sfileName = sampleFileField.getText().trim();
        if (sfileName.equals("")) {
            return;
        }
        File file = new File(sfileName);
        if (!file.exists()) {
            sampleTable = null;
            sampleScrollPane.setViewportView(sampleTable);
            sampleScrollPane.setVisible(true);
            return;
        }
        BufferedReader br = null;
        String record;
        Vector vRows = new Vector();

        sampleTable = null;
        sampleScrollPane.setViewportView(sampleTable);
        sampleScrollPane.setVisible(true);

        try {
            FileInputStream fis = new FileInputStream(sfileName);
            DataInputStream fd_input = new DataInputStream(fis);
            br = new BufferedReader(new InputStreamReader(fd_input), 102400);

            int row_count = 0;
            int iColumn = 0;
            String sdel = splitterField.getText().trim();
            record = br.readLine();

            while (record != null && (row_count < 50)) {
                String rec = record.trim();
                Vector vSubRow = new Vector();
                if (rec.trim().equals("")) {
                } else {
                    String[] parts;

                    if (sdel.contains("\\|")) {
                        sdel = "\\|";
                    } else if (sdel.contains("\\s")) {
                        sdel = "\\s";
                    } else if (sdel.contains("\\^")) {
                        sdel = "\\^";
                    } else if (sdel.contains("\\]")) {
                        sdel = "\\]";
                    } else if (sdel.contains("\\[")) {
                        sdel = "\\[";
                    } else if (sdel.contains("\\.")) {
                        sdel = "\\.";
                    } else if (sdel.contains("\\?")) {
                        sdel = "\\?";
                    } else if (sdel.equals("\"")) {
                        sdel = "\\\"";
                    } else if (sdel.equals("\\")) {
                        sdel = "\\\\";
                    }
                    sdel = Helper.getSplitter(sdel);

                    if (sdel.trim().equals("")) {
                        parts = new String[1];
                        parts[0] = rec;
                    } else {
                        parts = getPattern(sdel).split(rec);
                    }
                    for (int b = 0; b < parts.length; b++) {
                        vSubRow.add(parts[b]);
                    }
                    if (parts.length > iColumn) {
                        iColumn = parts.length;
                    }
                    row_count++;
                    vRows.add(vSubRow);
                }
                record = br.readLine();
            }
            br.close();

            String cols[] = new String[iColumn];
            int ws[] = new int[cols.length];
            for (int x = 0; x < cols.length; x++) {
                cols[x] = "[" + x + "]";
                ws[x] = 380 / cols.length;
            }

            for (int k = 0; k < vRows.size(); k++) {
                Vector vver = (Vector) vRows.get(k);
                for (int kk = vver.size() - 1; kk < cols.length; kk++) {
                    vver.add("<null>");
                }
            }

            ARTableModel model = new ARTableModel(vRows, cols);
            model.setEditable(false);
            sampleTable = new ARTable(model, ws);
            sampleTable.setVisible(true);
            sampleScrollPane.setViewportView(sampleTable);
            sampleScrollPane.setVisible(true);
            sampleTable.setPreferredScrollableViewportSize(sampleTable.getPreferredSize());
        } catch (Exception e) {
            e.printStackTrace();
            try {
                br.close();
            } catch (Exception ef) {
            }

        }

    }

    private Pattern pattern;

    protected Pattern getPattern(String symb) {
        pattern = Pattern.compile(symb);
        return pattern;
    }

    class SampleFilter extends FileFilter {

        private String description = null;

        public SampleFilter(RefferenceDialog refDlg, String desc) {
            this.description = desc;
        }

        public void setMode(int iMode) {
        }

        public boolean accept(File file) {
            if (file == null) {
                return false;
            }
            return true;
        }

        public String getDescription() {
            return description;
        }
    }
    private TransformParameter transformParameter;
    JTextField splitterField, refIndexesField, fileRefField, outputIndexesField, sampleFileField, subRangeField;
    private JLabel subRangeColon;
    private JLabel subRangeLabel;
    private JButton browseButton;
    private JLabel fileRefColon;
    private JLabel fileRefLabel;
    private JLabel outputHintLabel;
    private JLabel outputIndexesColon;
    private JLabel outputIndexesLabel;
    private JButton okButton;
    private JLabel refHintLabel;
    private JLabel refIndexesColon;
    private JLabel refIndexesLabel;
    private JLabel sampleFileLabel;
    private ARTable sampleTable;
    private JScrollPane sampleScrollPane;
    private JSeparator separator;
    private JLabel splitterColon;
    private JLabel splitterLabel;
}
