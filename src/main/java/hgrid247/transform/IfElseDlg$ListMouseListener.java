/*
 * Handles double-clicks on the dialog's pop-up lists. The chosen entry goes into the editor pane
 * the same way the key listener handles Enter: a field name gets a trailing "]", and a function
 * signature is cut down to its parameter names. It works only through the dialog's fields,
 * clearing each list's visibility flag as it hides and removes that list.
 */
package hgrid247.transform;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class IfElseDlg$ListMouseListener
  implements MouseListener
{
  private IfElseDlg dialog;
  
  IfElseDlg$ListMouseListener(IfElseDlg dialog)
  {
    this.dialog = dialog;
  }
  
  public void mousePressed(MouseEvent e) {}
  
  public void mouseReleased(MouseEvent e) {}
  
  public void mouseEntered(MouseEvent e) {}
  
  public void mouseExited(MouseEvent e) {}
  
  public void mouseClicked(MouseEvent e)
  {
    // Only a click count of exactly 2 inserts; single clicks just change the selection, and a
    // third quick click reports 3 and does nothing.
    if (e.getClickCount() == 2)
    {
      String result = "";
      String selected = "";
      int startIdx ;
      if (this.dialog.fieldListVisible)
      {
          selected=(String)this.dialog.fieldList.getSelectedValue();
        this.dialog.fieldListScroll.setVisible(false);
        // As on the Enter path, this clears the visibility flag, so the field list is not treated
        // as open afterwards.
        this.dialog.fieldListVisible = false;
        this.dialog.editorPane.remove(this.dialog.fieldListScroll);
        this.dialog.editorPane.requestFocus();
        try
        {
          // Moves one past the recorded caret position; a failure is ignored, and the text then
          // goes in at the current caret.
          this.dialog.editorPane.setCaretPosition(this.dialog.caretPosition + 1);
        }
        catch (Exception ex) {}
        this.dialog.editorPane.replaceSelection(selected + "]");
      }
      if (this.dialog.functionListVisible)
      {
        // keep only the parameter names of the selected function signature
        selected=(String)this.dialog.functionList.getSelectedValue();
        // For "sum(double x, double y)" this gives "sum(x,y)": each argument keeps only its last
        // space-separated word.
        startIdx = selected.indexOf("(");
        int endIdx = selected.indexOf(")");
        String argNames=selected.substring(startIdx+1,endIdx);
        String[] args=argNames.split(",");
        result=selected.substring(0,startIdx+1);
        String[] tmp;
        for(int i=0;i<args.length;i++){
            tmp=args[i].split(" ");
            String tmpVal=tmp[tmp.length - 1];
            // Commas go only between names, so no comma comes before the closing parenthesis.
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
        catch (Exception ex) {}
        this.dialog.editorPane.replaceSelection(result);
      }
    }
  }
}
