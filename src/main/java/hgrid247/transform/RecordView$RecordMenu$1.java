package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The "Add Fields From File" action. It acts only when the current selection is a RecordNode and
 * otherwise does nothing.
 */
class RecordView$RecordMenu$1 implements ActionListener {
            private RecordView$RecordMenu menu;
                        
            RecordView$RecordMenu$1(RecordView$RecordMenu menu, RecordView view) {
                        this.menu= menu;
            }
            
            public void actionPerformed(ActionEvent event) {
                if(menu.view.selectedObject == null) return;
                if(menu.view.selectedObject instanceof RecordNode) {
                    menu.view.readFieldFromFile((RecordNode)(menu.view.selectedObject));
                } 
            }
        }
