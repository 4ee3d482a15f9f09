/*
 * Shows a small two-step Swing dialog that asks for a class or package name, checks it, and tells
 * the caller whether the user confirmed it. The caller builds the dialog and can set the project
 * directory, the package text and the label texts before showing it. Next checks that the name is
 * not empty, passes Helper.isValidVariable and does not clash with an entry in the project
 * directory; it then locks the field and enables Back and Finish. Back unlocks the field again,
 * Finish sets okPressed and disposes the dialog, and afterwards the caller reads isOkPressed and
 * getClassName.
 */
package hgrid247.node.dialog;

import hgrid247.utility.Helper;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class WorkflowDlg extends JDialog {

    JButton backButton;
    private JButton cancelButton;
    JButton finishButton;
    JButton nextButton;
    private JLabel packageColonLabel;
    private JLabel classColonLabel;
    JLabel classNameLabel;
    private JLabel packageLabel;
    JLabel messageLabel;
    JTextField classNameField;
    private JTextField packageField;
    /**
     * Directory that Next lists to find name clashes; setProjectDir should be called before the
     * user presses Next so the intended directory is scanned.
     */
    String projectDir="";
    /**
     * Set to true only by the Finish handler, so it stays false after Cancel or after closing the
     * window.
     */
    boolean okPressed=false;

    /**
     * Disables Finish and Back so the dialog opens at the first step, and clears the "."
     * placeholder that initComponents puts in messageLabel.
     */
    public WorkflowDlg(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        finishButton.setEnabled(false);
        backButton.setEnabled(false);
        messageLabel.setText("");
        
        Dimension ss = Toolkit.getDefaultToolkit().getScreenSize();

        int framewidth  = 470;
        int frameheight = 270;
        // Despite their names, top is the x coordinate and left is the y coordinate; on a
        // 1920x1080 screen they come to (1920-470)/2=725 and (1080-270)/2=405, which centres the
        // dialog.
        int top  = (ss.width  - framewidth ) /2;
        int left = (ss.height - frameheight) /2;

        // setBounds runs after initComponents has called pack, so the fixed 470x270 size replaces
        // the packed size.
        this.setBounds( top, left, framewidth, frameheight);
    }

    /**
     * Does the same as the two-argument constructor, then replaces the "New Workflow" title set in
     * initComponents with the given one.
     */
    public WorkflowDlg(Frame parent, boolean modal, String title) {
        super(parent, modal);
        initComponents();
        finishButton.setEnabled(false);
        backButton.setEnabled(false);
        messageLabel.setText("");

        Dimension ss = Toolkit.getDefaultToolkit().getScreenSize();

        int framewidth  = 470;
        int frameheight = 270;
        int top  = (ss.width  - framewidth ) /2;
        int left = (ss.height - frameheight) /2;

        this.setBounds( top, left, framewidth, frameheight);
        setTitle(title);
    }

    private void initComponents() {

        packageLabel = new JLabel();
        classNameLabel = new JLabel();
        packageColonLabel = new JLabel();
        classColonLabel = new JLabel();
        nextButton = new JButton();
        finishButton = new JButton();
        cancelButton = new JButton();
        packageField = new JTextField();
        classNameField = new JTextField();
        messageLabel = new JLabel();
        backButton = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("New Workflow");
	setResizable(false);
        
        packageLabel.setText("Package");

        classNameLabel.setText("Class Name");

        packageColonLabel.setText(":");

        classColonLabel.setText(":");

        nextButton.setText("Next");
        // Listens for mouse clicks rather than action events, so activating the button from the
        // keyboard does not run this check.
        nextButton.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                // The message repeats the current label text, so it changes when setLblClass has
                // relabelled the field.
                if(classNameField.getText().equals("")){
                    messageLabel.setText(classNameLabel.getText() + " should not be empty ..!");
                    return;
                }

                boolean isValid=Helper.isValidVariable(classNameField.getText());
                if(!isValid){
                    messageLabel.setText("'"+classNameField.getText()+"' is not valid Identifier..!");
                    return;
                }
                
                // list() returns null when the path is not a readable directory, and in that case
                // the clash check is skipped and the name is accepted.
                File tempProject = new File(projectDir);
                int isPackageSelected=0;
                String[] strArray=tempProject.list();
                if(strArray!=null)
                {
                    for (int i = 0; i < strArray.length; i++) {
                        // The label text decides the mode: when it is exactly "Package name",
                        // entries are matched by the bare name (folders), otherwise by source file
                        // names.
                        if(classNameLabel.getText().equals("Package name")){
                            if(strArray[i].equalsIgnoreCase(classNameField.getText())){
                                isPackageSelected=1;
                                break;
                            }
                        }else{
                            // Matching ignores case, so "Flow" clashes with "flow.java" or
                            // "FLOW.csd".
                            if(strArray[i].equalsIgnoreCase(classNameField.getText()+".java") ||
                                    strArray[i].equalsIgnoreCase(classNameField.getText()+".csd")){
                                isPackageSelected=1;
                                break;
                            }
                        }

                    }
                    
                    // On a clash the dialog stays at the first step, with the field still editable
                    // so the user can try another name.
                    if(isPackageSelected!=0){
                         if(classNameLabel.getText().equals("Package name")){
                            messageLabel.setText("Package '"+classNameField.getText()+"' already exists..!");
                         }else{
                             messageLabel.setText("Indentifier '"+classNameField.getText()+"' is already defined..!");
                         }

                        return;
                    }
                }
                // Moves to the second step: only Back, Finish and Cancel act, and the field is
                // locked so the checked name cannot change before Finish.
                finishButton.setEnabled(false);
                finishButton.setEnabled(true);
                nextButton.setEnabled(false);
                backButton.setEnabled(true);

                classNameField.setEditable(false);
                messageLabel.setText("");

            }
        });

        finishButton.setText("Finish");
        finishButton.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                // A click on the disabled Finish button is ignored, so okPressed can only be set
                // after Next has accepted the name.
                if(!finishButton.isEnabled()){
                    return;
                }
                // okPressed is set before dispose so the caller sees it once a modal
                // setVisible(true) returns.
                okPressed=true;
                dispose();
            }
        });

        cancelButton.setText("Cancel");
        cancelButton.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                // Closes the dialog without touching okPressed.
                dispose();
            }
        });

        // The package is shown but cannot be edited; only setPackageName fills it.
        packageField.setEditable(false);

	messageLabel.setText(".");

        backButton.setText("Back");
        backButton.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                // Returns to the first step: Finish is disabled again, and Next must validate the
                // name once more before the user can finish.
                finishButton.setEnabled(true);
                finishButton.setEnabled(false);
                nextButton.setEnabled(true);
                backButton.setEnabled(false);

                classNameField.setEditable(true);
                messageLabel.setText("");
            }
        });

        // GroupLayout places the label/colon/field rows above the message line, with the four
        // buttons in a single baseline-aligned row at the bottom.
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
                                        .addComponent(packageColonLabel)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(packageField, GroupLayout.PREFERRED_SIZE, 319, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(layout.createSequentialGroup()
                                        .addComponent(classColonLabel)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(classNameField)))))))
                .addContainerGap(22, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(19, 19, 19)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(packageColonLabel)
                    .addComponent(packageField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(packageLabel))
                .addGap(28, 28, 28)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(classColonLabel)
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

        // pack computes a preferred size, but both constructors then set fixed bounds on top of
        // it.
        pack();
    }

    /**
     * Opens the dialog on the event thread for a quick manual check, with an unshown JFrame as its
     * parent; closing the window from its frame exits the JVM.
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                WorkflowDlg dialog = new WorkflowDlg(new JFrame(), true);
                dialog.addWindowListener(new WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    
     /**
      * True only when the user left the dialog through an enabled Finish button.
      */
     public boolean isOkPressed() {
        return okPressed;
    }

    public void setPackageName(String packageName) {
        packageField.setText(packageName);
    }

    public void setProjectDir(String projectDir) {
        this.projectDir = projectDir;
    }

    public void setClassName(String className){
        classNameField.setText(className);
    }

    /**
     * After Finish this is the name that passed the Next checks, since the field stays locked from
     * that point on.
     */
    public String getClassName() {
        return classNameField.getText();
    }

    /**
     * Changes only the caption beside the read-only package field.
     */
    public void setLblPackage(String String){
        packageLabel.setText(String);
    }

    /**
     * Relabelling the field as "Package name" makes Next check for clashing folder names instead
     * of .java and .csd files.
     */
    public void setLblClass(String String){
        classNameLabel.setText(String);
    }

}
