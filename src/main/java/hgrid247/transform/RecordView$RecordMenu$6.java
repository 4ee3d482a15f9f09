package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The "Partial Indetity" action. It acts only when the current selection is a RecordNode and
 * otherwise does nothing.
 */
class RecordView$RecordMenu$6 implements ActionListener {
            private RecordView$RecordMenu menu;
                        
            RecordView$RecordMenu$6(RecordView$RecordMenu menu, RecordView view) {
                        this.menu= menu;
             }
            
            public void actionPerformed(ActionEvent event) {
                if(menu.view.selectedObject == null) return;
                if(menu.view.selectedObject instanceof RecordNode) {
                    menu.view.createPartialIdentityLink((RecordNode)(menu.view.selectedObject));
                } 
            }
        }
