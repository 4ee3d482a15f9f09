package hgrid247.transform;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Builds an incremental search string from key presses. Enter moves focus to the parameter field,
 * F3 searches for the next match, and Backspace shortens the string.
 */
class TransParamDlg$SearchKeyListener implements KeyListener {
    private String searchText;
    private TransParamDlg dialog;
    
    TransParamDlg$SearchKeyListener(TransParamDlg dialog) {
        this.dialog= dialog;
        searchText= "";
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyPressed(KeyEvent event) {
        int keyPressed= event.getKeyCode();
        // The modifier state is read but does not affect the result.
        int keyModifier= event.getModifiersEx();
        if (keyPressed == KeyEvent.VK_ENTER) {
            dialog.parameterField.requestFocus();
        } else if (keyPressed == KeyEvent.VK_F3) {
            dialog.cariNodeBerikut(searchText);
        } else if (keyPressed == KeyEvent.VK_BACK_SPACE) {
            if (searchText.length() > 0) {
			      // For example, "abc" becomes "ab" and the search is run again. On an empty
			      // string nothing is searched.
			      searchText= searchText.substring(0, searchText.length() - 1);
          dialog.cariNode(searchText);
            } else {
              searchText= "";
            }
        }else if (event.getKeyChar() != KeyEvent.CHAR_UNDEFINED) {
            // The search text is rebuilt from the field plus the pressed key, so any other key
            // with a character appends it; keys without one, such as arrows or Shift, are ignored.
            searchText= (dialog.searchField.getText() + event.getKeyChar());
            dialog.cariNode(searchText);
		}
    }

    public void keyReleased(KeyEvent e) { 
    }
}
