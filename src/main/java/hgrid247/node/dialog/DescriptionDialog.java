package hgrid247.node.dialog;

import hgrid247.node.PipeNode;
import hgrid247.utility.Helper;

import java.awt.Dimension;
import java.awt.Toolkit;

/**
 * The description dialog of an assembly (pipe) node: the form of HfsDescriptionDialog, reading and
 * writing the description of a PipeNode.
 */
public class DescriptionDialog extends HfsDescriptionDialog {

    public DescriptionDialog(java.awt.Frame parent, boolean modal, PipeNode n) {
        super(parent, modal);

        pipeNode = n;
        setTitle("Description of " + pipeNode.getLabel().getText());
        descriptionArea.setText(Helper.decodeSign(pipeNode.getDescription()));

        Dimension sD = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((sD.width - 650) / 2, (sD.height - 500) / 2, 650, 500); // place in the middle
    }

    @Override
    void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        pipeNode.setDescription(Helper.encodeSign(descriptionArea.getText()));
        dispose();
    }

    PipeNode pipeNode;
}
