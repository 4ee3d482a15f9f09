/*
 * Completes a field lookup: when the field list gains focus after Enter, it closes the popup and
 * writes the chosen field name plus a closing bracket into the editor in place of the typed
 * prefix. It works only on state shared through IfElseDlg: selectionPending gates the work, and
 * caretPosition, fieldPrefix and bracketPosition, set by the key listener and showFieldList,
 * locate the text to replace.
 */
package hgrid247.transform;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JEditorPane;

class IfElseDlg$FieldFocusListener implements FocusListener {

	private JEditorPane editorPane;
	private IfElseDlg   ifElseDlg;

	public IfElseDlg$FieldFocusListener(IfElseDlg ifElseDlg, JEditorPane editorPane) {
		this.ifElseDlg   = ifElseDlg;
		this.editorPane = editorPane;
	}

	@Override
	public void focusLost(FocusEvent arg0) {

	}

	@Override
	public void focusGained(FocusEvent arg0) {
		// Focus also arrives when Down moves it into the list, which leaves selectionPending
		// false, so only an Enter-triggered focus inserts text; the flag is reset at once so a
		// later focus does nothing.
		if (this.ifElseDlg.selectionPending) {
			this.ifElseDlg.selectionPending = false;
			Object selectedValue = this.ifElseDlg.fieldList.getSelectedValue();
			String selectedItem = (String) selectedValue;
			this.ifElseDlg.fieldListScroll.setVisible(false);
			this.ifElseDlg.fieldListVisible = false;
			editorPane.remove(this.ifElseDlg.fieldListScroll);

			editorPane.requestFocus();
			try {
				editorPane.setCaretPosition((this.ifElseDlg.caretPosition + 1 - this.ifElseDlg.fieldPrefix.length()));
			} catch (Exception e) {
			}
			// The range runs from caretPosition + 1 - prefix length to caretPosition + 1 and
			// covers the typed prefix; right after '[' the prefix is empty, so the name is simply
			// inserted.
			editorPane.setSelectionStart(this.ifElseDlg.caretPosition + 1 - this.ifElseDlg.fieldPrefix.length());
			editorPane.setSelectionEnd(this.ifElseDlg.caretPosition + 1);
			editorPane.replaceSelection(selectedItem + "]");

			// Removes newlines from the 3 characters just after the inserted name, which takes out
			// the line break left by the Enter key. If the text ends sooner, only the characters
			// that remain are used.
			String subString1 = editorPane.getText().substring(0, this.ifElseDlg.caretPosition + selectedItem.length());
			String subString2 = editorPane.getText().substring(this.ifElseDlg.caretPosition + selectedItem.length(),
					Math.min(this.ifElseDlg.caretPosition + selectedItem.length() + 3, editorPane.getText().length()));
			String subString3 = editorPane.getText().substring(
					Math.min(this.ifElseDlg.caretPosition + selectedItem.length() + 3, editorPane.getText().length()),
					editorPane.getText().length());
			editorPane.setText(subString1 + subString2.replace("\n", "") + subString3);
			try {
				// With the bracket at index 2 and a 4-character name, the caret goes to 8, just
				// past the inserted ']'.
				editorPane.setCaretPosition((this.ifElseDlg.bracketPosition + selectedItem.length() + 2));
			} catch (Exception e) {
			}
		}
	}

}
