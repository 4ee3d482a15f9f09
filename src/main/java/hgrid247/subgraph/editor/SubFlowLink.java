/*
 * A plain holder that ties one drawn JGoLink to the sub-flow and HfsNode at each of its two ends,
 * so code holding the link can find which node pair it joins. Values come from the five-argument
 * constructor or the setters, and nothing here checks them, so any field may be null.
 */
package hgrid247.subgraph.editor;

import com.nwoods.jgo.JGoLink;

import hgrid247.node.HfsNode;
import hgrid247.subgraph.SubFlow;

public class SubFlowLink {
    private JGoLink link;
    private SubFlow fromSubFlow;
    private HfsNode fromHfs;
    private SubFlow toSubFlow;
    private HfsNode toHfs;

    public HfsNode getFromHfs() {
        return fromHfs;
    }

    public void setFromHfs(HfsNode fromHfs) {
        this.fromHfs = fromHfs;
    }

    public SubFlow getFromSubFlow() {
        return fromSubFlow;
    }

    public void setFromSubFlow(SubFlow fromSubFlow) {
        this.fromSubFlow = fromSubFlow;
    }

    public HfsNode getToHfs() {
        return toHfs;
    }

    public void setToHfs(HfsNode toHfs) {
        this.toHfs = toHfs;
    }

    public JGoLink getLink() {
        return link;
    }

    public void setLink(JGoLink link) {
        this.link = link;
    }

    public SubFlow getToSubFlow() {
        return toSubFlow;
    }

    public void setToSubFlow(SubFlow toSubFlow) {
        this.toSubFlow = toSubFlow;
    }

    /**
     * Leaves all five fields null until the setters fill them.
     */
    public SubFlowLink() {
    }
    
    public SubFlowLink(JGoLink link, SubFlow fromSubFlow, HfsNode fromHfs, SubFlow toSubFlow, HfsNode toHfs) {
        this.link = link;
        this.fromSubFlow = fromSubFlow;
        this.fromHfs = fromHfs;
        this.toSubFlow = toSubFlow;
        this.toHfs = toHfs;
    }
    
}
