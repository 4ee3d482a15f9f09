package hgrid247.editor;

import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Header of an editor tab: the short name of the file and a small button that asks the editor,
 * through its CloseTab listener, to close the file.
 */
public class TabTitle extends JPanel {

    private String filePath;
    private CloseTab closeListener;
    private JLabel titleLabel;
    private JButton closeButton;

    public TabTitle(String filePath) {
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        this.filePath = filePath;
        setOpaque(false);
        titleLabel = new JLabel(filePath.substring(filePath.lastIndexOf("/") + 1));
        titleLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
        titleLabel.setToolTipText(filePath);
        closeButton = new JButton("x");
        closeButton.setToolTipText("Close");
        closeButton.setMargin(new Insets(0, 3, 0, 3));
        closeButton.setFocusable(false);
        closeButton.setBorderPainted(false);
        closeButton.setContentAreaFilled(false);
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if (closeListener != null) {
                    closeListener.close(TabTitle.this.filePath);
                }
            }
        });
        add(titleLabel);
        add(closeButton);
    }

    public void setCloseListener(CloseTab closeListener) {
        this.closeListener = closeListener;
    }
}
