/*
 * Provides a return-expression panel with one labelled text field for a constant value. Every
 * ReturnExpression getter passes the field's text through Helper.encodeSymbool, so the source
 * string, the expression string and the infix expression all come out identical. showSourceString
 * sends stored text back through Helper.decodeSymbool before putting it in the field.
 */
package hgrid247.parser;

import hgrid247.utility.Helper;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class ConstantType extends JPanel implements ReturnExpression{
    public ConstantType() {
        initComponents();
    }

    private void initComponents(){
        valueLabel = new JLabel();
        valueField = new JTextField();

        setBorder(BorderFactory.createTitledBorder("Return Expression"));

        valueLabel.setText("Constant Value");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(26, 26, 26)
                .addComponent(valueLabel, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(valueField, GroupLayout.PREFERRED_SIZE, 213, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(91, Short.MAX_VALUE)
            )
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(44, 44, 44)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(valueLabel)
                    .addComponent(valueField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addContainerGap(29, Short.MAX_VALUE)
            )
        );

    }

    public String getSourceString(){
        return Helper.encodeSymbool(valueField.getText());
    }
    public String getExpressionString(){
        return Helper.encodeSymbool(valueField.getText());
    }
    /**
     * Expects text in the form written by getSourceString; decodeSymbool converts it before it is
     * shown for editing.
     */
    public void showSourceString(String source){
        valueField.setText(Helper.decodeSymbool(source));
    }
    /**
     * No parsing or checking happens here, unlike the table-based panel; the encoded text is
     * returned as it is, and an empty field gives the encoding of "".
     */
    public String generateInfixExpression(){
        String infix = Helper.encodeSymbool(valueField.getText());
        return infix;
    }

  private JLabel valueLabel;
  private JTextField valueField;
}
