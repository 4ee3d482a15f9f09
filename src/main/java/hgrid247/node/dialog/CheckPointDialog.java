/*
 * Edits the sink delimiter of a CheckPointNode in a small OK/Cancel dialog. The constructor copies
 * the node's name, delimiter and previous pipe into three fields, and only the delimiter field
 * stays visible. OK sets okPressed, disposes the dialog and writes all three values back to the
 * node, while Cancel disposes it without touching the node. The caller reads the public okPressed
 * after the dialog closes.
 */
package hgrid247.node.dialog;

import hgrid247.HGridWindow;
import hgrid247.node.CheckPointNode;
import hgrid247.utility.Helper;

import java.awt.Dimension;
import java.awt.TextField;
import java.awt.Toolkit;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class CheckPointDialog extends JDialog {

	/**
	 * An AWT TextField that holds the instance name; it is hidden at the end of the constructor
	 * but keeps the node's name, which OK writes back.
	 */
	TextField instanceNameField;
	private JButton cancelButton;
	private JButton okButton;
	private TextField prevPipeField;
	private JLabel delimiterLabel;
	private JTextField delimiterField;
	private JLabel delimiterColon;
	/**
	 * Public so the caller can read the outcome directly once the modal dialog returns.
	 */
	public boolean okPressed = false;
	CheckPointNode node;
	private HGridWindow projectWindow;
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public CheckPointDialog(java.awt.Frame parent, boolean modal, CheckPointNode node) {
		// Builds and lays out the widgets first and reads the node only afterwards, so node must
		// be non-null when this runs.
		super(parent, modal);
		
		instanceNameField = new TextField();
		prevPipeField = new TextField();
	    okButton = new javax.swing.JButton();
	    cancelButton = new javax.swing.JButton();
	    delimiterLabel = new javax.swing.JLabel();
	    delimiterColon = new javax.swing.JLabel();
	    delimiterField = new javax.swing.JTextField();

	    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
	    setTitle("CheckPoint Parameter");

	    // On leaving the field, warns if the trimmed name is not a valid identifier. The warning
	    // only informs: the text is kept, and OK still saves the untrimmed text.
	    instanceNameField.addFocusListener(new java.awt.event.FocusAdapter() {
	        public void focusLost(java.awt.event.FocusEvent evt) {
	        	String name = instanceNameField.getText().trim();
	        	if(!Helper.isValidVariable(name)){
	        		JOptionPane.showMessageDialog(null, "Instance Name contains invalid character!", "Information", JOptionPane.INFORMATION_MESSAGE);
	        	}
	        }
	    });

	    prevPipeField.setEnabled(false);
	    
	    okButton.setText("OK");
	    // Both buttons use action listeners, which the enabled state and keyboard activation both
	    // govern; the handlers ignore their event argument, so null is passed.
	    okButton.addActionListener(new java.awt.event.ActionListener() {
	        public void actionPerformed(java.awt.event.ActionEvent evt) {
	            okButtonMouseClicked(null);
	        }
	    });

	    cancelButton.setText("Cancel");
	    cancelButton.addActionListener(new java.awt.event.ActionListener() {
	        public void actionPerformed(java.awt.event.ActionEvent evt) {
	            cancelButtonMouseClicked(null);
	        }
	    });

	    delimiterLabel.setText("Sink Delimiter");
	    delimiterColon.setText(":");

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
	            .addComponent(delimiterLabel, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
	            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
	            .addComponent(delimiterColon)
	            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
	            .addComponent(delimiterField, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
	            .addContainerGap(125, Short.MAX_VALUE))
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
	                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
	                            .addComponent(delimiterColon)
	                            .addComponent(delimiterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
	                        .addComponent(delimiterLabel))
	                    .addGap(53, 53, 53)
	                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
	                        .addComponent(cancelButton)
	                        .addComponent(okButton)))
	                .addComponent(prevPipeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
	            .addContainerGap(38, Short.MAX_VALUE))
	    );
	    pack();
	    
	    // Loads the node's current values so that OK can write back fields the user never saw,
	    // namely the name and the previous pipe, unchanged.
	    this.node = node;
	    instanceNameField.setText(node.getName());
	    delimiterField.setText(node.getDelimter());
		prevPipeField.setText(node.getPrevPipe());
		
		// The instance name is locked when getNextNode() holds at least one entry and is editable
		// when that list is empty.
		Vector nextNode = this.node.getNextNode();
		if(nextNode.size() > 0){
			instanceNameField.setEditable(false);
    	}else{
    		instanceNameField.setEditable(true);
    	}
		
		// Appends the text of the node's label to the title to show which checkpoint is being
		// edited.
		setTitle("CheckPoint Parameter ("+node.getLabel().getText()+")");
		delimiterField.requestFocus();
		
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres a fixed 350x230 window, which replaces the size from pack(); on a 1920x1080
		// screen the corner lands at (785, 425).
		setBounds((screenSize.width-350)/2, (screenSize.height-230)/2, 350, 230);
		
		// Hides the name and previous-pipe fields, which leaves only the delimiter row and the
		// buttons for the user to see.
		instanceNameField.setVisible(false);
    	prevPipeField.setVisible(false);
	}

	public String getInstanceName(){
		return instanceNameField.getText();
	}

	public String getPrevPipe(){
		return prevPipeField.getText();
	}
	
	public String getDelimiter(){
		return delimiterField.getText();
	}
	    
	public HGridWindow getProjectWindow() {
		return projectWindow;
	}
	
	public void setProjectWindow(HGridWindow projectWindow) {
		this.projectWindow = projectWindow;
	}
	
	/**
	 * @param args
	 *            the command line arguments
	 */
	public static void main(String args[]) {
		// Runs on the event dispatch thread with a fresh CheckPointNode and a throwaway frame;
		// closing the window exits the JVM.
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				CheckPointDialog dialog = new CheckPointDialog(new javax.swing.JFrame(), true, new CheckPointNode());
				dialog.addWindowListener(new java.awt.event.WindowAdapter() {
					public void windowClosing(java.awt.event.WindowEvent e) {
						System.exit(0);
					}
				});
				dialog.setVisible(true);
			}
		});
	}

	/**
	 * Marks the dialog confirmed and closes it, then copies name, delimiter and previous pipe from
	 * the fields into the node. The node therefore changes only on OK, and the delimiter is stored
	 * as typed, without trimming.
	 */
	private void okButtonMouseClicked(java.awt.event.MouseEvent evt) {
    	okPressed = true;
    	
    	dispose();
    	
    	this.node.setName(getInstanceName());
    	this.node.setDelimter(this.getDelimiter());
    	this.node.setPrevPipe(this.getPrevPipe());
    }

	/**
	 * Resets okPressed and closes the dialog, leaving the node exactly as the constructor found
	 * it.
	 */
	private void cancelButtonMouseClicked(java.awt.event.MouseEvent evt) {
		okPressed = false;
		dispose();
	}
}
