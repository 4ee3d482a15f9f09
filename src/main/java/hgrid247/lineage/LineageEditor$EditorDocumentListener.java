/*
 * Marks the editor's document as changed on every insertion, removal or attribute change by
 * calling setDocumentChanged(true) on the editor it was built with; it never sets the flag back to
 * false.
 */
package hgrid247.lineage;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Listens for any change to the editor document and sets changed flag.
 */
class LineageEditor$EditorDocumentListener implements DocumentListener 
{
    private LineageEditor editor;

    LineageEditor$EditorDocumentListener(LineageEditor editor)
    {
        this.editor = editor;
    }
    
    public void insertUpdate(DocumentEvent e)
    {
        editor.setDocumentChanged(true);
    }
    
    public void removeUpdate(DocumentEvent e)
    {
        editor.setDocumentChanged(true);
    }
    
    public void changedUpdate(DocumentEvent e)
    {
        editor.setDocumentChanged(true);
    }
}
