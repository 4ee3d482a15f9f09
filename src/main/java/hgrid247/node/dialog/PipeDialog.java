/*
 * Shows a pipe-parameter dialog for a PipeNode: it loads the node's name, pipe name and previous
 * pipe into text fields and writes all three back to the node when OK is pressed. The constructor
 * builds the components, wires their listeners and lays them out, then loads the node and fixes
 * the window's size and position, so the node must not be null. okPressed records which button
 * closed the dialog, for the caller to check afterwards. The instance-name and previous-pipe
 * fields are hidden and the pipe-name field is disabled, so OK writes back the loaded values
 * unless other code changes the fields.
 */
package hgrid247.node.dialog;

import hgrid247.node.PipeNode;
import hgrid247.utility.Helper;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.TextField;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

public class PipeDialog extends JDialog {
	/**
	 * Holds the node's name; hidden at the end of the constructor and read-only when the node has
	 * next nodes.
	 */
	TextField instanceNameField;
    private JButton okButton;
    private JButton cancelButton;
    private JLabel nameLabel;
    private JLabel colonLabel;
    private TextField prevPipeField;
    private TextField pipeNameField;
    
    /**
     * Stays false unless OK is pressed; Cancel sets it to false again.
     */
    public boolean okPressed = false;
    /**
     * Assigned in the constructor after the listeners are created; the OK handler reads it when
     * the button is clicked.
     */
    PipeNode pipeNode;

    public PipeDialog(Frame parent, boolean modal, PipeNode pipe) {
        super(parent, modal);
        
        instanceNameField = new TextField();
            prevPipeField = new TextField();
            okButton = new JButton();
            cancelButton = new JButton();
            nameLabel = new JLabel();
            colonLabel = new JLabel();
            pipeNameField = new TextField();

            setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
            setTitle("Pipe Parameter");
            
            instanceNameField.addFocusListener(new java.awt.event.FocusAdapter() {
                public void focusLost(java.awt.event.FocusEvent evt) {
                	// Only warns: the text is kept, and OK still writes it to the node.
                	if (!Helper.isValidVariable(instanceNameField.getText().trim())) {
                		javax.swing.JOptionPane.showMessageDialog(null, "Instance Name contains invalid character!", "Information", javax.swing.JOptionPane.INFORMATION_MESSAGE);
                	}
                }
            });
            
            // Disabled so the previous-pipe value cannot be typed over; it is written back as
            // loaded.
            prevPipeField.setEnabled(false);

            okButton.setText("OK");
            okButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                	// Sets the flag and closes the dialog, then copies the three field texts into
                	// the node.
                	okPressed = true;
                    dispose();
                    pipeNode.setName(getInstanceName());
                    pipeNode.setPipeName(getPipeName());
                    pipeNode.setPrevPipe(getPrevPipe());
                }
            });
            
            cancelButton.setText("Cancel");
            // Listens for mouse clicks on the button rather than for action events; it only resets
            // the flag and leaves the node unchanged.
            cancelButton.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseClicked(java.awt.event.MouseEvent evt) {
                	okPressed = false;
                    dispose();
                }
            });

            nameLabel.setText("Pipe Name");

            colonLabel.setText(":");

            // Not editable and disabled, so the pipe name is display-only; the placeholder text is
            // replaced from the node below.
            pipeNameField.setEditable(false);
            pipeNameField.setEnabled(false);
            pipeNameField.setText("textField1");
            pipeNameField.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    
                }
            });

            GroupLayout layout = new GroupLayout(getContentPane());
            getContentPane().setLayout(layout);
            layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addGap(59, 59, 59)
                    .addComponent(okButton, GroupLayout.DEFAULT_SIZE, 62, Short.MAX_VALUE)
                    .addGap(76, 76, 76)
                    .addComponent(cancelButton)
                    .addGap(66, 66, 66))
                .addGroup(layout.createSequentialGroup()
                    .addGap(21, 21, 21)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(nameLabel, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                        .addGroup(layout.createSequentialGroup()
                            .addGap(97, 97, 97)
                            .addComponent(colonLabel)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(pipeNameField, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE)))
                    .addContainerGap(39, Short.MAX_VALUE))
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(prevPipeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(instanceNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(292, Short.MAX_VALUE))
            );
            layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(instanceNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGap(46, 46, 46)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(colonLabel)
                                .addComponent(nameLabel)
                                .addComponent(pipeNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addGap(47, 47, 47)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(cancelButton)
                                .addComponent(okButton)))
                        .addComponent(prevPipeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(44, Short.MAX_VALUE))
            );

            // pack sizes the window to the layout's preferred size, but setBounds at the end
            // replaces this with a fixed 350 by 230.
            pack();
            this.pipeNode = pipe;
            
            instanceNameField.setText(pipeNode.getName());
        	pipeNameField.setText(pipeNode.getPipeName());
            prevPipeField.setText(pipeNode.getPrevPipe());
            
            Vector nextList;
        	//check whether the node is at the middle
        	nextList = this.pipeNode.getNextNode();
        	// A node with any next nodes is in the middle of a chain, so its instance name is
        	// locked.
        	if (nextList.size() > 0 )
        		instanceNameField.setEditable(false);
        	else 
        		instanceNameField.setEditable(true);
        	
        	this.setTitle("PIPE Parameter " + "(" + pipe.getLabel().getText()+ ")");
        	pipeNameField.requestFocus() ;
       
            // Centre the form
            java.awt.Toolkit toolkit = java.awt.Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            int width = 350;
            int height = 230;
            // Centres the window: on a 1920 by 1080 screen it is placed at (785, 425).
            setBounds((screenSize.width - width) / 2, (screenSize.height - height) / 2, width, height);
            // Both fields stay hidden, but the getters still read their texts and OK still writes
            // them back.
            instanceNameField.setVisible(false);
            prevPipeField.setVisible(false);
	    }
	
	/**
	 * Each getter returns its field's current text untrimmed, whether typed or loaded from the
	 * node.
	 */
	public String getInstanceName() {
        return this.instanceNameField.getText();
    }
	
	public String getPrevPipe() {
        return this.prevPipeField.getText();
    }
	
	public String getPipeName() {
        return this.pipeNameField.getText();
    }
	    
	/**
	 * Stand-alone launcher that opens the dialog for a new PipeNode on the event dispatch thread;
	 * closing the window exits the JVM.
	 */
	public static void main(String args[]) {
	    java.awt.EventQueue.invokeLater(new Runnable() {
	        public void run() {
	            PipeDialog dialog = new PipeDialog(new JFrame(), true, new PipeNode());
	            dialog.addWindowListener(new java.awt.event.WindowAdapter() {
	                public void windowClosing(java.awt.event.WindowEvent e) {
	                    System.exit(0);
	                }
	            });
	            dialog.setVisible(true);
	        }
	    });
	}
}
