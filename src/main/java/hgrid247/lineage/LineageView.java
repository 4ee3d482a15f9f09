/*
 * Shows the lineage diagram and handles the mouse wheel: Control with the wheel zooms about the
 * pointer, Shift with the wheel scrolls horizontally, and the plain wheel scrolls vertically.
 * Besides that it only holds state that other code reads and sets through getters and setters.
 * That state is the editor and parent window, a file name, the mapLineageGraph and mapHfs maps,
 * and the pipe2PipeLink vector.
 */
package hgrid247.lineage;

import com.nwoods.jgo.JGoView;

import hgrid247.HGridWindow;

import java.awt.Point;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JScrollBar;

public class LineageView extends JGoView implements MouseWheelListener
{
    HashMap mapLineageGraph = new HashMap();
    private LineageEditor lineageEditor;
    private Vector pipe2PipeLink = new Vector();
    private String fileName = "";
    private HGridWindow parentWindow;
    public HashMap mapHfs=new HashMap();
    
    public HGridWindow getParentWindow()
    {
        return this.parentWindow;
    }
    public void setParentWindow(HGridWindow parentWindow)
    {
        this.parentWindow = parentWindow;
    }
    
    public HashMap getMapHfs()
    {
        return mapHfs;
    }
    public void setMapHfs(HashMap mapHfs)
    {
        this.mapHfs = mapHfs;
    }
    
    public String getFileName()
    {
        return fileName;
    }
    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }
    public HashMap getMapLineageGraph()
    {
        return mapLineageGraph;
    }

    public void setMapLineageGraph(HashMap mapLineageGraph)
    {
        this.mapLineageGraph = mapLineageGraph;
    }

    public Vector getPipe2PipeLink()
    {
        return pipe2PipeLink;
    }

    public void setPipe2PipeLink(Vector pipe2PipeLink)
    {
        this.pipe2PipeLink = pipe2PipeLink;
    }

    public LineageEditor getLineageEditor()
    {
        return lineageEditor;
    }

    public void setLineageEditor(LineageEditor lineageEditor)
    {
        this.lineageEditor = lineageEditor;

    }

    public void mouseWheelMoved(MouseWheelEvent e)
    {
        final int amount = e.getWheelRotation();
        if (e.isControlDown())
        {
            // Control + mouse wheel zooms the view
            final Point oldPos = this.getViewPosition();
            // The document point under the pointer is taken before and after the scale change. The
            // view is then shifted by the difference so that point stays under the pointer.
            final Point preZoomDocPosUL = viewToDocCoords(e.getPoint());

            // zoom by 5% per wheel notch; sign of amount selects in/out
            final double percent = amount / 20.;
            // One notch down gives amount 1, percent 0.05 and scale times 1.05; one notch up gives
            // amount -1 and scale times 0.95.
            setScale(getScale() * (1 + percent));
            final Point postZoomDocPosUL = viewToDocCoords(e.getPoint());
            this.setViewPosition(oldPos.x + preZoomDocPosUL.x - postZoomDocPosUL.x, oldPos.y
                    + preZoomDocPosUL.y - postZoomDocPosUL.y);
        }
        else
        {
            JScrollBar scrollbar = null;
            if (e.isShiftDown()) // if SHIFT, scroll horizontally
                scrollbar = this.getHorizontalScrollBar();
            else
                // otherwise, scroll vertically
                scrollbar = this.getVerticalScrollBar();
            // No scrollbar in that direction means there is nothing to scroll.
            if (scrollbar == null) return;
            int direction = amount > 0 ? +1 : -1; // -1 is up/left, +1 is
                                                  // down/right
            int limit = direction == +1 ? scrollbar.getMinimum()
                    : scrollbar.getMaximum();
            // Each event moves by one block increment for block scrolling, otherwise one unit
            // increment, however many notches were turned. For example, value 100 with unit
            // increment 16 moving down gives 116.
            int increment = e.getScrollType() == MouseWheelEvent.WHEEL_BLOCK_SCROLL ? scrollbar
                    .getBlockIncrement(direction) : scrollbar
                    .getUnitIncrement(direction);
            int newValue = scrollbar.getValue() + (direction * increment);
            if (direction == +1)
                newValue = Math.max(newValue, limit);
            else
                newValue = Math.min(newValue, limit);
            scrollbar.setValue(newValue);
        }
    }

}
