package hgrid247.transform.dialog;

import com.meltebex.haffana.ARUtility;

import hgrid247.transform.TransformNode;
import hgrid247.utility.Helper;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Parameter dialog of the Refference and Reference transforms, which look the input value up in a
 * reference file by one key field. The parameter is "file-ref,index-of-key-ref,delimiter,
 * sub-range-of-input,output-indexes", e.g. "ref.dat,0,\\|,1-8,1-2-4"; the last two may be
 * empty. It is the RefferencesDialog form (title, fields, sample file view) with a row for the
 * sub range of the input and its own checks.
 */
public class RefferenceDialog extends RefferencesDialog {

    public RefferenceDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initSubRangeComponents();
    }

    public RefferenceDialog(Frame parent, boolean modal, TransformNode transformNode, TransformParameter transformParameter) {
        super(parent, modal, transformNode, transformParameter);
        initSubRangeComponents();

        String[] sParam;
        if (transformNode.getParameter() == null) {
            sParam = transformParameter.getParameter().split(",");
        } else {
            sParam = transformNode.getParameter().split(",");
        }

        // part 3 is the sub range here, the output indexes follow it
        if (sParam.length > 3) {
            subRangeField.setText(sParam[3]);
            outputIndexesField.setText(sParam.length > 4 ? sParam[4] : "");
        }

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        final int width = 470;
        final int height = 440;
        setBounds((screenSize.width - width) / 2, (screenSize.height - height) / 2, width, height);
    }

    final boolean validateParameter() {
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

    /** Lays the form out again with the sub range row, keeping the fields of RefferencesDialog. */
    private void initSubRangeComponents() {
        fileRefLabel = new JLabel();
        splitterLabel = new JLabel();
        fileRefColon = new JLabel();
        splitterColon = new JLabel();
        okButton = new JButton();
        refIndexesLabel = new JLabel();
        refIndexesColon = new JLabel();
        outputIndexesLabel = new JLabel();
        outputIndexesColon = new JLabel();
        outputHintLabel = new JLabel();
        refHintLabel = new JLabel();
        subRangeLabel = new JLabel();
        subRangeColon = new JLabel();
        subRangeField = new JTextField();
        separator = new JSeparator();
        sampleFileLabel = new JLabel();
        browseButton = new JButton();

        fileRefLabel.setText("File Reference");

        splitterLabel.setText("Field Splitter");

        fileRefColon.setText(":");

        splitterColon.setText(":");

        okButton.setText("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonMouseClicked(null);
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

        browseButton.setText("...");
        browseButton.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                browseButtonMouseClicked(evt);
            }
        });

        getContentPane().removeAll();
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

    private void okButtonMouseClicked(MouseEvent evt) {

        if (validateParameter()) {
            String slist = Helper.encodeSymbool(TransformParameter.escapeSplitter(splitterField.getText()));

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

    JTextField subRangeField;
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
    private JSeparator separator;
    private JLabel splitterColon;
    private JLabel splitterLabel;
}
