package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The "Copy Parameter" action. It runs only when the current selection is a TransformNode, so a
 * record selection or no selection is ignored.
 */
class RecordView$RecordMenu$13 implements ActionListener {
            private RecordView$RecordMenu menu;
                        
            RecordView$RecordMenu$13(RecordView$RecordMenu menu, RecordView view) {
                        this.menu= menu;
            }
            
            public void actionPerformed(ActionEvent event) {
                if(menu.view.selectedObject == null) return;
                if(menu.view.selectedObject instanceof TransformNode) {
                                 TransformNode t = (TransformNode)menu.view.selectedObject;
                                 menu.view.CopyParam(t);
                } 
            }
}
