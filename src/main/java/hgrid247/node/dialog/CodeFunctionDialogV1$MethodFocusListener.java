package hgrid247.node.dialog;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JEditorPane;

/**
 * When the editor regains focus while a method choice is pending, replaces the typed prefix with
 * the method signature.
 */
class CodeFunctionDialogV1$MethodFocusListener
implements FocusListener
{
    private JEditorPane editor;
    private CodeFunctionDialogV1 dialog;
    
    public CodeFunctionDialogV1$MethodFocusListener(CodeFunctionDialogV1 dialog, JEditorPane editor)
    {
        this.dialog = dialog;
        this.editor = editor;
    }
    
    @Override
    public void focusGained(FocusEvent event)
    {
        System.out.println("FocusGained");
        if (this.dialog.focusPending)
        {
            // Cleared first, so the signature is inserted only once for each pending focus.
            this.dialog.focusPending = false;
            String selected = (String)this.dialog.methodList.getSelectedValue();
            // keep only the signature up to the closing parenthesis
            int end = selected.indexOf(")") + 1;
            // With no ')', end is 0 and the inserted text is empty.
            selected = selected.substring(0, end);
            this.dialog.methodPopup.setVisible(false);
            this.editor.remove(this.dialog.methodPopup);
            this.editor.requestFocus();
            try
            {
                this.editor.setCaretPosition(this.dialog.caretPosition + 1 - this.dialog.typedText.length());
            }
            catch (Exception e) {}
            this.editor.setSelectionStart(this.dialog.caretPosition + 1 - this.dialog.typedText.length());
            this.editor.setSelectionEnd(this.dialog.caretPosition + 1);
            this.editor.replaceSelection(selected);
            // With a typed prefix, three characters after the insertion are cleared of line breaks
            // and the caret lands two before its end. With no prefix, only two characters are
            // scanned and the caret lands at the end. Either way the text must be long enough or
            // substring throws.
            if (this.dialog.typedText.length() > 0)
            {
                String head = this.editor.getText().substring(0, this.dialog.caretPosition + selected.length());
                String middle = this.editor.getText().substring(this.dialog.caretPosition + selected.length(), this.dialog.caretPosition + selected.length() + 3);
                middle = middle.replace("\n", "");
                String tail = this.editor.getText().substring(this.dialog.caretPosition + selected.length() + 3, this.editor.getText().length());
                this.editor.setText(head + middle + tail);
                try
                {
                    // Example: caretPosition 10 and signature "f(x)" put the caret at 12.
                    this.editor.setCaretPosition(this.dialog.caretPosition + selected.length() - 2);
                }
                catch (Exception e) {}
            }
            else
            {
                String head = this.editor.getText().substring(0, this.dialog.caretPosition + selected.length());
                String middle = this.editor.getText().substring(this.dialog.caretPosition + selected.length(), this.dialog.caretPosition + selected.length() + 2);
                middle = middle.replace("\n", "");
                String tail = this.editor.getText().substring(this.dialog.caretPosition + selected.length() + 2, this.editor.getText().length());
                this.editor.setText(head + middle + tail);
                try
                {
                    // Example: caretPosition 10 and signature "f(x)" put the caret at 14.
                    this.editor.setCaretPosition(this.dialog.caretPosition + selected.length());
                }
                catch (Exception e) {}
            }
        }
    }
    
    @Override
    public void focusLost(FocusEvent event) {}
}
