package hgrid247.node;

/**
 * Modal prompt for the value of a reference argument of a flow (HGridCanvas.getRefArgument),
 * the HdfsPathDialog with an argument label. getRetVal gives the text, or null when cancelled.
 */
public class HdfsArgDialog extends HdfsPathDialog {

    public HdfsArgDialog(java.awt.Frame parent, boolean modal, String title, String initial, boolean isInput) {
        super(parent, modal, title, initial, isInput);
    }

    @Override
    String getPrompt(boolean isInput) {
        return "Value :";
    }
}
