package hgrid247.transform.dialog;

import com.meltebex.haffana.ARUtility;

import hgrid247.transform.TransformNode;

/**
 * Parameter dialog of the LPad and RPad transforms. The parameter is "minimum length,char": the
 * input is filled with the char at the beginning (LPad) or at the end (RPad) up to the minimum
 * length, e.g. "10,0" turns 666666 into 0000666666. It is the InsertTextDialog form with other
 * labels and checks.
 */
public class LPadDialog extends InsertTextDialog {

    public LPadDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal, "Minimum Length  :", "Char  :", 40);
    }

    public LPadDialog(java.awt.Frame parent, boolean modal, TransformNode transformNode, TransformParameter param) {
        this(parent, modal);
        showParameter(transformNode, param, 360);
    }

    /** The length must be a number and the filling char exactly one character. */
    @Override
    boolean validateInput() {
        try {
            Integer.parseInt(positionField.getText().trim());
        } catch (Exception e) {
            ARUtility.message("Minimum Length is not valid !");
            return false;
        }
        if (textField.getText().length() != 1) {
            ARUtility.message("Char must be one character !");
            return false;
        }
        return true;
    }
}
