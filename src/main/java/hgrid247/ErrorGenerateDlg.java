package hgrid247;

/**
 * Shows the HTML table of the errors each node of a flow reported when its source was generated.
 * The window's generateJarFile only creates it, so it shows itself.
 */
public class ErrorGenerateDlg extends DocumentFlowDlg {

    public ErrorGenerateDlg(java.awt.Frame parent, boolean modal, String html) {
        super(parent, html, "Generate Error", modal);
        setVisible(true);
    }
}
