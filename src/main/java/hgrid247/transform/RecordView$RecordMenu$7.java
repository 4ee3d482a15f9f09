package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The "Pass Field Indexes to Output" action. It acts only when the current selection is a
 * RecordNode and otherwise does nothing.
 */
class RecordView$RecordMenu$7 implements ActionListener {
            private RecordView$RecordMenu menu;
                        
            RecordView$RecordMenu$7(RecordView$RecordMenu menu, RecordView view) {
                        this.menu= menu;
             }
            
            public void actionPerformed(ActionEvent event) {
                if(menu.view.selectedObject == null) return;
                if(menu.view.selectedObject instanceof RecordNode) {
                    menu.view.passToOutput((RecordNode)(menu.view.selectedObject));
                } 
            }
        }
