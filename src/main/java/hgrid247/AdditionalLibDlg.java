package hgrid247;

import hgrid247.utility.Helper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Chooses the additional libraries: the sub-folders of libApp whose jars go on the class path of
 * compiled flows. The chosen names are written one per line to hgrid_addlib.init, which
 * Helper.readAddLib reads back into Helper.additionalLib.
 */
public class AdditionalLibDlg extends javax.swing.JDialog {

    static final String ADDLIB_FILE = "hgrid_addlib.init";

    /**
     * Creates new form AdditionalLibDlg
     */
    public AdditionalLibDlg(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        loadData();
        setLocationRelativeTo(parent);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        libraryScroll = new javax.swing.JScrollPane();
        libraryList = new javax.swing.JList();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Additional Library");

        libraryScroll.setBorder(javax.swing.BorderFactory.createTitledBorder("Library folders in libApp"));
        libraryList.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        libraryScroll.setViewportView(libraryList);

        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(libraryScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(okButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(libraryScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(okButton)
                    .addComponent(cancelButton))
                .addContainerGap())
        );

        pack();
    }

    /**
     * Lists the sub-folders of libApp and selects those named in hgrid_addlib.init.
     */
    void loadData() {
        File[] files = new File(Helper.currentWorkingDir + "/libApp").listFiles();
        List names = new ArrayList();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory()) {
                names.add(files[i].getName());
            }
        }
        libraryList.setListData(names.toArray());
        List chosen = Arrays.asList(Helper.readAddLib().split(","));
        for (int i = 0; i < names.size(); i++) {
            if (chosen.contains(names.get(i))) {
                libraryList.addSelectionInterval(i, i);
            }
        }
    }

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            FileOutputStream out = new FileOutputStream(ADDLIB_FILE);
            Object[] names = libraryList.getSelectedValues();
            for (int i = 0; i < names.length; i++) {
                out.write((names[i] + "\n").getBytes());
            }
            out.close();
        } catch (Exception ex) {
            Helper.traceException(this, ex);
        }
        Helper.additionalLib = Helper.readAddLib();
        dispose();
    }

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    private javax.swing.JButton cancelButton;
    private javax.swing.JList libraryList;
    private javax.swing.JScrollPane libraryScroll;
    private javax.swing.JButton okButton;
}
