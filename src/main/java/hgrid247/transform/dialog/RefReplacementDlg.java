package hgrid247.transform.dialog;

import hgrid247.transform.TransformNode;

import java.awt.Frame;

/**
 * Parameter dialog of the ReferenceReplacement transform. The dialog itself is
 * RefReplacementDlgOrg (reference file, field splitter, target and replacement index, number of
 * targets, direction and method, sample file); this is the name RecordView opens it by.
 */
public class RefReplacementDlg extends RefReplacementDlgOrg {

    public RefReplacementDlg(Frame parent, boolean modal) {
        super(parent, modal);
    }

    public RefReplacementDlg(Frame parent, boolean modal, TransformNode tn, TransformParameter param) {
        super(parent, modal, tn, param);
    }
}
