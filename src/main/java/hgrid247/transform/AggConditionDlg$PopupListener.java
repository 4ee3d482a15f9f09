/*
 * Shows the dialog's context menu when a mouse event is the platform's popup trigger. The paste
 * entry is visible only when AggConditionDlg.access$600(dialog) returns true. The menu opens at
 * the click point on the clicked component.
 */
package hgrid247.transform;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class AggConditionDlg$PopupListener implements MouseListener {

	private AggConditionDlg dialog;
	
	AggConditionDlg$PopupListener(AggConditionDlg dlg) {
		dialog = dlg;
	}

    /**
     * Both press and release are checked because platforms differ on which of them reports
     * isPopupTrigger.
     */
    public void mousePressed(MouseEvent e) {
        showPopup(e);
    }

    public void mouseReleased(MouseEvent e) {
        showPopup(e);
    }

    private void showPopup(MouseEvent e) {
		if (e.isPopupTrigger()) {
			if (AggConditionDlg.access$600(dialog)) {
				dialog.pasteItem.setVisible(true);
			} else {
				dialog.pasteItem.setVisible(false);
			}
			dialog.popupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
    }

	public void mouseClicked(MouseEvent arg0) {
		
	}

	public void mouseEntered(MouseEvent arg0) {
		
	}

	public void mouseExited(MouseEvent arg0) {
		
	}

}
