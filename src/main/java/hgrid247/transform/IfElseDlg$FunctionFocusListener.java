/*
 * Completes a function lookup: when the function list gains focus after Enter, it turns the chosen
 * signature into a call template, closes the popup and inserts the template next to the caret
 * position recorded when the list opened. It reads selectionPending, caretPosition and the list
 * fields that IfElseDlg and its key listener share.
 */
package hgrid247.transform;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JEditorPane;

class IfElseDlg$FunctionFocusListener implements FocusListener {

	private JEditorPane editorPane;
	private IfElseDlg   ifElseDlg;

	public IfElseDlg$FunctionFocusListener(IfElseDlg ifElseDlg, JEditorPane editorPane) {
		this.ifElseDlg   = ifElseDlg;
		this.editorPane = editorPane;
	}

	@Override
	public void focusLost(FocusEvent arg0) {

	}

	@Override
	public void focusGained(FocusEvent arg0) {
		if (this.ifElseDlg.selectionPending) {
			this.ifElseDlg.selectionPending = false;
			Object selectedValue = this.ifElseDlg.functionList.getSelectedValue();
			String signatureStr = (String) selectedValue;
			// getIntValue(String src, int defaultValue) int

			int firstParantheses = signatureStr.indexOf("(");
			int lastParantheses = signatureStr.indexOf(")");
			// Builds the call from the name and each parameter's last word, dropping types and the
			// return type, so "getIntValue(String src, int defaultValue) int" becomes
			// "getIntValue(src,defaultValue)". An empty parameter list yields "name()" because
			// splitting "" gives one empty item.
			String parameterString = signatureStr.substring(firstParantheses + 1, lastParantheses);
			String[] playerVars = parameterString.split("[,]");
			String varStrings = "";
			varStrings = signatureStr.substring(0, firstParantheses + 1);
			for (int h = 0; h < playerVars.length; h++) {
				String[] items = playerVars[h].split(" ");
				String itemName = items[items.length - 1];
				if (h < playerVars.length - 1)
					varStrings = varStrings + itemName + ",";
				else
					varStrings = varStrings + itemName;
			}

			varStrings = varStrings + ")";

			this.ifElseDlg.functionListScroll.setVisible(false);
			this.ifElseDlg.functionListVisible = false;
			editorPane.remove(this.ifElseDlg.functionListScroll);

			editorPane.requestFocus();
			try {
				// The insertion point is one past the caret recorded when F3 opened the list; a
				// position outside the text is ignored by the empty catch.
				editorPane.setCaretPosition((this.ifElseDlg.caretPosition + 1));
			} catch (Exception e) {
			}
			editorPane.replaceSelection(varStrings);

			// Removes newlines from the inserted text plus 2 characters, which takes out the Enter
			// key's line break. The end is limited to the length of the text.
			String subString1 = editorPane.getText().substring(0, this.ifElseDlg.caretPosition);
			int subEnd = Math.min(this.ifElseDlg.caretPosition + varStrings.length() + 2, editorPane.getText().length());
			String subString2 = editorPane.getText().substring(this.ifElseDlg.caretPosition,
					subEnd);
			String subString3 = editorPane.getText().substring(subEnd,
					editorPane.getText().length());
			editorPane.setText(subString1 + subString2.replace("\n", "") + subString3);
			try {
				// The caret lands at caretPosition plus the template length minus one: with
				// caretPosition 10 and "getLength(src)", 14 characters, that is 23.
				editorPane.setCaretPosition((this.ifElseDlg.caretPosition + varStrings.length() - 1));
			} catch (Exception e) {
			}
		}
	}

}
