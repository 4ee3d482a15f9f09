/*
 * Builds the smallest complete flow, an input Hfs node feeding one pipe that feeds an output Hfs
 * node, then generates, compiles and packages it.
 */
package hgrid247.commandline;

import com.nwoods.jgo.JGoText;

import hgrid247.node.HGridCanvas;
import hgrid247.node.HfsNode;
import hgrid247.node.PipeNode;

public class TestCreate {

    public TestCreate() {
    }

    public void create() {
        HGridCanvas canvas = new HGridCanvas();
        HfsNode in = new HfsNode("Input");
        in.setHfsName("_input");
        in.setID("1");
        in.setLabel(new JGoText("Input"));
        PipeNode pipeNode = new PipeNode("test");
        pipeNode.setID("2");
        pipeNode.setPipeName("test");
        pipeNode.setName("_test");
        pipeNode.setInFields("line");
        pipeNode.setOutFields("line");
        HfsNode out = new HfsNode("Output");
        out.setHfsName("_output");
        out.setLabel(new JGoText("Output"));
        out.setID("3");
        // The container must be created before any insert, because its constructor clears the
        // canvas.
        FlowContainer flowContainer = new FlowContainer(canvas);
        flowContainer.insertPipe(pipeNode);
        flowContainer.insertHfs(in);
        flowContainer.insertHfs(out);
        // Links run after the inserts and mark in as source and out as destination, flags that
        // position assignment reads.
        flowContainer.insertLinkHfs2Pipe(in, pipeNode);
        flowContainer.insertLinkPipe2Hfs(pipeNode, out);
        flowContainer.generateJavaSource();
        flowContainer.saveToFile();
    }
}
