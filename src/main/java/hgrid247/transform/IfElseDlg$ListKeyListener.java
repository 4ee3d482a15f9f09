/*
 * Handles keys in the dialog's pop-up field and function lists. Enter inserts the chosen entry
 * into the editor pane, Escape closes the lists, and F3 asks the dialog to show the function list.
 * Other printable keys drive a type-ahead search over the dialog's field names. Each branch reads
 * and writes the dialog's fields directly, so the visibility flags it clears must match how the
 * dialog shows the lists. The search text and its timestamp belong to this listener, and the text
 * starts over after a pause of one second or more.
 */
package hgrid247.transform;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class IfElseDlg$ListKeyListener
  implements KeyListener
{
  /**
   * Time of the previous printable key; it decides whether the next key extends the search text or
   * starts it again.
   */
  private long lastKeyTime;
  /**
   * Search text built so far; a pause replaces it with a fresh builder.
   */
  private StringBuilder typedText;
  private IfElseDlg dialog;
  
  IfElseDlg$ListKeyListener(IfElseDlg dialog)
  {
    this.dialog = dialog;
    this.lastKeyTime = System.currentTimeMillis();
    this.typedText = new StringBuilder();
  }
  
  public void keyTyped(KeyEvent keyEvent) {}
  
  public void keyPressed(KeyEvent keyEvent)
  {
    int keCode = keyEvent.getKeyCode();
    keyEvent.getModifiersEx();
    if (keCode == KeyEvent.VK_ENTER)
    {
      System.out.println("Enter ");
      String txt="";
      int startIdx ;
      // A field name is inserted with a closing "]" added, which completes the [name] form that
      // IfElseSyntaxV1 turns into an argument accessor.
      if (this.dialog.fieldListVisible)
      {
        String selected=(String)this.dialog.fieldList.getSelectedValue();
        this.dialog.fieldListScroll.setVisible(false);
        this.dialog.fieldListVisible = false;
        // The scroll pane is hidden and removed before focus goes back, so the editor, not the
        // list, receives the keystrokes that follow.
        this.dialog.editorPane.remove(this.dialog.fieldListScroll);
        this.dialog.editorPane.requestFocus();
        try
        {
        	  // Moves one past the stored caret position before inserting; if that position is out
        	  // of range the exception is ignored and the text goes in at the current caret.
        	  this.dialog.editorPane.setCaretPosition(this.dialog.caretPosition +1);
        }
        catch (Exception e) {}
        this.dialog.editorPane.replaceSelection(selected + "]");
      }
      // These are two separate checks, so if both lists were flagged visible, both insertions
      // would run, the field first.
      if (this.dialog.functionListVisible)
      {
            // keep only the parameter names of the selected function signature
            txt=(String)this.dialog.functionList.getSelectedValue();
            // For "max(long a, long b)", args are "long a" and " long b", and keeping the last
            // space-separated word of each gives "max(a,b)"; for "f()", argNames is "", which
            // gives "f()".
            startIdx = txt.indexOf("(");
            int endIdx = txt.indexOf(")");
            String argNames=txt.substring(startIdx+1,endIdx);
            String[] args=argNames.split(",");
            String result=txt.substring(0,startIdx+1);
            String[] tmp;
            for(int i=0;i<args.length;i++){
                tmp=args[i].split(" ");
                String tmpVal=tmp[tmp.length - 1];
                if(i < (args.length - 1 )  )result += tmpVal + ",";
                else result +=  tmpVal ;
            }
            result +=  ")";
        this.dialog.functionListScroll.setVisible(false);
        this.dialog.functionListVisible = false;
        this.dialog.editorPane.remove(this.dialog.functionListScroll);
        this.dialog.editorPane.requestFocus();
        try
        {
          this.dialog.editorPane.setCaretPosition(this.dialog.caretPosition + 1);
        }
        catch (Exception e) {}
        this.dialog.editorPane.replaceSelection(result);
      }
      // Enter always stops here, so it never feeds the type-ahead search.
      return;
    }
    else if (keCode == KeyEvent.VK_ESCAPE)
    {
      // Escape closes the field list unconditionally, but closes the function list only when it is
      // flagged visible.
      this.dialog.fieldListScroll.setVisible(false);
      this.dialog.fieldListVisible = false;
      this.dialog.editorPane.remove(this.dialog.fieldListScroll);
      this.dialog.editorPane.requestFocus();
      if (this.dialog.functionListVisible)
      {
        this.dialog.functionListScroll.setVisible(false);
        this.dialog.functionListVisible = false;
        this.dialog.editorPane.remove(this.dialog.functionListScroll);
      }
      return;
    }
    else if (keCode == KeyEvent.VK_F3)
    {
      this.dialog.showFunctionList();
      return;
    }
    // Keys without a character (Shift, arrows) leave the search text alone.
    if (keyEvent.getKeyChar() == KeyEvent.CHAR_UNDEFINED) {
      return;
    }
    // incremental search: keys typed within one second extend the search text
    long now = System.currentTimeMillis();
    if (this.typedText.length() == 0)
    {
      this.lastKeyTime = now;
      this.typedText.append(keyEvent.getKeyChar());
    }
    else
    {
      // Keys at 0 ms and 600 ms build "ab"; a third key at 1700 ms comes 1100 ms after the last
      // one, so the text restarts with that key alone.
      long timePassed = now - this.lastKeyTime;
      if (timePassed < 1000L) {
        this.typedText.append(keyEvent.getKeyChar());
      } else {
        this.typedText = new StringBuilder();
        this.lastKeyTime = now;
        this.typedText.append(keyEvent.getKeyChar());
      }
    }
    // Updated on every key, so the one-second window runs from the previous key, not from the
    // first key of the word.
    this.lastKeyTime = now;
    String search = this.typedText.toString();
    int index = -1;
    // With no field names the text is still collected, but nothing is selected.
    if (this.dialog.fieldNames == null) {
      return;
    }
    for (int i = 0; i < this.dialog.fieldNames.length; i++) {
      // This is a case-insensitive substring match, not a prefix match, so the first name that
      // contains the text anywhere is selected.
      if (this.dialog.fieldNames[i].toUpperCase().contains(search.toUpperCase()))
      {
        index = i;
        break;
      }
    }
    // When nothing matches, the current list selection stays as it was.
    if (index >= 0)
    {
      this.dialog.fieldList.setSelectedIndex(index);
      this.dialog.fieldList.ensureIndexIsVisible(index);
    }
  }
  
  public void keyReleased(KeyEvent e) {}
}
