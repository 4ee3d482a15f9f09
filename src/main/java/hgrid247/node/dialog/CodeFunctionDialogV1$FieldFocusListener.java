package hgrid247.node.dialog;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JEditorPane;

/**
 * When the editor regains focus while a field choice is pending, puts the selected field in place
 * of the typed prefix.
 */
class CodeFunctionDialogV1$FieldFocusListener
implements FocusListener
{
    private JEditorPane editor;
    private CodeFunctionDialogV1 dialog;
    
    public CodeFunctionDialogV1$FieldFocusListener(CodeFunctionDialogV1 dialog, JEditorPane editor)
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
            // Cleared before anything else, so a later focus gain does not insert the same field
            // again.
            this.dialog.focusPending = false;
            String selected = (String)this.dialog.fieldList.getSelectedValue();
            this.dialog.fieldPopup.setVisible(false);
            this.editor.remove(this.dialog.fieldPopup);
            this.editor.requestFocus();
            try
            {
                // Start of the typed prefix: caretPosition 10 and typedText "ab" give offset 9. An
                // out-of-range offset is swallowed.
                this.editor.setCaretPosition(this.dialog.caretPosition + 1 - this.dialog.typedText.length());
            }
            catch (Exception e) {}
            // replace the typed prefix with the chosen field and close the bracket
            this.editor.setSelectionStart(this.dialog.caretPosition + 1 - this.dialog.typedText.length());
            this.editor.setSelectionEnd(this.dialog.caretPosition + 1);
            this.editor.replaceSelection(selected + "]");
            // drop line breaks right after the inserted text
            String head = this.editor.getText().substring(0, this.dialog.caretPosition + selected.length());
            String middle = this.editor.getText().substring(this.dialog.caretPosition + selected.length(), this.dialog.caretPosition + selected.length() + 3);
            middle = middle.replace("\n", "");
            String tail = this.editor.getText().substring(this.dialog.caretPosition + selected.length() + 3, this.editor.getText().length());
            this.editor.setText(head + middle + tail);
            try
            {
                // The caret is placed from insertPosition rather than caretPosition, two past the
                // field length.
                this.editor.setCaretPosition(this.dialog.insertPosition + selected.length() + 2);
            }
            catch (Exception e) {}
        }
    }
    
    @Override
    public void focusLost(FocusEvent event) {}
}
