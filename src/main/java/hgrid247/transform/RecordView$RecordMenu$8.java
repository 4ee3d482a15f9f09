package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The "Insert Output Field(s)" action. It acts only when the current selection is a RecordNode and
 * otherwise does nothing.
 */
class RecordView$RecordMenu$8 implements ActionListener {
            private RecordView$RecordMenu menu;
                        
            RecordView$RecordMenu$8(RecordView$RecordMenu menu, RecordView view) {
                        this.menu= menu;
             }
            
            public void actionPerformed(ActionEvent event) {
                if(menu.view.selectedObject == null) return;
                if(menu.view.selectedObject instanceof RecordNode) {
                    // The count of fields to insert is always 1 here.
                    menu.view.insertNewRecord(1, (RecordNode)(menu.view.selectedObject));
                } 
            }
        }
