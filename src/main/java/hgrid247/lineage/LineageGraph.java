/*
 * Draws the lineage of one pipe as a JGo subgraph framed by two small green ports. An input port
 * on the left edge cannot start links, and an output port on the right edge cannot end them. The
 * labelled constructor builds the ports through init, while the no-argument constructor leaves
 * both ports null. setPipe stores the pipe and copies its ID, and drawLineage then lets that pipe
 * fill this graph. The input and output RecordNode and transMap are only stored and handed out
 * here.
 */
package hgrid247.lineage;

import com.nwoods.jgo.JGoArea;
import com.nwoods.jgo.JGoBrush;
import com.nwoods.jgo.JGoCopyEnvironment;
import com.nwoods.jgo.JGoListPosition;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoSubGraph;

import hgrid247.node.PipeNode;
import hgrid247.transform.RecordNode;

import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.HashMap;

public class LineageGraph extends JGoSubGraph
{
    /**
     * Null until init runs, and set back to null when the port is removed from the subgraph.
     */
    private JGoPort inputPort = null;
    private JGoPort outputPort = null;
    private HashMap transMap = new HashMap();
    private RecordNode inputRecord;
    private RecordNode outputRecord;
    private PipeNode pipe;
    private String ID;

    public LineageGraph()
    {
        super();
    }

    public LineageGraph(String label)
    {
        super(label);
        init();
    }

    public PipeNode getPipe()
    {
        return pipe;
    }

    public void setPipe(PipeNode pipe)
    {
        this.pipe = pipe;
        // The ID comes from the pipe, so a later setID replaces it; pipe must not be null here.
        this.ID = pipe.getID();
    }

    public void drawLineage()
    {
        // Does nothing until a pipe has been set.
        if (pipe != null) pipe.drawLineage(this);

    }

    public HashMap getTransMap()
    {
        return transMap;
    }

    public RecordNode getInputRecord()
    {
        return inputRecord;
    }

    public RecordNode getOutputRecord()
    {
        return outputRecord;
    }

    public void setInputRecord(RecordNode inputRecord)
    {
        this.inputRecord = inputRecord;
    }

    public void setOutputRecord(RecordNode outputRecord)
    {
        this.outputRecord = outputRecord;
    }

    public void init()
    {
        // Initializing stays on while label spots, insets and ports are set up. It is turned off
        // before one layoutChildren call at the end.
        setInitializing(true);
        setLabelSpot(1);

        // Makes the whole containing document read-only, not just this subgraph; skipped while the
        // graph does not yet belong to a document.
        if (getDocument() != null) getDocument().setModifiable(false);
        setCollapsedLabelSpot(6);

        setInsets(new Insets(10, 10, 10, 10));
        setCollapsedInsets(new Insets(10, 10, 10, 10));

        // input port
        inputPort = new JGoPort();
        inputPort.setSize(7, 7);
        inputPort.setBrush(JGoBrush.green);
        inputPort.setStyle(3);
        // The input port accepts links but cannot be their source.
        inputPort.setValidSource(false);
        addObjectAtTail(inputPort);

        // output port
        outputPort = new JGoPort();
        outputPort.setSize(7, 7);
        outputPort.setBrush(JGoBrush.green);
        outputPort.setStyle(3);
        // The output port can start links but cannot be their destination.
        outputPort.setValidDestination(false);
        addObjectAtTail(outputPort);

        setInitializing(false);

        layoutChildren(null);
    }

    protected void copyChildren(JGoArea dest, JGoCopyEnvironment env)
    {
        // super copies the children and records original-to-copy pairs in env. The copy's port
        // fields are then looked up there; otherwise they would still point at this graph's ports.
        super.copyChildren(dest, env);
        LineageGraph output = (LineageGraph) dest;
        // point the copy at its own copied ports
        output.inputPort = (JGoPort) env.get(this.inputPort);
        output.outputPort = (JGoPort) env.get(this.outputPort);
    }

    public JGoObject removeObjectAtPos(JGoListPosition pos)
    {
        JGoObject obj = super.removeObjectAtPos(pos);
        // Clearing the field lets layoutPort skip a port that is no longer a child.
        if (obj == inputPort) inputPort = null;
        else if (obj == outputPort) outputPort = null;
        return obj;
    }

    public void layoutPort()
    {
        // Ports sit at the vertical middle of the border: for a border at x=100, y=50, width 200,
        // height 80, the input port goes to (100, 90) and the output port to (300, 90).
        Rectangle r = computeBorder();
        if (this.getInputPort() != null)
        {
            this.getInputPort().setSpotLocation(8,
                    new Point(r.x, r.y + r.height / 2));
        }

        if (this.getOutputPort() != null)
        {
            this.getOutputPort().setSpotLocation(4,
                    new Point(r.x + r.width, r.y + r.height / 2));
        }
    }

    public JGoPort getInputPort()
    {
        return this.inputPort;
    }

    public JGoPort getOutputPort()
    {
        return this.outputPort;
    }

    /**
     * @return the ID
     */
    public String getID()
    {
        return ID;
    }

    /**
     * @param iD
     *            the ID to set
     */
    public void setID(String iD)
    {
        this.ID = iD;
    }

}
