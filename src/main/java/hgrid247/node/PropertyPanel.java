/*
 * Builds a panel that shows a "Label" caption beside an editable text field in one GridBag row.
 */
package hgrid247.node;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PropertyPanel extends JPanel {

	public PropertyPanel()
	{
		super();
		JPanel panel=this;
		 javax.swing.GroupLayout layout = new javax.swing.GroupLayout(panel);
		 panel.setLayout(layout);
		 layout.setHorizontalGroup(
	            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
	            .addGap(0, 567, Short.MAX_VALUE)
	        );
	        layout.setVerticalGroup(
	            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
	            .addGap(0, 39, Short.MAX_VALUE)
	        );

		 // GridBagLayout is the layout manager the components below are added under, so their
		 // GridBagConstraints decide where they go.
		 panel.setLayout(new GridBagLayout());
		 JPanel inpanel=this;

		 JLabel input1=new JLabel("Label");
		 JTextField input2 = new JTextField("ini Label");
		 JLabel xlabel=new JLabel("Label2");
		 JCheckBox check=new JCheckBox();
		 check.setSelected(true);

		 // One constraints object is reused, with only gridx changing, so both components sit in
		 // row 0 and stretch horizontally in their cells.
		 GridBagConstraints c = new GridBagConstraints();
	      c.fill = GridBagConstraints.HORIZONTAL;
	      c.gridx = 0;
	      c.gridy = 0;
	      inpanel.add(input1,c);

	      c.gridx = 1;
	      inpanel.add(input2,c);
		}
}
