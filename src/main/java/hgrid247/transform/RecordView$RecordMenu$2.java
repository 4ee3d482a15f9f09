package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The "Add Output Field(s)" action. It acts only when the current selection is a RecordNode and
 * otherwise does nothing.
 */
class RecordView$RecordMenu$2 implements ActionListener {
            private RecordView$RecordMenu menu;
                        
            RecordView$RecordMenu$2(RecordView$RecordMenu menu, RecordView view) {
                        this.menu= menu;
            }
            
            public void actionPerformed(ActionEvent event) {
                if(menu.view.selectedObject == null) return;
                if(menu.view.selectedObject instanceof RecordNode) {
                    menu.view.makeNewRecord((RecordNode)(menu.view.selectedObject));
                } 
            }
        }
