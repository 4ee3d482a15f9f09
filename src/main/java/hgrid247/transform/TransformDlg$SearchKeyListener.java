/*
 * Builds a search string from the keys pressed in the dialog's search field and asks the dialog to
 * find a matching node after each change, while F3 asks for the next match of the current text and
 * Enter is ignored.
 */
package hgrid247.transform;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class TransformDlg$SearchKeyListener implements KeyListener{

	private String searchText;
	private TransformDlg dialog;
	TransformDlg$SearchKeyListener(final TransformDlg dlg){
		this.dialog = dlg;
		searchText = "";
	}

	public void keyTyped(KeyEvent event) {
	}

	public void keyPressed(KeyEvent event) {
		int key = event.getKeyCode();
		int mod = event.getModifiersEx();
		if( key == KeyEvent.VK_ENTER){
			return;
		}
		// F3 searches for the next matching node
		if(key == KeyEvent.VK_F3){
			this.dialog.cariNodeBerikut(searchText);
			return;
		}
		if(key == KeyEvent.VK_BACK_SPACE){
			// Backspace on empty text starts no search.
			if(searchText.length() > 0){
				searchText = searchText.substring(0, searchText.length() - 1);
				this.dialog.cariNode(searchText);
			}else{
				searchText = "";
				return;
			}
		}else{
			if(event.getKeyChar() == KeyEvent.CHAR_UNDEFINED){
				return;
			}
			// The text is read from the search field rather than from the stored value, so edits
			// the field already holds are kept.
			searchText = this.dialog.searchField.getText() + event.getKeyChar();
			this.dialog.cariNode(searchText);
		}
	}

	public void keyReleased(KeyEvent event) {
	}


}
