/*
 * Forwards every insert, remove and attribute-change event from a Swing document to the owning
 * editor as setDocumentChanged(true); nothing here ever clears that flag.
 */
package hgrid247.editor;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class FlowEditor$EditorDocumentListener implements DocumentListener {
	
	private FlowEditor editor;

	FlowEditor$EditorDocumentListener(FlowEditor ed) {
		editor = ed;
	}
	
	public void insertUpdate(DocumentEvent e) {
		editor.setDocumentChanged(true);
	}

	public void removeUpdate(DocumentEvent e) {
		editor.setDocumentChanged(true);
	}

	public void changedUpdate(DocumentEvent e) {
		editor.setDocumentChanged(true);
	}
}
