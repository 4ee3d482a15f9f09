package hgrid247.lineage;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Listens for any change to the editor document and sets changed flag.
 */
class LineageEditor$EditorDocumentListener implements DocumentListener 
{
    /**
     * Never assigned in this class, so every callback dereferences null unless the field is set
     * from outside before the document fires.
     */
    private LineageEditor editor;
    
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
