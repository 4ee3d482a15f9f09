/*
 * An editable combo box that builds a date picker when its popup closes. Closing disposes any
 * previous ARDate and creates a new one with the stored owner and this combo; opening trims the
 * list to the current selection.
 */
package com.meltebex.haffana;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class ARDateCombo extends JComboBox {

    ARDate datePicker = null;
    JFrame owner;

    public ARDateCombo() {
        installPopupListener();
        setEditable(true);
    }

    public ARDateCombo(JFrame owner) {
        this.owner = owner;
        installPopupListener();
        setEditable(true);
    }

    public void setOwner(JFrame owner) {
        this.owner = owner;
    }

    private void installPopupListener() {
        addPopupMenuListener(new PopupMenuListener() {

            public void popupMenuCanceled(PopupMenuEvent e) {
            }

            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                if (datePicker != null) {
                    datePicker.dispose();
                }
                datePicker = new ARDate(owner, ARDateCombo.this);
            }

            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                Object currval = getSelectedItem();
                // The current selection is the only item left, so the list shows just that value.
                removeAllItems();
                addItem(currval);
            }
        });
    }
}
