package hgrid247.transform;

import java.awt.Toolkit;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

/**
 * Read-only view of what one transformation is linked to: its inputs (input fields, or the
 * transformation feeding it) and its outputs (output fields, or the next transformation). Each
 * kind array holds the two column titles, e.g. {"#", "Field"}; an empty list gives empty titles.
 */
public class InputOutputInfoDlg extends javax.swing.JDialog {
    private JScrollPane inputScroll;
    private JScrollPane outputScroll;
    private JTable inputTable;
    private JTable outputTable;
    private JButton closeButton;

    public InputOutputInfoDlg(java.awt.Frame parent, boolean modal, ArrayList inputList, String[] inputKind,
            ArrayList outputList, String[] outputKind, String nodeLabel) {
        super(parent, modal);
        initComponents();
        setTitle("Input Output Info : " + nodeLabel);
        inputTable.setModel(createModel(inputList, inputKind));
        outputTable.setModel(createModel(outputList, outputKind));
        java.awt.Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation((screenSize.width - getWidth()) / 2, (screenSize.height - getHeight()) / 2);
    }

    /** One row per entry: its number (from 1) and its name. */
    private DefaultTableModel createModel(ArrayList list, String[] kind) {
        DefaultTableModel model = new DefaultTableModel(new Object[] {kind[0], kind[1]}, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        for (int i = 0; i < list.size(); i++) {
            model.addRow(new Object[] {i + 1, list.get(i)});
        }
        return model;
    }

    private void initComponents() {
        inputScroll = new JScrollPane();
        outputScroll = new JScrollPane();
        inputTable = new JTable();
        outputTable = new JTable();
        closeButton = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        inputScroll.setBorder(BorderFactory.createTitledBorder("Input"));
        inputScroll.setViewportView(inputTable);
        outputScroll.setBorder(BorderFactory.createTitledBorder("Output"));
        outputScroll.setViewportView(outputTable);

        closeButton.setText("Close");
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(inputScroll, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(outputScroll, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE))
                    .addComponent(closeButton))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(inputScroll, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                    .addComponent(outputScroll, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(closeButton)
                .addContainerGap())
        );

        pack();
    }
}
