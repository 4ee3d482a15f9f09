/*
 * Shows a dialog for an HBase node's table name, sink mode and scheme fields (key fields, column
 * family names, value fields). The constructor that takes a node copies the node's current values
 * into the fields, including the node name into a hidden field, and centres a 590 by 420 window.
 * OK runs intpuValid first; only if that passes does it write table name, a derived HFS name and
 * sink mode to the node, build a scheme from the fields and attach it when the scheme reports
 * itself valid. Cancel writes back only the hidden node name. Both buttons use the node, which
 * only the three-argument constructor sets.
 */
package hgrid247.node.dialog;

import hgrid247.node.HBaseNode;
import hgrid247.scheme.HBaseScheme;
import hgrid247.utility.Helper;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

public class HBaseInputDialog extends JDialog
{
  private JComboBox sinkModeBox;
  private JButton okButton;
  private JButton cancelButton;
  private JLabel tableNameLabel;
  private JLabel keyFieldsLabel;
  private JLabel familyNamesLabel;
  private JLabel valueFieldsLabel;
  private JLabel sinkModeLabel;
  private JPanel tapPanel;
  private JPanel schemePanel;
  private JTextField familyNamesField;
  private JTextField instanceNameField;
  private JTextField keyFieldsField;
  private JTextField tableNameField;
  private JTextField valueFieldsField;
  /**
   * Set to true only on the path where OK passed validation and updated the node, and to false by
   * Cancel, so callers can tell which button closed the dialog.
   */
  public boolean okPressed = false;
  /**
   * Only the three-argument constructor assigns this; both button handlers dereference it.
   */
  HBaseNode node;

  public HBaseInputDialog(Frame parentFrame, boolean modal)
  {
    super(parentFrame, modal);
    // initComponents must run first because it creates every field that the lines below fill in.
    initComponents();
  }

  public HBaseInputDialog(Frame parentFrame, boolean modal, HBaseNode node)
  {
    super(parentFrame, modal);
    initComponents();
    this.node = node;
    // Holds the node name in a field that is hidden below, so Cancel can write it back unchanged.
    this.instanceNameField.setText(node.getNodeName());
    this.sinkModeBox.setSelectedItem(node.getSinkMode());
    this.tableNameField.setText(node.getTableName());
    // A node with no scheme leaves the key, family and value fields empty.
    if (node.getHBaseScheme() != null) {
        HBaseScheme scheme;
      scheme = node.getHBaseScheme();
      this.keyFieldsField.setText(scheme.getKeyFields());
      this.familyNamesField.setText(scheme.getFamilyNames());
      this.valueFieldsField.setText(scheme.getValueFields());
    }

    setTitle("HBASE Parameter (" + node.getLabel().getText() + ")");

    // Centres the window: on a 1920 by 1080 screen x = (1920 - 590) / 2 = 665 and y = (1080 - 420)
    // / 2 = 330.
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    int i = screenSize.width;
    int j = screenSize.height;
    int x = i - 590;
    x /= 2;
    int k = j - 420;
    k /= 2;

    // These bounds replace the size that pack() chose in initComponents.
    setBounds(x, k, 590, 420);
    this.instanceNameField.setVisible(false);
  }

  public String getInstanceName() {
    return this.instanceNameField.getText();
  }

  public String getSinkMode() {
       String sinkMode = (String)this.sinkModeBox.getSelectedItem();
    return sinkMode;
  }

  public String getTableName() {
    return this.tableNameField.getText();
  }

  public String getKeyFields() {
    return this.keyFieldsField.getText();
  }

  public String getFamilyNames() {
    return this.familyNamesField.getText();
  }

  public String getValueFields() {
    return this.valueFieldsField.getText();
  }

  /**
   * Creates the components, lays out the tap panel above the scheme panel above the button row,
   * wires both button listeners, then packs the window.
   */
  private void initComponents() {
    this.tapPanel = new JPanel();
    this.tableNameLabel = new JLabel();
    this.instanceNameField = new JTextField();
    this.tableNameField = new JTextField();
    this.sinkModeLabel = new JLabel();
    this.sinkModeBox = new JComboBox();
    this.schemePanel = new JPanel();
    this.keyFieldsLabel = new JLabel();
    this.familyNamesLabel = new JLabel();
    this.valueFieldsLabel = new JLabel();
    this.keyFieldsField = new JTextField();
    this.familyNamesField = new JTextField();
    this.valueFieldsField = new JTextField();
    this.cancelButton = new JButton();
    this.okButton = new JButton();
    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

    this.tapPanel.setBorder(BorderFactory.createTitledBorder("HBase Tap"));

    this.tableNameLabel.setText("Table Name *     :");

    this.sinkModeLabel.setText("Sink Mode          :  ");

    this.sinkModeBox.setEditable(true);
    // The box is editable, so besides these three strings the user can type any text, and
    // getSinkMode passes it on as it stands.
    this.sinkModeBox.setModel(new DefaultComboBoxModel(new String[] { "SinkMode.KEEP", "SinkMode.APPEND", "SinkMode.REPLACE" }));

    GroupLayout tapLayout;
    GroupLayout tapPanelLayout = tapLayout = new GroupLayout(this.tapPanel);
    this.tapPanel.setLayout(tapPanelLayout);
    tapLayout.setHorizontalGroup(tapLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(tapLayout.createSequentialGroup().addContainerGap()
            .addGroup(tapLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.tableNameLabel).addComponent(this.sinkModeLabel))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(tapLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, tapLayout.createSequentialGroup()
                .addComponent(this.tableNameField, GroupLayout.PREFERRED_SIZE, 217, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 211, Short.MAX_VALUE).addComponent(this.instanceNameField, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))
            .addGroup(tapLayout.createSequentialGroup()
                .addComponent(this.sinkModeBox, GroupLayout.PREFERRED_SIZE, 158, GroupLayout.PREFERRED_SIZE).addContainerGap(284, Short.MAX_VALUE)))));
    tapLayout.setVerticalGroup(tapLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
        tapLayout.createSequentialGroup()
            .addGroup(tapLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tapLayout.createSequentialGroup().addContainerGap().addComponent(this.instanceNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(tapLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.tableNameLabel)
                    .addComponent(this.tableNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
            .addGap(18, 18, 18).addGroup(tapLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(this.sinkModeLabel)
                .addComponent(this.sinkModeBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(23, Short.MAX_VALUE)));

    this.schemePanel.setBorder(BorderFactory.createTitledBorder("HBase Scheme"));

    this.keyFieldsLabel.setText("Key Fields  *           :");

    this.familyNamesLabel.setText("Family Names *");

    this.valueFieldsLabel.setText("Value Fields *");

    GroupLayout schemeLayout;
    GroupLayout schemePanelLayout = schemeLayout = new GroupLayout(this.schemePanel);
    this.schemePanel.setLayout(schemePanelLayout);
    // The three labels share one column and the three text fields another, so their rows stay
    // aligned.
    schemeLayout.setHorizontalGroup(schemeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(schemeLayout.createSequentialGroup().addContainerGap()
            .addGroup(schemeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(this.valueFieldsLabel, GroupLayout.DEFAULT_SIZE, 111, Short.MAX_VALUE)
                .addComponent(this.keyFieldsLabel, GroupLayout.DEFAULT_SIZE, 111, Short.MAX_VALUE)
                .addComponent(this.familyNamesLabel, GroupLayout.DEFAULT_SIZE, 111, Short.MAX_VALUE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(schemeLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                .addComponent(this.valueFieldsField)
                .addComponent(this.keyFieldsField)
                .addComponent(this.familyNamesField, GroupLayout.DEFAULT_SIZE, 409, Short.MAX_VALUE))
            .addContainerGap()));

    schemeLayout.setVerticalGroup(schemeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(schemeLayout.createSequentialGroup().addContainerGap()
            .addGroup(schemeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(this.keyFieldsLabel)
                .addComponent(this.keyFieldsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGap(18, 18, 18)
            .addGroup(schemeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(this.familyNamesLabel)
                .addComponent(this.familyNamesField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGap(18, 18, 18)
            .addGroup(schemeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                  .addComponent(this.valueFieldsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .addComponent(this.valueFieldsLabel))
            .addContainerGap(34, Short.MAX_VALUE)));

    this.okButton.setText("OK");
    this.okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
          HBaseInputDialog dialog = HBaseInputDialog.this;
        // On any validation failure the handler returns before touching the node, and the dialog
        // stays open for correction.
        if (!dialog.intpuValid()) {
          return;
        }
        dialog.node.setTableName(dialog.getTableName());
          // The HFS name is not entered by the user; it is derived from the node's label text
          // through Helper.createIdenfifer.
          dialog.node.setHfsName(Helper.createIdenfifer(dialog.node.getLabel().getText()));
        dialog.node.setSinkMode(dialog.getSinkMode());
          HBaseScheme scheme;
        // Validation has already required key and value fields that are non-empty after trimming,
        // so a scheme is built here.
        if ((scheme = dialog.readHBaseInputScheme(dialog .node , dialog)) != null) {
          // getInstance runs before getValidNode is read; the node's scheme is replaced only when
          // that reports true, otherwise the node keeps its previous scheme.
          scheme.getInstance();
          boolean validNode = scheme.getValidNode();
          if (validNode)
            dialog.node.setHBaseScheme(scheme);
        }
        else {
            dialog.node.setHBaseScheme(null);
        }
        // This is set even when the new scheme was not valid and was not attached.
        dialog.okPressed = true;
        dialog.dispose();
      }
    });
    this.cancelButton.setText("Cancel");
    this.cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
          HBaseInputDialog dialog = HBaseInputDialog.this;
        // Cancel writes back only the name the node had; the table name, sink mode and scheme
        // are left unchanged.
        dialog.okPressed = false;

        // dispose does not end this handler, so the node name is still written after the window
        // has closed.
        dialog.dispose();
          dialog.node.setNodeName(dialog.getInstanceName());
      }
    });
      GroupLayout layout;
      // The button row puts Cancel on the left and OK on the right, with fixed gaps of 156 and 172
      // pixels at its ends.
      layout = new GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup()
              .addGap(156, 156, 156).addComponent(this.cancelButton)
              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 149, Short.MAX_VALUE)
              .addComponent(this.okButton, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)
              .addGap(172, 172, 172))
          .addGroup(layout.createSequentialGroup().addContainerGap()
              .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                  .addComponent(this.schemePanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                  .addComponent(this.tapPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
              .addGap(34, 34, 34)));

      layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap()
              .addComponent(this.tapPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addGap(18, 18, 18)
              .addComponent(this.schemePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addGap(18, 18, 18)
              .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                  .addComponent(this.cancelButton)
                  .addComponent(this.okButton))
              .addContainerGap(21, Short.MAX_VALUE)));

    pack();
  }

    /**
     * Reads the fields of the dialog passed in rather than of this one. It returns null only when
     * the key and value texts are both exactly empty, not trimmed, so whitespace alone still
     * yields a scheme; family names play no part in that test.
     */
    public HBaseScheme readHBaseInputScheme(HBaseNode node, HBaseInputDialog dialog)
    {
        HBaseScheme scheme = null;
        if ((dialog.getKeyFields().equals("")) && (dialog.getValueFields().equals("")))
        {
            return scheme;
        }

        scheme = new HBaseScheme();
        scheme.setHbaseID(node.getID());
        scheme.setKeyFields(dialog.getKeyFields());
        scheme.setFamilyNames(dialog.getFamilyNames());
        scheme.setValueFields(dialog.getValueFields());

        return scheme;
    }

    /**
     * Builds the same scheme as readHBaseInputScheme but from this dialog's own fields, with the
     * same exact-empty rule for returning null.
     */
    public HBaseScheme readHBaseScheme(HBaseNode node)
    {
        HBaseScheme scheme = null;

        if ((getKeyFields().equals("")) && (getValueFields().equals(""))) {
            return scheme;
        }

        scheme = new HBaseScheme();
        scheme.setHbaseID(node.getID());
        scheme.setKeyFields(getKeyFields());
        scheme.setFamilyNames(getFamilyNames());
        scheme.setValueFields(getValueFields());

        return scheme;
    }

    /**
     * Opens the dialog without a node, and closing the window ends the process.
     */
    public static void main(String[] args) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                HBaseInputDialog dialog;
                dialog = new HBaseInputDialog(new JFrame(), true);
                dialog.addWindowListener(new WindowAdapter() {
                    public void windowClosing(WindowEvent event) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

  /**
   * Checks run in order (table name, key fields, family names, value fields, family count,
   * duplicates); the first failure shows an error message and returns false. Only the table name
   * and family name failures move the focus to the field.
   */
  public boolean intpuValid()
  {
      String field = this.tableNameField.getText().trim();
      if (field.equals(""))
    {
      JOptionPane.showMessageDialog(this, "Table Name may not be empty", "Error", JOptionPane.ERROR_MESSAGE);
        this.tableNameField.requestFocus();
      return false;
    }



      field = this.keyFieldsField.getText().trim();
    if (field.equals(""))
    {
      JOptionPane.showMessageDialog(this, "Key Fields may not be empty", "Error", JOptionPane.ERROR_MESSAGE);

      return false;
    }

      field = this.familyNamesField.getText().trim();

    if (field.equals(""))
    {
      JOptionPane.showMessageDialog(this, "Column Family Names may not be empty", "Error", JOptionPane.ERROR_MESSAGE);
        this.familyNamesField.requestFocus();
      return false;
    }

      field = this.valueFieldsField.getText().trim();

        if (field.equals(""))
    {
      JOptionPane.showMessageDialog(this, "Value Fields may not be empty", "Error", JOptionPane.ERROR_MESSAGE);
      return false;
    }
        // split drops trailing empty entries, so "a,b," counts as two values.
        String[] fields = this.familyNamesField.getText().trim().split(",");
        String[] value = this.valueFieldsField.getText().trim().split(",");
        // One family serves all values, or there must be one per value: family "cf" with values
        // "a,b,c" passes, "cf1,cf2" with "a,b,c" fails, "cf1,cf2,cf3" passes.
        if ((fields.length != 1) && (fields.length != value.length))
        {
            JOptionPane.showMessageDialog(this, "Colums Family is invalid.", "Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        else
      {

            // Key and value fields are joined into one list so that a key repeated among the
            // values is also caught.
            String valueScheme = this.keyFieldsField.getText().trim() + "," + this.valueFieldsField.getText().trim();

            String[] valueSchemes = valueScheme.split(",");
        for (int idx = 0; idx < valueSchemes.length; idx++) {
          String scheme = valueSchemes[idx];
          for (int j = idx + 1; j < valueSchemes.length; j++) {

            // Entries are compared ignoring case but not trimmed: key "id" with values "name,ID"
            // reports 'id', while "id" and " id" are not treated as duplicates.
            if (scheme.equalsIgnoreCase(valueSchemes[j])) {
              JOptionPane.showMessageDialog(this, "Duplicate field ('" + scheme + "')", "Error", JOptionPane.ERROR_MESSAGE);

              return false;
            }
          }
        }
    }
    return true;
  }
}
