/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.pipe;

import java.io.Serializable;

/** A named branch of a flow; the pipes after it keep the one before them. */
public class Pipe implements Serializable {
    protected String name;
    protected Pipe previous;
    private String label;

    protected Pipe() {
    }

    public Pipe(String name) {
        this.name = name;
    }

    public Pipe(String name, Pipe previous) {
        this.name = name;
        this.previous = previous;
    }

    public static Pipe[] pipes(Pipe... pipes) {
        return pipes;
    }

    public String getName() {
        return name;
    }

    public Pipe[] getPrevious() {
        return previous == null ? new Pipe[0] : new Pipe[] {previous};
    }

    /** The first pipes of the branch this pipe ends. */
    public Pipe[] getHeads() {
        if (getPrevious().length == 0) {
            return new Pipe[] {this};
        }
        java.util.List<Pipe> heads = new java.util.ArrayList<Pipe>();
        for (Pipe p : getPrevious()) {
            for (Pipe head : p.getHeads()) {
                if (!heads.contains(head)) {
                    heads.add(head);
                }
            }
        }
        return heads.toArray(new Pipe[0]);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public String toString() {
        return getClass().getSimpleName() + "('" + name + "')";
    }
}
