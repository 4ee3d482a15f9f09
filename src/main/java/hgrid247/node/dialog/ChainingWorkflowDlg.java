/*
 * Shows a dialog in which the user enters a class name (or a package name, when the caller
 * relabels the second row "Package name") under a package that is shown read-only. The caller
 * fills it with setPackageName, setProjectDir, setClassName and the label setters, shows it, and
 * then reads isOkPressed and getClassName. Next checks the name against identifier rules and
 * against the entries of projectDir; on success it locks the field and enables Finish, and Back
 * undoes that lock. Finish sets okPressed and disposes the dialog, while Cancel or closing the
 * window disposes it with okPressed still false.
 */
package hgrid247.node.dialog;

import hgrid247.utility.Helper;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class ChainingWorkflowDlg extends JDialog {

	public ChainingWorkflowDlg(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Starts in the entry step: Finish and Back are disabled so only Next can move forward,
        // and the "." placeholder message is cleared while its row in the layout is kept.
        finishButton.setEnabled(false);
        backButton.setEnabled(false);
        messageLabel.setText("");
        // Centres a fixed 470x270 window, which replaces the size from pack(); on a 1920x1080
        // screen the corner lands at (725, 405).
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		setBounds((screenSize.width-470)/2, (screenSize.height-270)/2, 470, 270);
    }
	
	/**
	 * Same set-up as the two-argument constructor, then replaces the default title set in
	 * initComponents with the given name.
	 */
	public ChainingWorkflowDlg(Frame parent, boolean modal, String name) {
        super(parent, modal);
        initComponents();
        finishButton.setEnabled(false);
        backButton.setEnabled(false);
        messageLabel.setText("");
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		setBounds((screenSize.width-470)/2, (screenSize.height-270)/2, 470, 270);
		
		setTitle(name);
    }

    /**
     * Builds every widget and wires each button through a mouse listener to its handler. It lays
     * out two label, colon and field rows above a message line and a Back, Next, Finish, Cancel
     * row.
     */
    private void initComponents() {

        packageLabel = new JLabel();
        classNameLabel = new JLabel();
        packageColon = new JLabel();
        classColon = new JLabel();
        nextButton = new JButton();
        finishButton = new JButton();
        cancelButton = new JButton();
        packageNameField = new JTextField();
        classNameField = new JTextField();
        messageLabel = new JLabel();
        backButton = new JButton();

        // Closing the window disposes it without touching okPressed, so the caller sees the same
        // result as Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("New Sequence Work Flow");
        setResizable(false);

        packageLabel.setText("Package");

        classNameLabel.setText("Class Name");

        packageColon.setText(":");

        classColon.setText(":");

        nextButton.setText("Next");
        nextButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                nextButtonMouseClicked(evt);
            }
        });

        finishButton.setText("Finish");
        finishButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                finishButtonMouseClicked(evt);
            }
        });

        cancelButton.setText("Cancel");
        cancelButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                cancelButtonMouseClicked(evt);
            }
        });

        // The package is supplied by setPackageName and shown for reference only; the class name
        // field is the only input.
        packageNameField.setEditable(false);

        messageLabel.setText(".");

        backButton.setText("Back");
        backButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                backButtonMouseClicked(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(94, 94, 94)
                        .addComponent(backButton, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(nextButton, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(finishButton, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(cancelButton))
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(messageLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 418, Short.MAX_VALUE)
                            .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(classNameLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(packageLabel, GroupLayout.DEFAULT_SIZE, 85, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addGroup(layout.createSequentialGroup()
                                        .addComponent(packageColon)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(packageNameField, GroupLayout.PREFERRED_SIZE, 319, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(layout.createSequentialGroup()
                                        .addComponent(classColon)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(classNameField)))))))
                .addContainerGap(22, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(19, 19, 19)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(packageColon)
                    .addComponent(packageNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(packageLabel))
                .addGap(28, 28, 28)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(classColon)
                    .addComponent(classNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(classNameLabel))
                .addGap(67, 67, 67)
                .addComponent(messageLabel, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 41, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(nextButton)
                    .addComponent(finishButton)
                    .addComponent(cancelButton)
                    .addComponent(backButton))
                .addContainerGap())
        );
        pack();
    }

    /**
     * Validates in three steps, and each step writes its reason to messageLabel and returns early:
     * the name must be non-empty, must be an identifier according to Helper.isValidVariable, and
     * must not clash with an entry of projectDir. The dialog moves to the confirm step only when
     * all three pass.
     */
    private void nextButtonMouseClicked(java.awt.event.MouseEvent evt) {                                        
    	if(classNameField.getText().equals("")){
    		messageLabel.setText(classNameLabel.getText()+" should not be empty ..!");
    		return;
    	}
    	boolean isIdentifier = Helper.isValidVariable(classNameField.getText());
		if(!isIdentifier){
			messageLabel.setText("'"+classNameField.getText()+"' is not valid Identifier..!");
			return;
		}
		
		// Case-insensitive scan of the direct entries of projectDir. In package mode, when the
		// second label reads exactly "Package name", an entry clashes if it equals the input, so a
		// folder "Orders" blocks "orders". Otherwise an entry clashes if it is input+".java" or
		// input+".cfd", so "Flow" is refused when "flow.CFD" exists.
		File file = new File(projectDir);
		String []listname;
		boolean isExist = false; 
		// File.list() returns null when the path is not a readable directory; the scan is then
		// skipped and the name passes.
		if ((listname = file.list()) != null) {
			for (int i = 0; i < listname.length; i++) {
				if(classNameLabel.getText().equals("Package name")){
					if (listname[i].equalsIgnoreCase(classNameField.getText())) {
						isExist = true;
						break;
					}
				}else if (listname[i].equalsIgnoreCase(classNameField.getText()+".java") || 
						listname[i].equalsIgnoreCase(classNameField.getText()+".cfd")) {
					isExist = true;
					break;
				}
			}
		}
		if(isExist){
			// Chooses the message by the same label test as the scan, so the wording matches the
			// kind of clash.
			if(classNameLabel.getText().equals("Package name")){
				messageLabel.setText("Package '"+classNameField.getText()+"' already exists..!");
			}else{
				messageLabel.setText("Indentifier '"+classNameField.getText()+"' is already defined..!");
			}
			return;
		}
		
		// Confirm step: Finish becomes the way forward, Next is disabled and the name field is
		// frozen, so the checked name cannot change before getClassName reads it; Back reverses
		// all of this.
		finishButton.setEnabled(false);
		finishButton.setEnabled(true);
		nextButton.setEnabled(false);
		backButton.setEnabled(true);
		classNameField.setEditable(false);
		messageLabel.setText("");
    }                                       

    JButton backButton;
    private JButton cancelButton;
    JButton finishButton;
    JButton nextButton;
    private JLabel packageColon;
    private JLabel classColon;
    JLabel classNameLabel;
    private JLabel packageLabel;
    JLabel messageLabel;
    /**
     * Directory scanned for name clashes by Next; setProjectDir sets it before the dialog is
     * shown.
     */
    String projectDir = "";
    JTextField classNameField;
    private JTextField packageNameField;


    /**
     * Launcher that shows the dialog with a throwaway parent frame and exits the JVM when the
     * window is closed.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                ChainingWorkflowDlg dialog = new ChainingWorkflowDlg(new JFrame(), true);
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
	 * Only Finish sets this; it stays false after Cancel or closing the window, which lets the
	 * caller tell confirmation from abandonment.
	 */
	boolean okPressed = false;

	public boolean isOkPressed() {
		return okPressed;
	}

	public void setPackageName(String packaageName) {
		this.packageNameField.setText(packaageName);
	}
	public void setProjectDir(String text){
		this.projectDir = text;
	}
	
	public void setClassName(String name){
		classNameField.setText(name);
	}
	
	/**
	 * Returns the text as typed, without trimming; once Finish is enabled it is the name that
	 * passed the checks in Next.
	 */
	public String getClassName(){
		return classNameField.getText();
	}

	public void setLblPackage(String name){
		packageLabel.setText(name);
	}
	/**
	 * Relabels the second row; passing exactly "Package name" switches the clash check and the
	 * messages in Next into package mode.
	 */
	public void setLblClass(String name){
		classNameLabel.setText(name);
	}
	 
    
    /**
     * Disposes without setting okPressed, so the caller reads false.
     */
    private void cancelButtonMouseClicked(java.awt.event.MouseEvent evt) {                                          
        dispose();
    }                                         

    /**
     * This guard checks the enabled state because a mouse listener does not check it, so a click
     * on the greyed-out Finish cannot confirm before Next has validated the name.
     */
    private void finishButtonMouseClicked(java.awt.event.MouseEvent evt) {  
    	if (!finishButton.isEnabled()) {
    		return;
    	}
    	okPressed = true;
    	dispose();
    }                                         

    /**
     * Returns to the entry step: re-enables Next and editing, disables Finish and Back, and clears
     * any message so the user can change the name and press Next again.
     */
    private void backButtonMouseClicked(java.awt.event.MouseEvent evt) {                                        
    	finishButton.setEnabled(true);
    	finishButton.setEnabled(false);
		nextButton.setEnabled(true);
		backButton.setEnabled(false);
		classNameField.setEditable(true);
		messageLabel.setText("");
    }                                       
}
