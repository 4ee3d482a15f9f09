package hgrid247;

import hgrid247.editor.FlowEditor;
import hgrid247.editor.JavaEditor;
import hgrid247.subgraph.editor.SubFlowEditor;

import java.awt.Component;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Follows the editor tabs of the main window: when another tab is selected, Save follows that
 * editor's changed flag, Generate, Flow Property and Run follow whether it is a flow editor, and the
 * zoom combo shows the flow view's scale.
 */
public class TabChangeListener implements ChangeListener {

    private HGridWindow window;

    public TabChangeListener(HGridWindow window) {
        this.window = window;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        Component comp = window.getTabbedPane().getSelectedComponent();
        boolean changed = false;
        double scale = 0;
        if (comp instanceof FlowEditor) {
            changed = ((FlowEditor) comp).isDocumementChanged();
            scale = ((FlowEditor) comp).getMyView().getScale();
        } else if (comp instanceof SubFlowEditor) {
            changed = ((SubFlowEditor) comp).isDocumementChanged();
            scale = ((SubFlowEditor) comp).getMyView().getScale();
        } else if (comp instanceof JavaEditor) {
            changed = ((JavaEditor) comp).isDocumementChanged();
        }
        boolean flow = scale > 0;
        window.setEnableCmdSave(changed);
        window.getMenuSave().setEnabled(changed);
        window.setEnableCmdGenerate(flow);
        window.getMenuGenerate().setEnabled(flow);
        window.setCmdFlowProp(flow);
        window.setCmdRun(comp instanceof FlowEditor);
        // Only a different scale is put into the combo: its item listener applies it to the view
        // and scrolls the view back to the top-left corner.
        int percent = (int) Math.round(scale * 100);
        if (flow && percent != window.getViewScale()) {
            window.zoomCombo.setSelectedItem(percent + "%");
        }
    }
}
