/*
 * A Swing document listener that marks the owning SubFlowEditor as changed by calling
 * setDocumentChanged(true) for every insert, removal or attribute change, without looking at the
 * event.
 */
package hgrid247.subgraph.editor;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class SubFlowEditor$EditorDocumentListener implements DocumentListener {

    private SubFlowEditor editor;

    SubFlowEditor$EditorDocumentListener(SubFlowEditor editor) {
        this.editor = editor;
    }
    
    @Override
    public void insertUpdate(DocumentEvent e) {
        editor.setDocumentChanged(true);
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        editor.setDocumentChanged(true);
    }

    /**
     * Attribute-only changes count as edits too.
     */
    @Override
    public void changedUpdate(DocumentEvent e) {
        editor.setDocumentChanged(true);
    }
}
