package hgrid247.transform.dialog;

import com.meltebex.haffana.ARUtility;

import hgrid247.transform.TransformNode;

import java.awt.Frame;

/**
 * Parameter dialog of the SetDay transform: the day of month (1 - 31), typed as a number or taken
 * from an input field ("[index]"). It is the SetMonthDialog form with its own unit and message.
 */
public class SetDayDialog
extends SetMonthDialog {

    public SetDayDialog(Frame parent, boolean modal) {
        super(parent, modal);
        unitLabel.setText("Day   :  1 - 31");
    }

    public SetDayDialog(Frame parent, boolean modal, TransformNode node, TransformParameter defaultParameter, String options) {
        super(parent, modal, node, defaultParameter, options);
        unitLabel.setText("Day   :  1 - 31");
    }

    @Override
    boolean validateInput() {
        String amountText = (String) amountBox.getSelectedItem();
        if (amountText.startsWith("[") && amountText.endsWith("]")) {
            return true;
        }
        try {
            Integer.parseInt(amountText);
        } catch (Exception ex) {
            ARUtility.message("Day is not valid !");
            return false;
        }
        return true;
    }
}
