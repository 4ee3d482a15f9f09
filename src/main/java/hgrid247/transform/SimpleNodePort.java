package hgrid247.transform;

import com.nwoods.jgo.JGoPort;

/**
 * The small port on the side of a record row or a transform, aggregate or extract node.
 * left = true is the input side (links attach on the left, spot 8); false is the output side
 * (links attach on the right, spot 4).
 */
public class SimpleNodePort extends JGoPort {

    public SimpleNodePort(boolean left) {
        super();
        setSize(5, 10);
        setStyle(3);
        if (left) {
            setFromSpot(8);
            setToSpot(8);
        } else {
            setFromSpot(4);
            setToSpot(4);
        }
    }
}
