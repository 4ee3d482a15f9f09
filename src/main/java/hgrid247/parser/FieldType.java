package hgrid247.parser;

import hgrid247.transform.RecordNode;
import hgrid247.utility.Helper;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Panel whose expression is an input field, optionally passed through a function with a
 * parameter. Source, expression and infix strings are all "field,function,parameter", each part
 * encoded with Helper.encodeSymbool; BranchDialog shows it as function(field,parameter).
 */
public class FieldType extends JPanel implements ReturnExpression{
    private RecordNode recordNode;

    public FieldType(RecordNode node) {
        recordNode = node;
        initComponents();
    }

    private void initComponents(){
        fieldLabel = new JLabel();
        fieldCombo = new JComboBox();
        functionLabel = new JLabel();
        functionField = new JTextField();
        parameterLabel = new JLabel();
        parameterField = new JTextField();

        setBorder(BorderFactory.createTitledBorder("Return Expression"));

        fieldLabel.setText("Field");
        functionLabel.setText("Function");
        parameterLabel.setText("Parameter");

        fieldCombo.addItem("");
        String[] fieldsName = recordNode.getFieldsName().split(",");
        for (int i=0; i<fieldsName.length; i++){
            if (!fieldsName[i].trim().equals("")){
                fieldCombo.addItem(fieldsName[i].trim());
            }
        }

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(26, 26, 26)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(fieldLabel)
                    .addComponent(functionLabel)
                    .addComponent(parameterLabel))
                .addGap(40, 40, 40)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(fieldCombo, GroupLayout.PREFERRED_SIZE, 213, GroupLayout.PREFERRED_SIZE)
                    .addComponent(functionField, GroupLayout.PREFERRED_SIZE, 213, GroupLayout.PREFERRED_SIZE)
                    .addComponent(parameterField, GroupLayout.PREFERRED_SIZE, 213, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(91, Short.MAX_VALUE)
            )
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(fieldLabel)
                    .addComponent(fieldCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(functionLabel)
                    .addComponent(functionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(parameterLabel)
                    .addComponent(parameterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(20, Short.MAX_VALUE)
            )
        );
    }

    private String getValue(){
        String field = (String)fieldCombo.getSelectedItem();
        return Helper.encodeSymbool(field == null ? "" : field.trim()) + ","
            + Helper.encodeSymbool(functionField.getText().trim()) + ","
            + Helper.encodeSymbool(parameterField.getText().trim());
    }

    public String getSourceString(){
        return getValue();
    }
    public String getExpressionString(){
        return getValue();
    }
    /**
     * Reads "field,function,parameter"; missing parts are left empty.
     */
    public void showSourceString(String source){
        if (source == null || source.trim().equals("")){
            return;
        }
        String[] parts = source.split(",");
        fieldCombo.setSelectedItem(Helper.decodeSymbool(parts[0]).trim());
        functionField.setText(parts.length > 1 ? Helper.decodeSymbool(parts[1]).trim() : "");
        parameterField.setText(parts.length > 2 ? Helper.decodeSymbool(parts[2]).trim() : "");
    }
    /**
     * Null, after an error message, when no field is chosen.
     */
    public String generateInfixExpression(){
        String field = (String)fieldCombo.getSelectedItem();
        if (field == null || field.trim().equals("")){
            JOptionPane.showMessageDialog(this, "Choose a field for the return expression.", "Return Expression Error", JOptionPane.ERROR_MESSAGE);
            return null;
        }
        return getValue();
    }

  private JLabel fieldLabel;
  private JComboBox fieldCombo;
  private JLabel functionLabel;
  private JTextField functionField;
  private JLabel parameterLabel;
  private JTextField parameterField;
}
