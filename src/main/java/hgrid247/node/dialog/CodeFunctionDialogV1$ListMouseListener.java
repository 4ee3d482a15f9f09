package hgrid247.node.dialog;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JEditorPane;

/**
 * A double-click on a completion list inserts the selected entry. Single clicks and all other
 * mouse events do nothing.
 */
class CodeFunctionDialogV1$ListMouseListener
implements MouseListener
{
    private JEditorPane editor;
    private CodeFunctionDialogV1 dialog;
    
    public CodeFunctionDialogV1$ListMouseListener(CodeFunctionDialogV1 dialog, JEditorPane editor, int index)
    {
        this.dialog = dialog;
        this.editor = editor;
    }
    
    @Override
    public void mousePressed(MouseEvent event) {}
    
    @Override
    public void mouseReleased(MouseEvent event) {}
    
    @Override
    public void mouseEntered(MouseEvent event) {}
    
    @Override
    public void mouseExited(MouseEvent event) {}
    
    @Override
    public void mouseClicked(MouseEvent event)
    {
        if (event.getClickCount() == 2) {
            if (this.dialog.fieldListShown)
            {
                String selected = (String)this.dialog.fieldList.getSelectedValue();
                this.dialog.fieldPopup.setVisible(false);
                this.dialog.fieldListShown = false;
                this.editor.remove(this.dialog.fieldPopup);
                this.editor.requestFocus();
                try
                {
                    // The field branch places the caret at caretPosition + 1 without selecting the
                    // typed prefix, so the new text goes in after that prefix instead of replacing
                    // it.
                    this.editor.setCaretPosition(this.dialog.caretPosition + 1);
                }
                catch (Exception e) {}
                this.editor.replaceSelection(selected + "]");
            }
            else if (this.dialog.methodListShown)
            {
                String selected = (String)this.dialog.methodList.getSelectedValue();
                // Trims the entry after the first ')', as the key handler does.
                int end = selected.indexOf(")") + 1;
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
                this.dialog.methodListShown = false;
            }
        }
    }
}
