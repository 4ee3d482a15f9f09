/*
 * Edits the parameter of a key-lookup transform node: a key, a key-value separator and a pairs
 * separator. The six-argument constructor builds the window title from the node's input, transform
 * and output names. It splits the node's stored parameter, or the default from param when the node
 * has none, on commas and decodes each part into the three text fields, then centres itself. OK
 * rejects an empty key and otherwise encodes each field with Helper.encodeSymbool. It then joins
 * the fields with commas, stores the result on the node, relabels it and closes. insetFieldName
 * separately appends rows for new field names to the output record node given to the constructor.
 */
package hgrid247.transform.dialog;

import com.nwoods.jgo.JGoImage;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoText;
import com.meltebex.haffana.ARUtility;

import hgrid247.transform.RecordNode;
import hgrid247.transform.RecordView;
import hgrid247.transform.SimpleNodePort;
import hgrid247.transform.TransformDlg;
import hgrid247.transform.TransformNode;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.regex.Pattern;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileFilter;

public class GetValueByKeyDialog extends javax.swing.JDialog
{

    /**
     * Used with String.split, which reads it as a regex, so it must stay a character with no regex
     * meaning.
     */
    private String extraInfoSeparator = "Ó";
    private TransformDlg tranformDlg;

    public TransformDlg getTranformDlg()
    {
        return tranformDlg;
    }

    public void setTranformDlg(TransformDlg tranformDlg)
    {
        this.tranformDlg = tranformDlg;
    }

    public GetValueByKeyDialog(java.awt.Frame parent, boolean modal)
    {
        super(parent, modal);
        new JFileChooser();
        initComponents();
    }

    /**
     * outputRecord and recordView are kept only for insetFieldName; the node and param drive the
     * title and fields.
     */
    public GetValueByKeyDialog(java.awt.Frame parent, boolean modal, TransformNode transformNode, TransformParameter param,
            RecordNode outputRecord, RecordView recordView)
    {
        super(parent, modal);
        new JFileChooser();
        initComponents();

        this.transformNode = transformNode;
        this.parameter = param;
        this.outputRecord = outputRecord;
        this.recordView = recordView;

        // Extra info is trimmed and, when non-empty, split into key, key separator and colon parts
        // held in locals.
        String extraInfo = transformNode.getExtraInfo().trim();
        if (!extraInfo.equals(""))
        {
            String[] values = extraInfo.split(extraInfoSeparator);
            // Fewer than three parts after the split raise an index exception, which the empty
            // catch absorbs so that construction still completes.
            try
            {
                String key = values[0].trim();
                String keySeparator = values[1].trim();
                String keyValueColon = values[2].trim();

            } catch (Exception e)
            {
            }
        }

        String str[];

        // The title follows the same rules as the pattern dialog: only the short name after the
        // last dot, with the input or previous node on the left and the output or next node on the
        // right.
        str = transformNode.getTransformName().split("\\.");
        String fromLabel = transformNode.getInputField();
        String toLabel = transformNode.getOutputField();

        if (!fromLabel.trim().equals(""))
        {
            fromLabel = fromLabel + "->";
        } else if (transformNode.getPrevTransNode().size() > 0)
        {
            String prevName[] = transformNode.getPrevTransNode().get(0).getTransformName().split("\\.");
            fromLabel = prevName[prevName.length - 1] + "()->";
        } else
        {
            fromLabel = "";
        }
        fromLabel += str[str.length - 1];



        if (!toLabel.trim().equals(""))
        {
            toLabel = "->" + toLabel;
        } else if (transformNode.getNextTransNode().size() > 0)
        {
            str = transformNode.getNextTransNode().get(0).getTransformName().split("\\.");
            toLabel = "->" + str[str.length - 1] + "()";
        } else
        {
            toLabel = "";
        }

        this.setTitle("Parameter of  '" + fromLabel + toLabel + "'");

        // Parts are positional: 0 is the key, 1 the key-value separator, 2 the pairs separator; a
        // field whose part is missing keeps its empty text, e.g. a value with no comma fills only
        // the key field.
        if (transformNode.getParameter() == null)
        {
            String values = this.parameter.getParameter();
            String key_val[] = values.split(",");

            if (key_val.length > 0)
            {
                keyField.setText(Helper.decodeSymbool(key_val[0]));
            }

            if (key_val.length >= 2)
            {
                String keyValSep = Helper.decodeSymbool(key_val[1]);
                keyValueSeparatorField.setText(keyValSep);
            }

            if (key_val.length >= 3)
            {
                String pairsSep = Helper.decodeSymbool(key_val[2]);
                pairsSeparatorField.setText(pairsSep);
            }

        } else
        {
            // Same positional reading as the default branch, but from the node's own stored
            // parameter.
            String values = transformNode.getParameter();
            String key_val[] = values.split(",");

            if (key_val.length > 0)
            {
                keyField.setText(Helper.decodeSymbool(key_val[0]));
            }

            if (key_val.length >= 2)
            {
                String keyValSep = Helper.decodeSymbool(key_val[1]);
                keyValueSeparatorField.setText(keyValSep);
            }

            if (key_val.length >= 3)
            {
                String pairsSep = Helper.decodeSymbool(key_val[2]);
                pairsSeparatorField.setText(pairsSep);
            }
        }


        //centre the dialog
        Dimension scrnsize = Toolkit.getDefaultToolkit().getScreenSize();
        // Runs after pack, so the size becomes exactly 510x210; on a 1920x1080 screen the origin
        // is (705, 435).
        this.setBounds((scrnsize.width - 510) / 2, (scrnsize.height - 210) / 2, 510, 210);
    }

    /** Creates and lays out the form components.
     */
    private void initComponents()
    {

        keysLabel = new JLabel();
        colonLabel = new JLabel();
        keyField = new JTextField();
        okButton = new JButton();
        keyValueSeparatorLabel = new JLabel();
        pairsSeparatorLabel = new JLabel();
        keyValueColonLabel = new JLabel();
        pairsColonLabel = new JLabel();
        keyValueSeparatorField = new JTextField();
        pairsSeparatorField = new JTextField();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        keysLabel.setText("Key(s)");

        colonLabel.setText(":");

        keyField.setFont(new Font("Courier New", Font.BOLD, 12));
        keyField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                keyFieldActionPerformed(evt);
            }
        });
        keyField.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                keyFieldFocusLost(evt);
            }
        });

        okButton.setText("OK");
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                // The event argument is not read by the handler, so passing null is harmless.
                okButtonMouseClicked(null);
            }
        });

        keyValueSeparatorLabel.setText("Key-Value Separator");

        pairsSeparatorLabel.setText("Key-Value-Pairs Separator");

        keyValueColonLabel.setText(":");

        pairsColonLabel.setText(":");

        keyValueSeparatorField.setFont(new Font("Tahoma", Font.BOLD, 12));

        pairsSeparatorField.setFont(new Font("Tahoma", Font.BOLD, 12));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Labels, colons and fields form three aligned columns; the OK button sits alone on its
        // own row with fixed gaps of 172 and 153 on either side.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                        .addComponent(keysLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(keyValueSeparatorLabel, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE))
                    .addComponent(pairsSeparatorLabel, GroupLayout.PREFERRED_SIZE, 164, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(colonLabel, GroupLayout.PREFERRED_SIZE, 4, GroupLayout.PREFERRED_SIZE)
                    .addComponent(keyValueColonLabel, GroupLayout.PREFERRED_SIZE, 4, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pairsColonLabel, GroupLayout.PREFERRED_SIZE, 4, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.TRAILING, false)
                            .addComponent(pairsSeparatorField, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 109, Short.MAX_VALUE)
                            .addComponent(keyValueSeparatorField, Alignment.LEADING))
                        .addGap(0, 201, Short.MAX_VALUE))
                    .addComponent(keyField))
                .addContainerGap())
                .addGroup(layout.createSequentialGroup()
                .addGap(172, 172, 172)
                .addComponent(okButton, GroupLayout.DEFAULT_SIZE, 183, Short.MAX_VALUE)
                .addGap(153, 153, 153))
        );
        // Rows run key, key-value separator, pairs separator, then OK, separated by 18-pixel gaps.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(keysLabel)
                    .addComponent(colonLabel)
                    .addComponent(keyField, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(keyValueSeparatorLabel)
                        .addComponent(keyValueColonLabel))
                    .addComponent(keyValueSeparatorField))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(pairsSeparatorLabel)
                    .addComponent(pairsColonLabel)
                    .addComponent(pairsSeparatorField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                .addGap(33, 33, 33))
        );

        pack();
    }

    private void keyFieldActionPerformed(ActionEvent evt)
    {
    }

    private void okButtonMouseClicked(MouseEvent evt)
    {

        // An empty key shows a message and returns, leaving the node's parameter and label
        // unchanged and the dialog open.
        if (keyField.getText().equals(""))
        {
            ARUtility.message("Key may not be emtpy !");
            return;
        }


        // Parts are joined in the order the constructor reads them back; each part is encoded
        // before joining, and the constructor splits on commas before decoding, so the two sides
        // must stay paired. Only the key is trimmed; the separators keep any spaces typed.
        String param = Helper.encodeSymbool(keyField.getText().trim()) + "," + Helper.encodeSymbool(keyValueSeparatorField.getText()) + "," + Helper.encodeSymbool(pairsSeparatorField.getText());

        transformNode.setParameter(param);

        // The whole joined string is decoded for display, so the commas between parts stay visible
        // in the label.
        transformNode.getLabel().setText(transformNode.getClassName() + "(" + Helper.decodeSymbool(param) + ")");

        this.dispose();
    }

    private void keyFieldFocusLost(FocusEvent evt)
    {
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[])
    {
        // Standalone launcher that shows the dialog on the event thread with the two-argument
        // constructor and exits the JVM when the window is closed.
        java.awt.EventQueue.invokeLater(new Runnable()
        {

            @Override
            public void run()
            {
                GetValueByKeyDialog dialog = new GetValueByKeyDialog(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter()
                {

                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e)
                    {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * Accepts every non-null file and has a null description, so it does no filtering by name or
     * type.
     */
    static class SampleFilter extends FileFilter
    {

        public void setMode(int mode)
        {
        }

        @Override
        public boolean accept(File file)
        {
            if (file == null)
            {
                return false;
            }

            return true;
        }

        @Override
        public String getDescription()
        {
            return null;
        }
    }

    /**
     * Same token scheme as the pattern dialog minus the space token, e.g. "ahek_signbcom_signc"
     * becomes "a#b,c"; null is treated as empty.
     */
    public String decodeSparatorChar(String str)
    {

        if (str == null)
        {
            str = "";
        }

        str = str.replace("hek_sign", "#");
        str = str.replace("com_sign", ",");

        return str;
    }

    /**
     * Inverse of decodeSparatorChar: "a#b,c" becomes "ahek_signbcom_signc"; spaces are left as
     * they are.
     */
    public String encodeSparatorChar(String str)
    {

        if (str == null)
        {
            str = "";
        }

        str = str.replace("#", "hek_sign");
        str = str.replace(",", "com_sign");

        return str;
    }
    private JButton okButton;
    private JLabel keysLabel;
    private JLabel colonLabel;
    private JLabel keyValueSeparatorLabel;
    private JLabel pairsSeparatorLabel;
    private JLabel keyValueColonLabel;
    private JLabel pairsColonLabel;
    JTextField pairsSeparatorField;
    JTextField keyValueSeparatorField;
    JTextField keyField;
    private TransformParameter parameter;
    TransformNode transformNode;
    RecordNode outputRecord;
    RecordView recordView;

    /**
     * Compiles on every call and keeps the most recent result in pattern; an invalid regex throws
     * PatternSyntaxException and leaves the previous value in place.
     */
    protected Pattern getPattern(String regex)
    {
        pattern = Pattern.compile(regex);
        return pattern;
    }
    private Pattern pattern;

    /**
     * Appends one row to outputRecord for each name in val that the node does not already have,
     * then resizes the node to fit all rows.
     */
    public void insetFieldName(String[] val)
    {

        RecordNode node = outputRecord;
        RecordView nodeView = recordView;


        // this is the position in the line
        int lineIter = node.getNumItems();

        node.getListArea().getNumItems();

        // this is the position of the line, i.e. the 
        // liner position of attribute name plus 1
        int lineIterPos = lineIter;

        // lineIterPos advances only when a row is added, so names already present are skipped
        // without leaving gaps; e.g. with 3 items and val {"a","x","b"} where "x" exists, "a" is
        // numbered 3 and "b" 4.
        for (int iX = 0; iX < val.length; iX++)
        {
            if (node.existField(val[iX]) == false)
            {
// create a text 'label' for the field and insert
                JGoText tekst = new JGoText(((lineIterPos++)) + "");
                JGoObject linefieldLabel = nodeView.makeItemField(val[iX].trim());

                JGoObject fieldType = nodeView.makeOutputFieldType();
                JGoImage fieldBody = new JGoImage();

// node body as image
                if (node.isVertical())
                {
                    fieldBody.setSize(10, 12);
                    tekst.setSize(30, 12);
                    tekst.setBkColor(Color.GRAY);
                } else
                {
                    fieldBody.setSize(30, 40);
                }

                SimpleNodePort port1 = null;
                JGoPort port2 = null;

                // Exactly one port is created, and the other stays null when passed to addItem: a
                // SimpleNodePort when the scroll bar is on the right, otherwise a 5x5 JGoPort.
                if (node.isScrollBarOnRight())
                {
                    port1 = new SimpleNodePort(true);
                } else
                {
                    port2 = new JGoPort();
                    port2.setSize(5, 5);
                    port2.setFromSpot(4);
                    port2.setToSpot(4);
                }


                node.addItem(linefieldLabel, port1, port2, tekst, fieldType);
            }
        }
        // Allows 18 pixels per row plus one extra row; e.g. 5 items give a height of 108.
        node.setHeight(node.getNumItems() * 18 + 18);
        node.getListArea().getScrollBar();
    }
}
