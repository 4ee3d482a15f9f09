package hgrid247.node.dialog;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JEditorPane;

/**
 * Keys on a completion list: Enter inserts the selected entry, Escape closes the field popup, and
 * any other key searches the field items.
 */
class CodeFunctionDialogV1$ListKeyListener
implements KeyListener
{
    private StringBuilder typedPrefix;
    private long lastKeyTime;
    private JEditorPane editor;
    private CodeFunctionDialogV1 dialog;
    
    public CodeFunctionDialogV1$ListKeyListener(CodeFunctionDialogV1 dialog, JEditorPane editor, int index)
    {
        this.dialog = dialog;
        this.lastKeyTime = System.currentTimeMillis();
        this.typedPrefix = new StringBuilder();
        this.editor = editor;
    }
    
    @Override
    public void keyTyped(KeyEvent event) {}
    
    @Override
    public void keyPressed(KeyEvent event)
    {
        int keyCode = event.getKeyCode();
        int modifiers = event.getModifiersEx();
        // 10 = Enter
        if (keyCode == 10)
        {
            System.out.println("Enter ");
            // The field list takes precedence. The method list is handled only when no field list
            // is shown.
            if (this.dialog.fieldListShown)
            {
                String selected = (String)this.dialog.fieldList.getSelectedValue();
                this.dialog.fieldPopup.setVisible(false);
                this.editor.remove(this.dialog.fieldPopup);
                this.editor.requestFocus();
                try
                {
                    this.editor.setCaretPosition(this.dialog.caretPosition + 1 - this.dialog.typedText.length());
                }
                catch (Exception e) {}
                this.editor.setSelectionStart(this.dialog.caretPosition + 1 - this.dialog.typedText.length());
                this.editor.setSelectionEnd(this.dialog.caretPosition + 1);
                this.editor.replaceSelection(selected + "]");
            }
            else if (this.dialog.methodListShown)
            {
                String selected = (String)this.dialog.methodList.getSelectedValue();
                // Keeps the text up to and including the first ')'. With no ')', indexOf gives -1,
                // end is 0 and nothing is inserted.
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
                try
                {
                    // Leaves the caret at caretPosition plus the length of the inserted signature.
                    this.editor.setCaretPosition(this.dialog.caretPosition + selected.length());
                }
                catch (Exception e) {}
            }
        }
        // 27 = Escape
        else if (keyCode != 27)
        {
            // keys typed within a second of each other build one search prefix
            long now = System.currentTimeMillis();
            // An empty prefix always starts a new search with this key.
            if (this.typedPrefix.length() == 0)
            {
                this.lastKeyTime = now;
                this.typedPrefix.append(event.getKeyChar());
            }
            else
            {
                long elapsed = now - this.lastKeyTime;
                if (elapsed < 1000L)
                {
                    this.typedPrefix.append(event.getKeyChar());
                }
                else
                {
                    // A pause of 1000 ms or more discards the old prefix. For example, 'a' then
                    // 'b' 300 ms apart search "ab"; 'c' 1.5 s later searches "c".
                    this.typedPrefix = new StringBuilder();
                    
                    this.lastKeyTime = now;
                    this.typedPrefix.append(event.getKeyChar());
                }
            }
            this.lastKeyTime = now;
            String prefix = this.typedPrefix.toString();
            
            int match = -1;
            // Without field items the search stops. Only field items are searched, never methods.
            if (this.dialog.fieldItems == null) {
                return;
            }
            for (int i = 0; i < this.dialog.fieldItems.length; i++) {
                // Case-insensitive substring match, not a prefix match. The first matching item
                // wins; with no match the selection stays as it was.
                if (this.dialog.fieldItems[i].toUpperCase().contains(prefix.toUpperCase()))
                {
                    match = i;
                    break;
                }
            }
            if (match >= 0)
            {
                this.dialog.fieldList.setSelectedIndex(match);
                this.dialog.fieldList.ensureIndexIsVisible(match);
            }
        }
        else if (this.dialog.fieldListShown)
        {
            // Escape closes the popup only when the field list is shown. fieldListShown keeps its
            // value here.
            this.dialog.fieldPopup.setVisible(false);
            this.editor.remove(this.dialog.fieldPopup);
            this.editor.requestFocus();
        }
    }
    
    @Override
    public void keyReleased(KeyEvent event) {}
}
